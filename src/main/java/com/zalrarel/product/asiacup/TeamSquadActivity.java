/*
 * Lists the squad rows that PslTeams stored through MyDataSource, with the heading taken from the
 * "title" extra. onCreate reads the rows with GetSquad into the static player_list and binds them
 * with SquadDataAdapter using the row_menu layout. It registers this activity for taps, which only
 * log the position.
 */
package com.zalrarel.product.asiacup;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalrarel.product.asiacup.stats.MyDataSource;
import com.zalrarel.product.asiacup.stats.Player_Data_Model;
import com.zalrarel.product.asiacup.stats.SquadDataAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class TeamSquadActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	ListView listSquad;
	/**
	 * Static, so other classes can reach it. It is replaced each time this screen is created.
	 */
	public static List<Player_Data_Model> player_list;


	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View myView = inflater.inflate(R.layout.activity_team_squad2, null, false);
		mDrawerLayout.addView(myView, 0);
		String    title= getIntent().getStringExtra("title");
		title_TV.setText(title);

		AdView mAdView = (AdView) findViewById(R.id.adView1);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

			listSquad = (ListView)findViewById(R.id.menu);


			mydata=new MyDataSource(this);
			// Reads the rows PslTeams wrote last. PslTeams clears the store before each fill, so
			// only the chosen team appears.
			player_list=mydata.GetSquad();
			SquadDataAdapter adapter=new SquadDataAdapter(this,R.layout.row_menu,player_list);
			adapter.notifyDataSetChanged();
			listSquad.setAdapter(adapter);
			listSquad.setOnItemClickListener(this);

	}


	@Override
	public void onItemClick(AdapterView<?> myAdapter, View myView, int position, long mylng) {
		Log.d("Team Squad Player", "postion " + position);

	}


}
