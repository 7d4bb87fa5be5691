/*
 * Binds player models to rows showing a photo, name, country, role and category. For the photo,
 * SetImage takes the last path segment of the image URL and asks ImageDownloader for a locally
 * stored bitmap; a hit is shown directly. On a miss, SetImage starts a background download thread
 * and at the same time passes the full URL to the shared Universal Image Loader. That loader shows
 * a placeholder and caches the result in memory and on disk. The first adapter constructed
 * initialises the loader singleton with the default configuration.
 */
package com.zalrarel.product.asiacup.stats;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrarel.product.asiacup.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class SquadDataAdapter extends ArrayAdapter<Player_Data_Model> {
    private Activity context;
    private int resId;
    private List<Player_Data_Model> data;
    DisplayImageOptions options;

    /**
     * Used by SetImage: a null from getImage sends the row down the download path.
     */
    ImageDownloader mImageDownloader = new ImageDownloader();
    /**
     * A process-wide singleton, so its configuration and caches are shared with every other user
     * of ImageLoader.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    public SquadDataAdapter(Context context, int resource,List<Player_Data_Model> objects) {
        super(context, resource, objects);

        this.context = (Activity) context;
        resId = resource;
        data = objects;

        // The singleton must be initialised before displayImage is called. The check means only
        // the first adapter does it.
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        }

        // The same placeholder covers loading, an empty URI and failure. RGB_565 uses 2 bytes per
        // pixel instead of 4, so a 200×200 photo takes 80,000 bytes rather than 160,000.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loading)
                .showImageForEmptyUri(R.drawable.loading)
                .showImageOnFail(R.drawable.loading)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) 
    {
        Holder h;
        LayoutInflater inflater;
       
        // Rows are inflated only when no recycled view is given; otherwise the cached holder is
        // reused.
        if(v == null)
        {
            h = new Holder();
            inflater = context.getLayoutInflater();
            v = inflater.inflate(resId, parent, false);
  
            h.imgIcon = (ImageView)v.findViewById(R.id.image_player);
            h.txtPlayerName = (TextView)v.findViewById(R.id.player_name);
            h.txtPlayerCountry = (TextView)v.findViewById(R.id.player_country);
            h.txtPlayerRole = (TextView)v.findViewById(R.id.player_role);
            h.txtPlayerCategory = (TextView)v.findViewById(R.id.player_category);            

            v.setTag(h);
        }
        else
        {
            h = (Holder) v.getTag();
        }

        // Every field, image included, is set on each bind so a recycled row shows nothing from
        // its previous player.
        SetImage(h.imgIcon,data.get(position).image_name);
        h.txtPlayerName.setText(data.get(position).player_name);
        h.txtPlayerCountry.setText(data.get(position).player_country);
        h.txtPlayerRole.setText(data.get(position).player_role);
        h.txtPlayerCategory.setText(data.get(position).player_category);

        return v;
    }

    // uses the locally stored image if present, otherwise downloads it in the background and shows it via the image loader
    private void SetImage(ImageView imgIcon, String image_name) {
        // A final copy lets the anonymous thread below read the name.
        final String imageName = image_name;
        Log.d("Image Url", imageName);
        // For example, "a/b/p12.png" splits to three parts and imgName becomes "p12.png". A name
        // with no slash is used whole.
        String[] imgNameArr = imageName.split("/");
        String imgName = imgNameArr[imgNameArr.length-1];
        // The lookup uses the file name alone, so two URLs that end in the same file name resolve
        // to the same stored image.
        Bitmap bmp = mImageDownloader.getImage(imgName);
        if(bmp!=null) {
            // a loader task still pending for this recycled row would later show the previous player's photo
            imageLoader.cancelDisplayTask(imgIcon);
            imgIcon.setImageBitmap(bmp);
        }
        else {
            // A new thread starts on every bind that misses the local store.
            Thread thread = new Thread() {
                @Override
                public void run() {
                    try {
                        if (imageName != null) {

                            // The thread ignores any result; this row is filled by the
                            // displayImage call below, which runs in parallel.
                            mImageDownloader.downloadImage(imageName);
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
            };
            thread.start();
            // displayImage uses the full URL and replaces any earlier loader task for this
            // ImageView. The listener methods are empty, so only the loader's own placeholder and
            // result handling take effect.
            imageLoader.displayImage(imageName, imgIcon, options, new SimpleImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view,
                                            FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                }

            }, new ImageLoadingProgressListener() {
                @Override
                public void onProgressUpdate(String imageUri, View view, int current,
                                             int total) {
                }
            });
        }
    }
       
    /**
     * Caches one row's views, stored in the view's tag.
     */
    private class Holder
    {
        ImageView imgIcon;
        TextView txtPlayerName;
        TextView txtPlayerCountry;
        TextView txtPlayerRole;
        TextView txtPlayerCategory;
    }
}
