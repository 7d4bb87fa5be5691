/*
 * Serves as the home screen: it wires ten buttons to one onClick switch and, on creation, fetches
 * an announcement to show at the top. Each button either opens another screen directly or calls a
 * loader inherited from the base class: LoadData for the schedule and LoadDataLiveStreaming for
 * stream links. Interstitial ads, when already loaded, are shown before most navigations, and some
 * buttons first check the network and only show a toast when it is down. LoadAnnouncement uses the
 * inherited pDialog and requestQueue and keeps its request in jArray until the reply arrives.
 */
package com.zalrarel.product.asiacup;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    Button live_tab, match_wise_points, espn_tab, sug_tab, rule_tab, points_tab, leader_board_tab, predict_tab, schedule_tab, teams_tab;
    TextView notification;
    /**
     * Holds the announcement request between queueing and response; it is reset to null on success
     * only.
     */
    JsonArrayRequest jArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.activity_main, null, false);
        mDrawerLayout.addView(contentView, 0);
        title_TV.setText("ASIA CUP");

        // This is only a warning: the buttons are still wired and the announcement request is
        // still queued, so when offline it ends in the error listener.
        if (this.isNetworkAvailable() != true) {
            Toast.makeText(this, "Please make sure internet is connected, then try again.", Toast.LENGTH_SHORT).show();
        }

        notification = (TextView) findViewById(R.id.notification_main);
        match_wise_points = (Button) findViewById(R.id.match_wise_points_tab);
        live_tab = (Button) findViewById(R.id.live_tab);
        teams_tab = (Button) findViewById(R.id.teams_tab);
        schedule_tab = (Button) findViewById(R.id.schedule_tab);
        predict_tab = (Button) findViewById(R.id.predict_tab);
        leader_board_tab = (Button) findViewById(R.id.leader_tab);
        points_tab = (Button) findViewById(R.id.points_tab);
        rule_tab = (Button) findViewById(R.id.rule_tab);
        sug_tab = (Button) findViewById(R.id.suggestion_tab);
        espn_tab = (Button) findViewById(R.id.espn_tab);

        // Each of the ten buttons routes to the single onClick below, which dispatches on view id.
        live_tab.setOnClickListener(this);
        teams_tab.setOnClickListener(this);
        schedule_tab.setOnClickListener(this);
        predict_tab.setOnClickListener(this);
        leader_board_tab.setOnClickListener(this);
        points_tab.setOnClickListener(this);
        rule_tab.setOnClickListener(this);
        sug_tab.setOnClickListener(this);
        espn_tab.setOnClickListener(this);
        match_wise_points.setOnClickListener(this);

        String url = "http://cricket-service.example/asiacup/service.php?name=announcement";
        LoadAnnouncement(url);

    }

    @Override
    public void onClick(View v) {
        // The buttons fall into three groups: live, ESPN, predict, match-wise points and schedule
        // need the network; leader board, rules, points table and suggestions only show an ad and
        // open a screen; teams opens its screen with no ad.
        switch (v.getId()) {

            case R.id.live_tab:
                if (this.isNetworkAvailable() != true) {
                    Toast.makeText(this, "Please make sure internet is connected, then try again.", Toast.LENGTH_SHORT).show();
                } else {
                    // show ads while switching to new activity
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                    // The inherited loader does the fetch; no screen is started here.
                    LoadDataLiveStreaming("http://cricket-service.example/asiacup/service.php?name=streaming_links");
                }
                break;
            case R.id.espn_tab:
                if (this.isNetworkAvailable() != true) {
                    Toast.makeText(this, "Please make sure internet is connected, then try again.", Toast.LENGTH_SHORT).show();
                } else {
                    // show ads while switching to new activity
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                    Intent i = new Intent(MainActivity.this, LiveScoresUpdates.class);
                    startActivity(i);

                }
                break;
            // Predict sends the same schedule request as the schedule button but, unlike it, shows
            // no ad first.
            case R.id.predict_tab:
                if (this.isNetworkAvailable() != true) {
                    Toast.makeText(this, "Please make sure internet is connected, then try again.", Toast.LENGTH_SHORT).show();
                } else {
                    LoadData("http://cricket-service.example/asiacup/service.php?name=schedule");
                }
                break;
            case R.id.leader_tab:
                // show ads while switching to new activity
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
                // Declared at switch scope, so the cases below reuse this i; the i in the ESPN
                // case exists only inside its else block.
                Intent i = new Intent(MainActivity.this, LeaderBoardActivity.class);
                startActivity(i);
                break;
            case R.id.match_wise_points_tab:
                if (this.isNetworkAvailable() != true) {
                    Toast.makeText(this, "Please make sure internet is connected, then try again.", Toast.LENGTH_SHORT).show();
                } else {
                    // show ads while switching to new activity
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                    i = new Intent(MainActivity.this, UserPoints2Activity.class);
                    startActivity(i);
                }
                break;
            case R.id.rule_tab:
                // show ads while switching to new activity
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
                i = new Intent(MainActivity.this, RulesandPrizesActivity.class);
                startActivity(i);
                break;
            case R.id.teams_tab:
                i = new Intent(MainActivity.this, PslTeams.class);
                startActivity(i);
                break;
            case R.id.points_tab:
                // show ads while switching to new activity
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
                i = new Intent(MainActivity.this, PslPointsTableActivity.class);
                startActivity(i);
                break;
            // Here the ad check comes before the network check, so an ad can show even when the
            // load then stops at the offline toast.
            case R.id.schedule_tab:
                // show ads while switching to new activity
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
                if (this.isNetworkAvailable() != true) {
                    Toast.makeText(this, "Please make sure internet is connected, then try again.", Toast.LENGTH_SHORT).show();
                } else {
                    LoadData("http://cricket-service.example/asiacup/service.php?name=schedule");
                }
                break;
            case R.id.suggestion_tab:
                // show ads while switching to new activity
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
                i = new Intent(MainActivity.this, SuggestionActivity.class);
                startActivity(i);
                break;

            default:
                break;

        }
    }

    /**
     * Shows a cancelable dialog, queues a GET for a JSON array and writes the announce_text of its
     * first element into the notification view.
     */
    public void LoadAnnouncement(String url) {
        // Initialize a new ProgressDialog instance
        pDialog = new ProgressDialog(this);

        // Set the progress dialog message
        pDialog.setMessage("please wait");

        pDialog.setIndeterminate(false);

        // Set whether dialog is cancelable or not
        pDialog.setCancelable(true);

        // Show the progress dialog
        pDialog.show();

        Log.d("URL", url);
        jArray = new JsonArrayRequest(Request.Method.GET, url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray data) {
                try {
                    JSONObject jPro;
                    Log.d("responce", data.toString());
                    // Only element 0 is read; an empty array makes getJSONObject(0) throw, the
                    // catch logs it, and the view keeps its previous text.
                    jPro = data.getJSONObject(0);
                    String announcementMessage = jPro.getString("announce_text");
                    notification.setText(announcementMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Dismissed outside the try, so the dialog also closes on a malformed reply.
                pDialog.dismiss();
                jArray = null;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures only dismiss the dialog and log; the notification text is left as it
                // was.
                pDialog.dismiss();
                System.out.println("Something went wrong!");
                error.printStackTrace();

            }
        });
        // The first timeout is 8000 ms; with Volley's single default retry at multiplier 1, the
        // second try gets 16000 ms.
        jArray.setRetryPolicy(new DefaultRetryPolicy(
                8000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        requestQueue.add(jArray);
    }
}
