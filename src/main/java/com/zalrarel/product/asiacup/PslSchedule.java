/*
 * Lists the match schedule from MyDataSource without any network request; tapping a row only logs
 * its position. The list is kept in a static field, so each onCreate replaces it, and it stays
 * reachable after this activity ends.
 */
package com.zalrarel.product.asiacup;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalrarel.product.asiacup.stats.MyDataSource;
import com.zalrarel.product.asiacup.stats.ScheduleDataAdapter;
import com.zalrarel.product.asiacup.stats.Schedule_Data_Model;

import java.util.List;

public class PslSchedule extends BaseActivity implements
		android.widget.AdapterView.OnItemClickListener{
	ListView listSchedule;
	public static List<Schedule_Data_Model> schedule_list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.activity_psl_schedule,null, false);
		mDrawerLayout.addView(contentView,0);
		title_TV.setText("Schedule");

		listSchedule = (ListView) findViewById(R.id.schedule);
		// The data source is built with this activity as its context, and GetSchedule is read once
		// per onCreate.
		mydata=new MyDataSource(this);

		schedule_list=mydata.GetSchedule();
		ScheduleDataAdapter schedule_adapter = new ScheduleDataAdapter(
				PslSchedule.this, R.layout.row_schedule, schedule_list);

		schedule_adapter.notifyDataSetChanged();

		listSchedule.setAdapter(schedule_adapter);
		listSchedule.setOnItemClickListener(this);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

      Log.d("SChedule","postion "+position);
	}
	




}
