/*
 * Base screen for the app's other screens. It sets up a custom action bar with menu and back
 * buttons, a right-hand navigation drawer, an interstitial ad and a Volley request queue.
 * Subclasses call onCreate first and then add their own content into the drawer layout. Tapping a
 * drawer row either opens another screen directly, or first downloads schedule or streaming-link
 * JSON, replaces the matching local table through MyDataSource, and then opens the screen that
 * reads it. The stored user ID, where "0" means logged out, decides the label of the last drawer
 * row, and logging out rebuilds the drawer in place.
 */
package com.zalrarel.product.asiacup;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.zalrarel.product.asiacup.stats.DrawerAdapter;
import com.zalrarel.product.asiacup.stats.DrawerItemDataModel;
import com.zalrarel.product.asiacup.stats.Links_Data_Model;
import com.zalrarel.product.asiacup.stats.MyDataSource;
import com.zalrarel.product.asiacup.stats.MySharedPreferences;
import com.zalrarel.product.asiacup.stats.Schedule_Data_Model;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseActivity extends Activity {

    /**
     * Root of activity_base; subclasses insert their content as child 0, ahead of the drawer
     * panel.
     */
    public DrawerLayout mDrawerLayout;
    public ListView mDrawerListView;
    public TextView title_TV;
    RelativeLayout rightLayout;
    ImageButton menu_btn, back_btn;
    public String[] drawerMenuTitles;
    /**
     * Rebuilt on every SetDrawer call; its order defines the positions handled by the click
     * switch.
     */
    public ArrayList<DrawerItemDataModel> drawerItemData_list;
    public DrawerAdapter adapter;
    /**
     * Holds the request in flight and is set to null once a success response has been handled.
     */
    JsonArrayRequest jsonArray;
    /**
     * Shared by both loaders; each call replaces it with a new dialog.
     */
    ProgressDialog pDialog;
    NotificationManager manager;
    Notification myNotication;
    /**
     * Local store that receives the downloaded schedule and streaming links.
     */
    MyDataSource mydata;
    MySharedPreferences mpref;
    InterstitialAd mInterstitialAd;
    // one request queue a screen, stopped when the screen is destroyed
    public RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);

        // Looked up before the custom action bar is inflated, because that inflation uses it as
        // the parent for layout parameters.
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Must exist before SetDrawer, which reads the user ID to choose between the Log in and
        // Log out rows.
        mpref = new MySharedPreferences(this);
        requestQueue = Volley.newRequestQueue(this);
        SetDrawer();

        // Home, title and up are all hidden, so only the custom view set at the end of onCreate
        // appears.
        ActionBar mActionBar = getActionBar();
        mActionBar.setHomeButtonEnabled(false);
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayHomeAsUpEnabled(false);

        mInterstitialAd = new InterstitialAd(this);
        // The ad unit has to be set before the first loadAd call below.
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        // An interstitial can be shown only once, so closing it starts loading the next one for a
        // later drawer tap.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();

        final LayoutInflater mInflater = LayoutInflater.from(this);
        // Inflated with attachToRoot false, so it takes layout parameters from the drawer without
        // being added to it; it is attached through setCustomView at the end.
        RelativeLayout mCustomView = (RelativeLayout) mInflater.inflate(R.layout.custom_actionbar, mDrawerLayout, false);
        mydata = new MyDataSource(this);
        // Left public so that subclasses can set their own heading.
        title_TV = (TextView) mCustomView.findViewById(R.id.title_TV);
        manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


        menu_btn = (ImageButton) mCustomView.findViewById(R.id.menu_btn);
        menu_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // rightLayout is assigned in SetDrawer, which has already run; the catch turns
                    // any failure into a toast instead of a crash.
                    mDrawerLayout.openDrawer(rightLayout);
                    Log.d("rui_drawerItemData_list", "" + drawerItemData_list.size());

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(BaseActivity.this, "Exception" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        back_btn = (ImageButton) mCustomView.findViewById(R.id.backBtn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mActionBar.setCustomView(mCustomView);
        mActionBar.setDisplayShowCustomEnabled(true);
    }

    @Override
    protected void onDestroy() {
        // Stopping halts the queue's dispatchers, so requests still pending are not processed
        // after the activity is gone.
        requestQueue.stop();
        super.onDestroy();
    }

    private void requestNewInterstitial() {
        // loadAd is asynchronous, and isLoaded turns true only after it completes, so early drawer
        // taps show no ad.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Builds the drawer rows and their click handling. It runs from onCreate and again after
     * logout, so the last row flips to "Log in"; a fresh list and adapter replace the old ones
     * each time.
     */
    public void SetDrawer() {
        drawerMenuTitles = getResources().getStringArray(R.array.drawer_items_list);
        rightLayout = (RelativeLayout) findViewById(R.id.rightDrawerView);
        mDrawerListView = (ListView) findViewById(R.id.drawer);


        drawerItemData_list = new ArrayList<DrawerItemDataModel>();
        drawerItemData_list.clear();


        // the last title is replaced by the "Log in" / "Log out" entry below
        for (int i = 0; i < drawerMenuTitles.length - 1; i++) {

            DrawerItemDataModel model = new DrawerItemDataModel();
            model.title = drawerMenuTitles[i];
            drawerItemData_list.add(model);

        }
        // "0" is the logged-out value; any other ID gets a Log out row. For example, a titles
        // array of eleven entries yields ten rows from the loop plus this one at position 10.
        if (mpref.GetUserID().equals("0")) {
            DrawerItemDataModel model = new DrawerItemDataModel();
            model.title = "Log in";
            drawerItemData_list.add(model);

        } else {
            DrawerItemDataModel model = new DrawerItemDataModel();
            model.title = "Log out";
            drawerItemData_list.add(model);

        }

        adapter = new DrawerAdapter(this, drawerItemData_list);
        mDrawerListView.setAdapter(adapter);
        mDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions follow the order of drawerItemData_list. An ad is shown only if one
                // has already loaded, so a tap never waits for an ad, and the next step runs
                // either way.
                switch (position) {
                    case 0:
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                        Intent i = new Intent(BaseActivity.this, MainActivity.class);
                        startActivity(i);
                        break;
                    case 1:
                        // Rows that need the network check connectivity first and show a toast
                        // instead of queuing a request that would fail.
                        if (isNetworkAvailable()) {
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            }
                            String url = "http://cricket-scores.example/asiacup/service.php?name=streaming_links";
                            // The streaming-links screen opens from this download's success
                            // callback, not here.
                            LoadDataLiveStreaming(url);
                        } else {
                            Toast.makeText(BaseActivity.this, "Please make sure internet is connected, then try again.", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 2:
                        if (isNetworkAvailable()) {
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            }
                            Intent scoresIntent = new Intent(BaseActivity.this, LiveScoresUpdates.class);
                            startActivity(scoresIntent);
                        } else {
                            Toast.makeText(BaseActivity.this, "Please make sure internet is connected, then try again.", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 3:
                        if (isNetworkAvailable()) {
                            String url = "http://cricket-scores.example/asiacup/service.php?name=schedule";
                            // The schedule screen is likewise opened from LoadData's success
                            // callback.
                            LoadData(url);
                        } else {
                            Toast.makeText(BaseActivity.this, "Please make sure internet is connected, then try again.", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 4:
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                        Intent rulesIntent = new Intent(BaseActivity.this, RulesandPrizesActivity.class);
                        startActivity(rulesIntent);
                        break;
                    case 5:

                        Intent leaderBoardIntent = new Intent(BaseActivity.this, LeaderBoardActivity.class);
                        startActivity(leaderBoardIntent);
                        break;
                    case 6:

                        Intent teamsIntent = new Intent(BaseActivity.this, PslTeams.class);
                        startActivity(teamsIntent);
                        break;
                    case 7:
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                        Intent pointsTableIntent = new Intent(BaseActivity.this, PslPointsTableActivity.class);
                        startActivity(pointsTableIntent);
                        break;

                    case 8:
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                        if (isNetworkAvailable()) {
                            String url = "http://cricket-scores.example/asiacup/service.php?name=schedule";
                            LoadData(url);
                        } else {
                            Toast.makeText(BaseActivity.this, "Please make sure internet is connected, then try again.", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 9:
                        Intent suggestionIntent = new Intent(BaseActivity.this, SuggestionActivity.class);
                        startActivity(suggestionIntent);
                        break;
                    case 10:
                        // Acts on the stored ID the same way the last row's label does. With "0"
                        // it opens LoginActivity; otherwise it resets the ID to "0" and calls
                        // SetDrawer so the label updates at once.
                        if (mpref.GetUserID().equals("0")) {
                            Intent loginIntent = new Intent(BaseActivity.this, LoginActivity.class);
                            startActivity(loginIntent);
                            Toast.makeText(BaseActivity.this, "You are not logedIn", Toast.LENGTH_LONG).show();
                        } else {
                            mpref.SetUserID("0");
                            Toast.makeText(BaseActivity.this, "Successfully loged out", Toast.LENGTH_LONG).show();
                            SetDrawer();
                        }
                        break;


                    // Any position above 10 ends up here.
                    default:
                        Toast.makeText(BaseActivity.this, "Sorry, did I miss something?", Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    /**
     * Downloads the schedule as a JSON array of match objects, replaces the local schedule table
     * with it, and then opens PslSchedule. That screen is started only from this success path.
     */
    public void LoadData(String URL) {
        // Initialize an array request
        pDialog = new ProgressDialog(BaseActivity.this);
        pDialog.setMessage(getResources().getString(R.string.app_name));
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        // Because the dialog is cancelable, back dismisses it, but the request keeps running and
        // its callback still fires.
        pDialog.show();

        jsonArray = new JsonArrayRequest(Request.Method.GET, URL, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray data) {
                try {
                    // The table is emptied first so it holds only the latest response. If a field
                    // is missing, getString throws partway, which leaves only the earlier rows
                    // stored and skips the screen launch, while the dialog is still dismissed
                    // below.
                    mydata.DeleteAllSchedule();
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject jObj = data.getJSONObject(i);

                        Schedule_Data_Model scheduleObj = new Schedule_Data_Model();

                        scheduleObj.day = jObj.getString("day");
                        scheduleObj.date = jObj.getString("date");
                        scheduleObj.match_no = jObj.getString("match_number");
                        scheduleObj.time = jObj.getString("time");
                        scheduleObj.teams_playing = jObj.getString("team_match");
                        scheduleObj.venue = jObj.getString("venue");
                        scheduleObj.match_result = jObj.getString("result");
                        scheduleObj.match_id = jObj.getString("id");
                        Log.d("usm_matchNum", jObj.getString("match_number"));

                        // Day and result are stored preformatted: day "Sat" becomes "Sat, " and
                        // result "Won" becomes "Match Result: Won".
                        mydata.InsertScheduleInTable(scheduleObj.day + ", ", scheduleObj.date, scheduleObj.match_no, scheduleObj.time, scheduleObj.teams_playing, scheduleObj.venue, "Match Result: " + scheduleObj.match_result, scheduleObj.match_id);

                    }
                    Intent i = new Intent(BaseActivity.this, PslSchedule.class);
                    startActivity(i);


                    Log.d("len_productCategories", "" + data.length());

                    Log.d("data", data.toString());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after both success and a parse failure, since the catch does not return.
                pDialog.dismiss();
                jsonArray = null;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error or timeout no table is touched and no screen opens.
                pDialog.dismiss();
                System.out.println("Something went wrong!");
                error.printStackTrace();
            }
        });
        // Each attempt times out after 8000 ms. Volley's default retry count and backoff
        // multiplier then grow the timeout after each failed attempt.
        jsonArray.setRetryPolicy(new DefaultRetryPolicy(1000 * 8, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to volley request queue
        requestQueue.add(jsonArray);
    }

    /**
     * Returns false when there is no active network (null info) or when it is not connected; it
     * does not check that the server is reachable.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Same flow as LoadData, but for streaming links. It expects a JSON array of objects with
     * "name" and "url", replaces the links table, and then opens OtherStreamingLinks.
     */
    public void LoadDataLiveStreaming(String URL) {
        // Initialize an array request
        pDialog = new ProgressDialog(BaseActivity.this);
        pDialog.setMessage(getResources().getString(R.string.app_name));
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        pDialog.show();

        jsonArray = new JsonArrayRequest(Request.Method.GET, URL, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray data) {
                try {
                    // Clears the table before inserting, so a failed parse partway leaves it
                    // holding only the earlier rows, as in the schedule load.
                    mydata.DeleteAllLinks();

                    for (int i = 0; i < data.length(); i++) {
                        JSONObject jObj = data.getJSONObject(i);

                        Links_Data_Model linksObj = new Links_Data_Model();

                        linksObj.name = jObj.getString("name");
                        linksObj.url = jObj.getString("url");

                        mydata.InsertLinksInTable(linksObj.name, linksObj.url);

                    }
                    Intent i = new Intent(BaseActivity.this, OtherStreamingLinks.class);
                    startActivity(i);

                    Log.d("len_productCategories", "" + data.length());

                    Log.d("data", data.toString());
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                pDialog.dismiss();
                jsonArray = null;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                System.out.println("Something went wrong!");
                error.printStackTrace();
            }
        });
        jsonArray.setRetryPolicy(new DefaultRetryPolicy(1000 * 8, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to volley request queue
        requestQueue.add(jsonArray);
    }
}
