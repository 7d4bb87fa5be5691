/*
 * Fills the drawer list with one platform one-line row per entry, showing that entry's title.
 */
package com.zalrarel.product.asiacup.stats;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Lists the drawer entries, one title per row.
 */
public class DrawerAdapter extends ArrayAdapter<DrawerItemDataModel> {

    public DrawerAdapter(Context context, List<DrawerItemDataModel> objects) {
        super(context, android.R.layout.simple_list_item_1, objects);
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        // simple_list_item_1 is a single TextView, so the cast holds; setText then overwrites the
        // text the base class put there.
        TextView title = (TextView) super.getView(position, v, parent);
        title.setText(getItem(position).title);
        return title;
    }
}
