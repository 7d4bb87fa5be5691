/*
 * Shows five tappable team tiles. A tap downloads that team's player list, replaces the squad rows
 * kept through MyDataSource, and opens TeamSquadActivity to show them. onCreate wires the tiles to
 * onClick and creates mydata. onClick picks a player query by team_id and a heading, and LoadData
 * sends the request through the inherited requestQueue. The stored rows pass the data between
 * screens, because TeamSquadActivity reads them back with GetSquad. For that reason the next
 * screen is started inside the response callback, after every insert.
 */
package com.zalrarel.product.asiacup;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.zalrarel.product.asiacup.stats.MyDataSource;
import com.zalrarel.product.asiacup.stats.Player_Data_Model;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.json.JSONArray;
import org.json.JSONObject;

public class PslTeams extends BaseActivity implements View.OnClickListener {
    MyDataSource mydata;
    FrameLayout lahore,karachi,quetta,islamabad,peshawar;
    JsonArrayRequest jsonArray;
    ProgressDialog pDialog;
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View myView = inflater.inflate(R.layout.activity_psl_teams, null, false);
        mDrawerLayout.addView(myView, 0);
        title_TV.setText("Teams&Squads");

        // The warning is only shown; the tiles and the ad are still set up, and taps still send
        // requests.
        if (!isNetworkAvailable()) {
            Toast.makeText(this, "Please make sure internet is connected, then try again.", Toast.LENGTH_SHORT).show();
        }
        lahore = (FrameLayout)findViewById(R.id.lahore);
        karachi = (FrameLayout)findViewById(R.id.karachi);
        quetta = (FrameLayout)findViewById(R.id.quetta);
        islamabad = (FrameLayout)findViewById(R.id.islamabad);
        peshawar = (FrameLayout)findViewById(R.id.peshawar);

        karachi.setOnClickListener(this);
        peshawar.setOnClickListener(this);
        quetta.setOnClickListener(this);
        lahore.setOnClickListener(this);
        islamabad.setOnClickListener(this);
        // mydata must exist before any tap, because LoadData's response callback writes through
        // it.
        mydata=new MyDataSource(this);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.karachi:
                // Only the karachi, peshawar and lahore tiles try the interstitial, and only if it
                // has already loaded. The data request is sent either way, so the ad and the
                // download run side by side.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }


                // team_id 1 goes with the heading Pakistan, and that heading is passed unchanged
                // to the squad screen as its title.
                LoadData("http://cricket-service.example/asiacup/service.php?name=players&team_id=1","Pakistan");
                break;
            case R.id.islamabad:
                LoadData("http://cricket-service.example/asiacup/service.php?name=players&team_id=2","India");
                break;
            case R.id.peshawar:
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }


                LoadData("http://cricket-service.example/asiacup/service.php?name=players&team_id=3","Sri Lanka");
                break;
            case R.id.lahore:
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }


                LoadData("http://cricket-service.example/asiacup/service.php?name=players&team_id=4","Bangladesh");
                break;
            case R.id.quetta:
                LoadData("http://cricket-service.example/asiacup/service.php?name=players&team_id=5","UAE");
                break;
        }


    }
    public void LoadData(String url,final String title){
        // A new dialog is made on each call and stored in pDialog. It is cancelable, so back can
        // close it, but that does not stop the Volley request.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage(getResources().getString(R.string.app_name));
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        pDialog.show();
        jsonArray= new JsonArrayRequest(Request.Method.GET, url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray data) {
                try {
                    // Old rows are cleared before inserting, so afterwards the store holds only
                    // the team just fetched.
                    mydata.DeleteAllSquad();
                    for (int i = 0; i < data.length(); i ++) {
                        JSONObject jObj= data.getJSONObject(i);
                        Player_Data_Model playerObj = new Player_Data_Model();
                        // getString throws if a key is missing. The catch below then skips the
                        // remaining players and the screen launch.
                        playerObj.image_name=jObj.getString("image_name");
                        playerObj.player_name=jObj.getString("name");
                        playerObj.player_country=jObj.getString("country");
                        playerObj.player_role=jObj.getString("role");
                        // Category is always empty, so each row is stored with the category text
                        // "Category: " and nothing after it.
                        playerObj.player_category="";
                        mydata.InsertSquadInTable(playerObj.image_name,playerObj.player_name,playerObj.player_country, playerObj.player_role, "Category: "+ playerObj.player_category);
                    }
                    // Started only after every player is inserted, so the squad screen reads the
                    // full list.
                    Intent i = new Intent(PslTeams.this, TeamSquadActivity.class);
                    i.putExtra("title", title);
                    startActivity(i);

                    Log.d("len_productCategories", ""+data.length());
                    Log.d("data", data.toString());
                    adapter.notifyDataSetChanged();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Outside the try, so the dialog closes even when parsing throws.
                pDialog.dismiss();
                jsonArray = null;
            } },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pDialog.dismiss();
                        System.out.println("Something went wrong!");
                        error.printStackTrace();
                    }
                });
        // Each attempt has an 8000 ms timeout, with Volley's default retry count and backoff
        // multiplier.
        jsonArray.setRetryPolicy(new DefaultRetryPolicy(8000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(jsonArray);
    }
}
