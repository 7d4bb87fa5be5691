/*
 * Binds leaderboard entries to list rows showing rank, name and points, and reuses inflated rows
 * through a holder kept in each view's tag. The given context must be an Activity, because its
 * inflater builds new rows from the resource id passed to the constructor.
 */
package com.zalrarel.product.asiacup.stats;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalrarel.product.asiacup.R;

import java.util.List;

public class leader_board_data_adapter extends ArrayAdapter<Leader_Board_Data_Model>{
   private Activity context;
   private int resId;
   private List<Leader_Board_Data_Model> data;


public leader_board_data_adapter(Context context, int resource, List<Leader_Board_Data_Model> objects)
{
   super(context, resource, objects);
   
   // The cast throws ClassCastException if the context is not an Activity.
   this.context = (Activity) context;
   resId = resource;
   data = objects;

}
   
@Override
public View getView(final int position, View v, ViewGroup parent)
{
   Holder h;
   LayoutInflater inflater;
   // Only new rows are inflated and looked up; recycled rows take their holder from the tag.
   if(v == null)
   {
       h = new Holder();
       inflater = context.getLayoutInflater();
       v = inflater.inflate(resId, parent, false);
 
       h.rank_txt = (TextView)v.findViewById(R.id.rank_row);
       h.name_txt = (TextView)v.findViewById(R.id.name_row);
       h.points_txt = (TextView)v.findViewById(R.id.points_row);

       v.setTag(h);
   }
   else
   {
       h = (Holder) v.getTag();
   }

   // All three texts are set on every bind, so a recycled row never keeps the previous entry's
   // values.
   h.rank_txt.setText(data.get(position).rank);
   h.name_txt.setText(data.get(position).name);
   h.points_txt.setText(data.get(position).points);

   return v;
}
   
   /**
    * Caches the three TextViews of one row.
    */
   private class Holder
   {
       TextView rank_txt;
       TextView name_txt;
       TextView points_txt;
   }
}
