/*
 * Shows a screen of stream buttons inside the shared drawer layout. Three buttons open the
 * LiveStreaming screen with a fixed address passed as the "url" extra. The fourth downloads a list
 * of links through LoadData, which replaces every stored link in MyDataSource with the server's
 * array and then opens OtherStreamingLinks, which reads that table back. An interstitial ad, if
 * already loaded, is shown before each navigation, and a banner ad is requested once at creation.
 */
package com.zalrarel.product.asiacup;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.zalrarel.product.asiacup.stats.Links_Data_Model;
import com.zalrarel.product.asiacup.stats.MyDataSource;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveStreamingActivity extends BaseActivity implements View.OnClickListener {

    Button button;
    Button button1;
    Button button2;
    Button button5;

    ProgressDialog pDialog;
    JsonArrayRequest jsonArray;
    /**
     * Set in onCreate and used by the LoadData response handler to rewrite the links table.
     */
    MyDataSource mydata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //set contentview of the particular activity
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.live_streaming_activity, null, false);
        mDrawerLayout.addView(contentView, 0);
        title_TV.setText("Live Streaming");

        // This is only a warning: setup continues offline, so the buttons are still wired and the
        // banner request is still made.
        if (this.isNetworkAvailable() != true) {
            Toast.makeText(this, "Please make sure internet is connected, then try again.", Toast.LENGTH_SHORT).show();
        }
        button = (Button) findViewById(R.id.MyButton);
        button1 = (Button) findViewById(R.id.MyButton1);
        mydata = new MyDataSource(this);

        button2 = (Button) findViewById(R.id.MyButton2);
        button5 = (Button) findViewById(R.id.MyButton5);

        button2.setOnClickListener(this);
        button5.setOnClickListener(this);
        button1.setOnClickListener(this);
        button.setOnClickListener(this);
        AdView mAdView = (AdView) findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.MyButton:
                // The ad is shown only if it is already loaded, and the stream screen starts right
                // after either way, so a missing ad never blocks navigation.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
                Intent myIntent = new Intent(LiveStreamingActivity.this, LiveStreaming.class);
                myIntent.putExtra("url", "https://www.youtube.com/embed/CSOwYa3VhvA");
                startActivity(myIntent);
                break;
            case R.id.MyButton1:
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
                myIntent = new Intent(LiveStreamingActivity.this, LiveStreaming.class);
                myIntent.putExtra("url", "http://live.sports.ptv.com.pk/");
                startActivity(myIntent);
                break;
            case R.id.MyButton5:
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
                myIntent = new Intent(LiveStreamingActivity.this, LiveStreaming.class);
                myIntent.putExtra("url", "http://hamariweb.com/tv/ten-sports/");
                startActivity(myIntent);
                break;
            case R.id.MyButton2:
                // Unlike the other three buttons, this one checks the network first, because its
                // navigation happens only after a server reply.
                if (this.isNetworkAvailable() != true) {
                    Toast.makeText(this, "Please make sure internet is connected, then try again.", Toast.LENGTH_SHORT).show();
                } else {
                    // show ads while switching to new activity
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                    LoadData("http://cricket-service.example/asiacup/service.php?name=streaming_links");
                }
                break;
        }
    }

    /**
     * Overrides the base loader: it shows a cancelable progress dialog, queues a GET for a JSON
     * array of objects with name and url, and handles the reply in Volley's callbacks.
     */
    @Override
    public void LoadData(String url) {
        // Initialize a new ProgressDialog instance
        pDialog = new ProgressDialog(this);

        // Set the progress dialog message
        pDialog.setMessage(getResources().getString(R.string.app_name));

        pDialog.setIndeterminate(false);

        // Set whether dialog is cancelable or not
        pDialog.setCancelable(true);

        // Show the progress dialog
        pDialog.show();

        // The callback clears the table before inserting, so after a full reply the table holds
        // just the server's rows; for example, a 3-element array leaves 3 rows whatever was stored
        // before.
        jsonArray = new JsonArrayRequest(Request.Method.GET, url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray data) {
                try {
                    mydata.DeleteAllLinks();
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject jPro = data.getJSONObject(i);

                        Links_Data_Model linksObj = new Links_Data_Model();
                        // getString throws if name or url is missing; the catch then skips the
                        // startActivity below and leaves only the rows inserted before that
                        // element.
                        linksObj.name = jPro.getString("name");
                        linksObj.url = jPro.getString("url");
                        mydata.InsertLinksInTable(linksObj.name, linksObj.url);
                    }
                    // Opened only after every row is inserted, because OtherStreamingLinks reads
                    // the table in its own onCreate.
                    Intent i = new Intent(LiveStreamingActivity.this, OtherStreamingLinks.class);
                    startActivity(i);
                    Log.d("len_productCategories", "" + data.length());
                    Log.d("data", data.toString());
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Dismissed after the try/catch, so the dialog closes even when parsing fails.
                pDialog.dismiss();
                jsonArray = null;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP failure nothing is deleted, so the previously stored links
                // stay.
                pDialog.dismiss();
                System.out.println("Something went wrong!");
                error.printStackTrace();

            }
        });
        // The first timeout is 8000 ms; with Volley's default of one retry and multiplier 1, the
        // retry waits 8000 + 8000×1 = 16000 ms before the error listener runs.
        jsonArray.setRetryPolicy(new DefaultRetryPolicy(
                8000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        requestQueue.add(jsonArray);
    }
}
