/*
 * Shows the tournament points table. onCreate binds the list with an adapter over the still empty
 * points_list, then one GET returns an array of team rows. The response appends each row to that
 * same list and sets a new adapter over it, so the adapter made in onCreate covers only the time
 * before data arrives. A failed connectivity check only shows a toast, and the request is still
 * sent.
 */
package com.zalrarel.product.asiacup;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.zalrarel.product.asiacup.stats.Points_Table_Data_Model;
import com.zalrarel.product.asiacup.stats.points_data_adapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PslPointsTableActivity extends BaseActivity {
	JsonArrayRequest jsonArray;
	ListView listPoints;
	ProgressDialog pDialog;
	/**
	 * Shared by both adapters; it is created in setViews, which must run before LoadPointsTable.
	 */
	List<Points_Table_Data_Model> points_list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.activity_psl_points_table,
				null, false);
		mDrawerLayout.addView(contentView, 0);
		title_TV.setText("Points Table");

		if(!isNetworkAvailable()){
			Toast.makeText(this,"Please make sure internet is connected, then try again.",Toast.LENGTH_SHORT).show();
		}
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		setViews();
		LoadPointsTable("http://service-host.example/asiacup/service.php?name=point_table");
		// Created over the empty list; the response replaces it with an adapter over the filled
		// list.
		points_data_adapter points_adapter = new points_data_adapter(
				PslPointsTableActivity.this, R.layout.row_points_table,
				points_list);
		points_adapter.notifyDataSetChanged();

		listPoints.setAdapter(points_adapter);

	}

	private void setViews() {
		points_list = new ArrayList<Points_Table_Data_Model>();
		listPoints = (ListView) findViewById(R.id.points_list);

	}



	public void LoadPointsTable(String url) {
		pDialog = new ProgressDialog(this);
		pDialog.setMessage("please wait");
		pDialog.setIndeterminate(false);
		pDialog.setCancelable(true);
		pDialog.show();
		Log.d("URL", url);

		jsonArray = new JsonArrayRequest(Request.Method.GET, url,
				new Response.Listener<JSONArray>() {

					@Override
					public void onResponse(JSONArray data) {

						try {

							// A row missing any key throws and stops the loop; rows already added
							// stay in the list, but the new adapter below is not set.
							for (int i = 0; i < data.length(); i++) {

								JSONObject jObj = data.getJSONObject(i);
								Points_Table_Data_Model pointsObj = new Points_Table_Data_Model();
								// Every figure, rank, points and run rate included, is kept as the
								// string the server sends, so nothing here sorts or sums them.
								pointsObj.rank = jObj.getString("rank");
								pointsObj.team = jObj.getString("team_name");
								pointsObj.match_played = jObj
										.getString("matches_played");
								pointsObj.match_wins = jObj
										.getString("matches_win");
								pointsObj.match_lose = jObj
										.getString("matches_lose");
								pointsObj.match_tie = jObj
										.getString("matches_tie");
								pointsObj.match_no_result = jObj
										.getString("no_result");
								pointsObj.points = jObj
										.getString("total_points");
								pointsObj.run_rate = jObj
										.getString("run_rate");

								points_list.add(pointsObj);

							}
							points_data_adapter points_adapter = new points_data_adapter(
									PslPointsTableActivity.this, R.layout.row_points_table,
									points_list);
							points_adapter.notifyDataSetChanged();

							listPoints.setAdapter(points_adapter);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Closes the dialog after both a full parse and a caught failure; the
						// error listener closes it on network errors.
						pDialog.dismiss();
						jsonArray = null;
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						pDialog.dismiss();
						System.out.println("Something went wrong!");
						volleyError.printStackTrace();
					}
				});

		// 8 s timeout and one retry, the same policy as PredictActivity.LoadData.
		jsonArray.setRetryPolicy(new DefaultRetryPolicy(8000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		requestQueue.add(jsonArray);

	}




}
