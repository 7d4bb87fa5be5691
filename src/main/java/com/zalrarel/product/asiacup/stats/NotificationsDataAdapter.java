/*
 * Binds notification models to list rows showing a title and a body, and reuses inflated rows
 * through a holder kept in each view's tag. Tapping a row's close icon removes that entry from the
 * backing list and redraws the list. The context must be an Activity, because its layout inflater
 * builds new rows.
 */
package com.zalrarel.product.asiacup.stats;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrarel.product.asiacup.R;

import java.util.List;

public class NotificationsDataAdapter extends ArrayAdapter<Notification_Data_Model>{
   private Activity context;
   private int resId;
   private List<Notification_Data_Model> data;


public NotificationsDataAdapter(Context context, int resource,List<Notification_Data_Model> objects)
{
   super(context, resource, objects);
   
   // The cast throws ClassCastException if a non-Activity context is passed.
   this.context = (Activity) context;
   resId = resource;
   // ArrayAdapter keeps this same list, so removing from data also lowers the count the adapter
   // reports.
   data = objects;
}
   
@Override
public View getView(final int position, View v, ViewGroup parent) 
{
   Holder h;
   LayoutInflater inflater;
   // A row is inflated and its views are looked up only when no recycled view is offered.
   // Otherwise the holder stored in the tag saves the findViewById calls.
   if(v == null)
   {
       h = new Holder();
       inflater = context.getLayoutInflater();
       v = inflater.inflate(resId, parent, false);

       h.imgIcon = (ImageView)v.findViewById(R.id.close);
       h.txtNotificationTitle = (TextView)v.findViewById(R.id.notification_title);
       h.txtNotificationBody = (TextView)v.findViewById(R.id.notification_body);


       v.setTag(h);
   }
   else
   {
       h = (NotificationsDataAdapter.Holder) v.getTag();
   }
   h.txtNotificationTitle.setText(data.get(position).Notification_Title);
    h.txtNotificationBody.setText(data.get(position).Notification_Body);


   // the close icon dismisses this notification from the list
   h.imgIcon.setOnClickListener(new View.OnClickListener() {
       @Override
       public void onClick(View v) {
           Log.d("our Team adapter", "insideadapter ");
           Log.d("our Team adapter", String.valueOf(v.getVerticalScrollbarPosition()));
           // position is the value captured at the last bind. notifyDataSetChanged rebinds the
           // visible rows, so each listener is replaced with one that carries the row's new
           // position.
           data.remove(position);
           notifyDataSetChanged();

       }
   });
   
   return v;
}
   
   /**
    * Caches one row's views. imgIcon is the close icon.
    */
   private class Holder
   {
       ImageView imgIcon;
       TextView txtNotificationTitle;
       TextView txtNotificationBody;
   }
}
