/*
 * Leader board screen built on BaseActivity. It adds its layout into the inherited drawer, shows a
 * banner ad and requests the board for the stored user ID. The response object carries a "top20"
 * array that fills the list, and a "user_detail" array whose entry fills the fixed rank, name and
 * points views for the current user. The request runs on BaseActivity's queue, so super.onCreate
 * has to run before any loading.
 */
package com.zalrarel.product.asiacup;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalrarel.product.asiacup.stats.Leader_Board_Data_Model;
import com.zalrarel.product.asiacup.stats.MySharedPreferences;
import com.zalrarel.product.asiacup.stats.leader_board_data_adapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeaderBoardActivity extends BaseActivity {
    List<Leader_Board_Data_Model> board_list;
    JsonObjectRequest jsonObject;
    ProgressDialog pDialog;
    ListView listBoard;
    TextView user_rank, user_name, user_points;
    MySharedPreferences mpref;
    String user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Creates mDrawerLayout, title_TV and requestQueue, all of which are used below.
        super.onCreate(savedInstanceState);
        final LayoutInflater mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView = mInflater.inflate(R.layout.activity_leader_board, null, false);
        // Index 0 places the content below the drawer panel in the child order.
        mDrawerLayout.addView(contentView, 0);
        title_TV.setText("Leader Board");
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        // Has to come before the URL is built, because it reads user_id; when nobody is logged in,
        // "0" is sent as is.
        setViews();
        if (isNetworkAvailable()) {
            String getUserURL = "http://cricket-scores.example/asiacup/service.php?name=leader_board&user_id=" + user_id;
            LoadLeaderBoard(getUserURL);
            } else {
                Toast.makeText(LeaderBoardActivity.this, "Please make sure internet is connected, then try again.", Toast.LENGTH_SHORT).show();
            }
        // The request is asynchronous, so this adapter is set over the still-empty list; the
        // response later replaces it with one that holds the rows.
        leader_board_data_adapter adapter = new leader_board_data_adapter(this, R.layout.row_leader_board, board_list);

        adapter.notifyDataSetChanged();
        listBoard.setAdapter(adapter);
    }
    private void setViews() {
        board_list = new ArrayList<Leader_Board_Data_Model>();
        listBoard = (ListView) findViewById(R.id.leaderboard_list);
        user_rank = (TextView) findViewById(R.id.rank3);
        user_name = (TextView) findViewById(R.id.name3);
        user_points = (TextView) findViewById(R.id.points3);
        mpref = new MySharedPreferences(LeaderBoardActivity.this);
        user_id = mpref.GetUserID();
        Toast.makeText(LeaderBoardActivity.this, user_id, Toast.LENGTH_SHORT).show();
    }

    /**
     * Fetches a JSON object with the top entries and the current user's entry. On success it
     * rebuilds the list adapter and fills the user row; on error it only dismisses the dialog.
     */
    public void LoadLeaderBoard(String URL) {
        pDialog = new ProgressDialog(LeaderBoardActivity.this);
        pDialog.setMessage("please wait");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        pDialog.show();

        Log.d("URL", URL);
        jsonObject = new JsonObjectRequest(Request.Method.GET, URL, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject data) {
                try {
                    Log.d("responce", data.toString());
                    JSONArray jArray_top20 = data.getJSONArray("top20");

                    // Rows are appended to board_list without clearing it, which relies on a
                    // single load per screen.
                    for (int i = 0; i < jArray_top20.length(); i++) {
                        JSONObject jObj = jArray_top20.getJSONObject(i);
                        Leader_Board_Data_Model boardObj = new Leader_Board_Data_Model();
                        boardObj.rank = jObj.getString("rank");
                        boardObj.name = jObj.getString("name");
                        boardObj.points = jObj.getString("total_points");

                        board_list.add(boardObj);
                    }
                    leader_board_data_adapter adapter = new leader_board_data_adapter(LeaderBoardActivity.this, R.layout.row_leader_board, board_list);
                    adapter.notifyDataSetChanged();
                    listBoard.setAdapter(adapter);
                    JSONArray user_data = data.getJSONArray("user_detail");

                    // Each entry overwrites the same three views, so with several entries the last
                    // one is shown; an empty array leaves them unchanged.
                    for (int i = 0; i < user_data.length(); i++) {
                        JSONObject jObj = user_data.getJSONObject(i);
                        String rank1 = jObj.getString("rank");
                        String name1 = jObj.getString("name");
                        String points1 = jObj.getString("total_points");

                        user_rank.setText(rank1);
                        user_name.setText(name1);
                        user_points.setText(points1);

                    }


                } catch (Exception e) {
                    // A missing "top20" or "user_detail" key lands here and skips the rest, so the
                    // list may be filled while the user row is not.
                    e.printStackTrace();
                }
                pDialog.dismiss();
                jsonObject = null;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                System.out.println("Something went wrong!");
                error.printStackTrace();
            }
        });
        // Uses the same 8000 ms timeout and default retry settings as BaseActivity's loaders.
        jsonObject.setRetryPolicy(new DefaultRetryPolicy(1000 * 8, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to volley request queue
        requestQueue.add(jsonObject);

    }
}
