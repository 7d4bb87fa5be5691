/*
 * Displays the streaming links stored in MyDataSource, which LiveStreamingActivity rewrites just
 * before opening this screen, and requests a banner ad; tapping a link only logs its position.
 */
package com.zalrarel.product.asiacup;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalrarel.product.asiacup.stats.LinksDataAdapter;
import com.zalrarel.product.asiacup.stats.Links_Data_Model;
import com.zalrarel.product.asiacup.stats.MyDataSource;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class OtherStreamingLinks extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Public and static, and replaced by a fresh read of the table in each onCreate.
     */
    public static List<Links_Data_Model> links_list;
    ListView listLinks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //set content view of the particular activity
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.activity_other_streaming_links, null, false);
        mDrawerLayout.addView(contentView, 0);
        title_TV.setText("Live Streaming");

        listLinks = (ListView) findViewById(R.id.links);
        mydata = new MyDataSource(this);
        // Read once here; rows written after this screen opens are not shown until it is created
        // again.
        links_list = mydata.GetLinks();

        AdView mAdView = (AdView) findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);
        LinksDataAdapter adapter = new LinksDataAdapter(this, R.layout.row_links, links_list);
        adapter.notifyDataSetChanged();
        listLinks.setAdapter(adapter);
        listLinks.setOnItemClickListener(this);


    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Tapping a row only logs the position; no link is opened here.
        Log.d("SChedule", "postion " + position);
    }

}
