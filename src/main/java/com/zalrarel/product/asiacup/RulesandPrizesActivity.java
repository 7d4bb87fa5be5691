/*
 * Fetches the contest rules and prizes as a JSON array when the screen opens and writes each
 * section's text into its own TextView. onCreate binds the seven views and then calls
 * LoadRulesAndPrizes. That method shows a progress dialog, sends a GET through the inherited
 * requestQueue, and fills the views in the response callback. pDialog and mydata are not declared
 * here and come from BaseActivity.
 */
package com.zalrarel.product.asiacup;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.json.JSONArray;
import org.json.JSONObject;

public class RulesandPrizesActivity extends BaseActivity {
    JsonArrayRequest jsonArray;

    TextView general,batsman_bowler,mom,w_team,points,terms,prizes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View myView = inflater.inflate(R.layout.activity_rulesand_prizes, null, false);
        mDrawerLayout.addView(myView, 0);

        title_TV.setText("Rules and Prizes");
        // The warning is only shown; the request below is still sent.
        if (!isNetworkAvailable()) {
            Toast.makeText(this, "Please make sure internet is connected, then try again.", Toast.LENGTH_SHORT).show();
        }
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The views must be bound before the request is queued, because the response handler
        // writes into them.
        general =(TextView)findViewById(R.id.general_rules);
        batsman_bowler =(TextView)findViewById(R.id.batsman_bowler);
        mom =(TextView)findViewById(R.id.man_of_match_rule);
        w_team =(TextView)findViewById(R.id.winner_rule);
        points =(TextView)findViewById(R.id.points_rule);
        terms =(TextView)findViewById(R.id.term);
        prizes =(TextView)findViewById(R.id.prizes_rule);
        String url = "http://cricket-service.example/asiacup/service.php?name=rulesandprizes";
        LoadRulesAndPrizes(url);

    }

    private void LoadRulesAndPrizes(String url) {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage(getResources().getString(R.string.app_name));
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        pDialog.show();

        jsonArray= new JsonArrayRequest(Request.Method.GET, url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray data) {
                try {
                    // Runs on every successful reply, before any element is parsed.
                    mydata.DeleteAllLinks();

                    // Each element overwrites all seven views, so with several elements the last
                    // one's text stays shown. An empty array leaves the layout's own text in
                    // place.
                    for (int i = 0; i < data.length(); i ++) {
                        JSONObject jObj= data.getJSONObject(i);

                        // getString throws on a missing key. That jumps to the catch and leaves
                        // the remaining views unchanged.
                        String general1=jObj.getString("general");
                        String batsman=jObj.getString("batsmenbowlers");
                        String man=jObj.getString("manofthematch");
                        String w_team1=jObj.getString("winnerteam");
                        String points1=jObj.getString("points");
                        String terms1=jObj.getString("terms");
                        String prizes1=jObj.getString("winnerandprizes");
                        general.setText(general1);
                        batsman_bowler.setText(batsman);
                        mom.setText(man);
                        w_team.setText(w_team1);
                        points.setText(points1);
                        terms.setText(terms1);
                        prizes.setText(prizes1);

                    }

                    Log.d("len_productCategories", ""+data.length());
                    Log.d("data", data.toString());
                    adapter.notifyDataSetChanged();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Outside the try, so the dialog closes whether or not parsing succeeded.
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
