/*
 * Turns each Points_Table_Data_Model in a list into one points-table row. getView inflates the row
 * layout given to the constructor only when no recycled view is passed in, caches that row's nine
 * TextViews in a Holder stored as the view's tag, then fills them from the entry at the requested
 * position. The same list is handed to ArrayAdapter and kept in data, and getView reads rows from
 * data.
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

public class points_data_adapter extends ArrayAdapter<Points_Table_Data_Model> {

	private int resId;
	private List<Points_Table_Data_Model> data;
	private Activity context;

	/**
	 * The context must be an Activity, because the cast below fails for any other Context and
	 * getView inflates rows through the Activity's layout inflater.
	 */
	public points_data_adapter(Context context, int resource,
			List<Points_Table_Data_Model> objects) {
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
			// Passing false lets the row take the parent's layout parameters without attaching it,
			// since the list view adds the returned row itself.
			v = inflater.inflate(resId, parent, false);

			h.rank_txt = (TextView) v.findViewById(R.id.pt_rank);
			h.name_txt = (TextView) v.findViewById(R.id.pt_name);
			h.played_txt = (TextView) v.findViewById(R.id.pt_p);
			h.win_txt = (TextView) v.findViewById(R.id.pt_w);
			h.lose_txt = (TextView) v.findViewById(R.id.pt_l);
			h.tie_txt = (TextView) v.findViewById(R.id.pt_t);
			h.nr_txt = (TextView) v.findViewById(R.id.pt_n_r);
			h.pts_txt = (TextView) v.findViewById(R.id.pt_total_points);
			h.rr_txt = (TextView) v.findViewById(R.id.pt_run_rate);

			// The tag lets a recycled row skip the findViewById lookups on later calls.
			v.setTag(h);
		} else {
			h = (Holder) v.getTag();
		}
		h.rank_txt.setText(data.get(position).rank);
		h.name_txt.setText(data.get(position).team);
		h.played_txt.setText(data.get(position).match_played);
		h.win_txt.setText(data.get(position).match_wins);
		h.lose_txt.setText(data.get(position).match_lose);
		h.tie_txt.setText(data.get(position).match_tie);
		h.nr_txt.setText(data.get(position).match_no_result);
		h.pts_txt.setText(data.get(position).points);
		h.rr_txt.setText(data.get(position).run_rate);

		return v;
	}

	private class Holder {
		TextView rank_txt, name_txt, played_txt, win_txt, lose_txt, tie_txt,
				nr_txt, pts_txt, rr_txt;
	}
}
