/*
 * Shows the stored user's points for each match in a list. onCreate puts the screen into the
 * inherited drawer layout, loads a banner ad and reads the user id. When a network is available,
 * it calls LoadUserPoints, then binds an adapter to the still empty user_points_list.
 * LoadUserPoints shows a progress dialog and queues a Volley GET. The JSON array response is
 * parsed into user_points_data_model rows, which are appended to that same list and bound through
 * a fresh adapter. Both the success and the error callback dismiss the dialog.
 */
package com.zalrarel.product.asiacup;

import android.app.ProgressDialog;
import android.content.Context;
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
import com.zalrarel.product.asiacup.stats.MySharedPreferences;
import com.zalrarel.product.asiacup.stats.user_points_data_adapter;
import com.zalrarel.product.asiacup.stats.user_points_data_model;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserPoints2Activity extends BaseActivity
{
    /**
     * Holds the queued request; the success callback sets it back to null once the response has
     * been handled.
     */
    JsonArrayRequest jsonArray;
    ListView listPoints;
    /**
     * Shared by the adapter made in onCreate and the one made in the response callback; rows are
     * only appended to it, never removed.
     */
    List<user_points_data_model> user_points_list;
    MySharedPreferences mpref;
    String user_id;
    ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.activity_user_points2, null, false);
        // Index 0 places the inflated screen before any children the layout already holds.
        // mDrawerLayout, title_TV, requestQueue and isNetworkAvailable are not declared here, so
        // they come from BaseActivity.
        mDrawerLayout.addView(contentView, 0);

        title_TV.setText("User Points");

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        user_points_list = new ArrayList<>();
        listPoints = (ListView) findViewById(R.id.user_points_list);
        mpref = new MySharedPreferences(this);
        user_id = mpref.GetUserID();

        if (isNetworkAvailable())
        {
            // list when internet is connected
            LoadUserPoints("http://cricket-service.example/asiacup/service.php?name=matches_details&user_id=" + user_id);
        }
        else
        {
            // Without a network no request is made, so the list bound below stays empty.
            Toast.makeText(UserPoints2Activity.this, "Please make sure internet is connected, then try again.", Toast.LENGTH_SHORT).show();
        }

        // Bound at once to the empty list so the screen has an adapter before the asynchronous
        // response arrives; the response callback replaces it.
        user_points_data_adapter adapter = new user_points_data_adapter(UserPoints2Activity.this, R.layout.row_user_points,
                user_points_list);
        adapter.notifyDataSetChanged();
        listPoints.setAdapter(adapter);
    }

    public void LoadUserPoints(String url)
    {
        pDialog = new ProgressDialog(UserPoints2Activity.this);
        pDialog.setMessage("please wait");
        pDialog.setIndeterminate(false);
        // The back key can close the dialog, but nothing cancels the queued request, and its
        // callbacks still call dismiss.
        pDialog.setCancelable(true);
        pDialog.show();
        Log.d("URL", url);

        jsonArray = new JsonArrayRequest(Request.Method.GET, url, new Response.Listener<JSONArray>()
        {
            @Override
            public void onResponse(JSONArray data)
            {
                try
                {
                    JSONObject jObj;
                    user_points_data_model boardObj;
                    String[] arr;
                    Log.d("responce", data.toString());
                    for (int i = 0; i < data.length(); i++)
                    {
                        jObj = data.getJSONObject(i);
                        boardObj = new user_points_data_model();
                        // Keeps only the last space-separated word: "Match 12" splits to ["Match",
                        // "12"], so count becomes "12"; a value with no space is kept whole.
                        arr = jObj.getString("match_number").split(" ");
                        boardObj.count = arr[arr.length - 1];
                        // match_number is filled from the team_match key, while the match_number
                        // key only feeds count above.
                        boardObj.match_number = jObj.getString("team_match");
                        boardObj.points = jObj.getString("points");
                        user_points_list.add(boardObj);
                    }
                    user_points_data_adapter adapter = new user_points_data_adapter(UserPoints2Activity.this, R.layout.row_user_points,
                            user_points_list);
                    adapter.notifyDataSetChanged();
                    listPoints.setAdapter(adapter);
                }
                catch (Exception e)
                {
                    // A missing key throws JSONException and stops parsing. Rows added before it
                    // stay in the list and the new adapter is not set, but the dialog below is
                    // still dismissed.
                    e.printStackTrace();
                }

                pDialog.dismiss();
                jsonArray = null;
            }

        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                pDialog.dismiss();
                System.out.println("Something went wrong!");
                error.printStackTrace();
            }
        });
        // The first attempt times out after 8000 ms, with one retry. With the default backoff
        // multiplier of 1, the retry timeout is 8000 + 8000 * 1 = 16000 ms.
        jsonArray.setRetryPolicy(new DefaultRetryPolicy(8000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonArray);
    }
}
