/*
 * Binds Links_Data_Model rows to a layout whose other_link button shows each name and, when
 * tapped, opens the row's url through an ACTION_VIEW intent. getView reuses rows through a Holder
 * kept as the view's tag. The click listener reads holder.url at click time, so a recycled row
 * opens the url it is currently bound to, not the one it was first made for.
 */
package com.zalrarel.product.asiacup.stats;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;

import com.zalrarel.product.asiacup.R;

import java.util.List;

public class LinksDataAdapter extends ArrayAdapter<Links_Data_Model>
{
    private Activity context;
    private List<Links_Data_Model> data;
    private int resId;

    public LinksDataAdapter(Context context, int textViewResourceId, List<Links_Data_Model> data)
    {
        super(context, textViewResourceId, data);
        // The cast needs an Activity, since getView uses its layout inflater and startActivity;
        // any other Context throws ClassCastException here.
        this.context = (Activity) context;
        this.resId = textViewResourceId;
        this.data = data;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {

        final Holder holder;
        if (convertView == null)
        {
            holder = new Holder();
            LayoutInflater layoutInflater = context.getLayoutInflater();
            convertView = layoutInflater.inflate(resId, parent, false);
            holder.links = (Button) convertView.findViewById(R.id.other_link);
            holder.url = new String();
            convertView.setTag(holder);
        }
        else
        {
            holder = (Holder) convertView.getTag();
        }
        holder.links.setText(data.get(position).name);
        // Reset on every bind, because a recycled view's holder still carries the previous row's
        // url.
        holder.url = data.get(position).url;

        // Replaced on every bind; it captures the holder rather than the position.
        holder.links.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                Log.d("our Team adapter", "insideadapter ");
                Log.d("our Team adapter", String.valueOf(v.getVerticalScrollbarPosition()));
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(holder.url));
                context.startActivity(intent);
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    private class Holder
    {
        Button links;
        String url;
    }
}
