/*
 * Follows the same row pattern as points_data_adapter for a list of user_points_data_model: each
 * row shows the entry's count, match number and points in three TextViews, which are looked up
 * once when the row is inflated and cached in a Holder tag for reuse.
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

public class user_points_data_adapter extends ArrayAdapter<user_points_data_model> {

    private int resId;
    private List<user_points_data_model> data;
    private Activity context;

    /**
     * Requires an Activity, because getView inflates rows through its layout inflater and the cast
     * fails for any other Context.
     */
    public user_points_data_adapter(Context context, int resource, List<user_points_data_model> objects) {
        super(context, resource, objects);
        this.context = (Activity) context;
        this.resId = resource;
        this.data = objects;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        Holder h;
        if (v == null) // if row is null, so it can be created
        {

            h = new Holder();
            LayoutInflater inflater = context.getLayoutInflater();
            v = inflater.inflate(resId, parent, false);

            h.no_text = (TextView) v.findViewById(R.id.count);
            h.match_txt = (TextView) v.findViewById(R.id.user_match_no);
            h.points_txt = (TextView) v.findViewById(R.id.match_points);

            v.setTag(h);
        } else {
            // A recycled row was built by the branch above, so its tag holds that row's Holder.
            h = (Holder) v.getTag();
        }
        h.no_text.setText(data.get(position).count);
        h.match_txt.setText(data.get(position).match_number);
        h.points_txt.setText(data.get(position).points);

        return v;
    }

    private class Holder {
        TextView match_txt, no_text, points_txt;
    }
}
