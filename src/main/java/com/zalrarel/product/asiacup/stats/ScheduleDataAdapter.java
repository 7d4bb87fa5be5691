/*
 * Binds schedule entries to rows of day, date, match number, time, teams, venue and result, and
 * wires each row's predict button. On a click the stored user id is read. An empty or "0" id opens
 * registration with the match id; otherwise PredictActivity opens with both the match and user
 * ids. LoadData is a separate path: it shows a progress dialog, fetches match JSON through the
 * activity's Volley queue, and parses team names, an existing prediction and both squads. It then
 * opens PredictActivity. The fields match_id1, mpref and the playerName arrays are shared by all
 * rows and callbacks.
 */
package com.zalrarel.product.asiacup.stats;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalrarel.product.asiacup.BaseActivity;
import com.zalrarel.product.asiacup.PredictActivity;
import com.zalrarel.product.asiacup.R;
import com.zalrarel.product.asiacup.RegistrationActivity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScheduleDataAdapter extends ArrayAdapter<Schedule_Data_Model>{
   private Activity context;
   private int resId;
   private List<Schedule_Data_Model> data;
   /**
    * Holds the pending LoadData request; it is set to null after a successful response.
    */
   JsonObjectRequest jsonObject;
   ProgressDialog pDialog;
   /**
    * Set by the most recent predict click that passed the registration check, and read later by
    * LoadData's success callback.
    */
   String match_id1;
   MySharedPreferences mpref;
   String user_id1;
   /**
    * Filled by LoadData with one player name per entry, in the order the JSON lists the players.
    */
   String[] playerName_1;
   String[] playerName_2;

public ScheduleDataAdapter(Context context, int resource,List<Schedule_Data_Model> objects) {
    super(context, resource, objects);
   
    // The cast throws ClassCastException for a non-Activity context; an Activity is needed for the
    // inflater and for starting screens.
    this.context = (Activity) context;
    resId = resource;
    data = objects;
}
   
@Override
public View getView(final int position, View v, ViewGroup parent)
    {
   Holder h;
   LayoutInflater inflater;
      
   if(v == null)
   {
       h = new Holder();
       inflater = context.getLayoutInflater();
       v = inflater.inflate(resId, parent, false);
 
       h.txtDay = (TextView)v.findViewById(R.id.day);
       h.txtDate = (TextView)v.findViewById(R.id.date);
       h.txtMatch = (TextView)v.findViewById(R.id.match_no);
       h.txtTime = (TextView)v.findViewById(R.id.time);
       h.txtTeams = (TextView)v.findViewById(R.id.teams_playing);
       h.txtResult = (TextView)v.findViewById(R.id.result);
       h.venue = (TextView)v.findViewById(R.id.venue);
       h.btnPredict = (Button)v.findViewById(R.id.predict_win);
       // A placeholder only; it is overwritten with the row's real match id on every bind.
       h.strMatch_id = new String();

       v.setTag(h);
   }
   else
   {
       h = (ScheduleDataAdapter.Holder) v.getTag();
   }

   h.txtDay.setText(data.get(position).day);
   h.txtDate.setText(data.get(position).date);
   h.txtMatch.setText(data.get(position).match_no);
   h.txtTeams.setText(data.get(position).teams_playing);
   h.txtResult.setText(data.get(position).match_result);
   h.txtTime.setText(data.get(position).time);
   h.venue.setText(data.get(position).venue);
   // The id is kept in the holder, so a click reads the match of whichever entry this recycled
   // view shows now.
   h.strMatch_id = data.get(position).match_id;

     final Holder holder = h;
      // A new listener is attached on every bind, so a recycled view never keeps the previous
      // entry's click handler.
      h.btnPredict.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View v) {
              // Preferences are read again on each click, so a user id saved after registration is
              // seen on the next tap.
              mpref = new MySharedPreferences(context);

              // unregistered users are sent to registration before predicting
              String user_id = mpref.GetUserID();
              Log.d("user id",user_id);
              // "0" is the default that GetUserID returns when no id has been saved, so both
              // checks mean not registered.
              if (user_id.isEmpty() || user_id.equals("0")) {
                  Intent i = new Intent(context, RegistrationActivity.class);
                  i.putExtra("match_id", holder.strMatch_id);
                  context.startActivity(i);
              }
              else
              {
                  match_id1 = holder.strMatch_id;
                  Log.d("Match id is:::: ", holder.strMatch_id);
                  Intent i = new Intent(context, PredictActivity.class);
                  i.putExtra("match_id", match_id1);
                  i.putExtra("user_id", user_id);
                  context.startActivity(i);
              }
          }
      });
   
   return v;
}
   public void LoadData(String url) {
       // A new dialog is created per call and dismissed on both the success and the error path.
       pDialog = new ProgressDialog(context);
       // Showing progress dialog before making http request
       pDialog.setMessage("please wait");
       pDialog.setIndeterminate(false);
       // Being cancelable, the dialog can be closed with back; the request still runs and its
       // callback still fires.
       pDialog.setCancelable(true);
       pDialog.show();
       Log.d("URL", url);
       jsonObject = new JsonObjectRequest(Request.Method.GET, url, new Response.Listener<JSONObject>() {

           @Override
           public void onResponse(JSONObject data) {

               // A missing key or a wrong type throws JSONException and skips the rest of the
               // parsing. The dialog dismissal and screen launch after the catch still run.
               try {

                   MatchDataModel matchModel = new MatchDataModel();
                   matchModel.TeamOneName = data.getString("team1Name");
                   matchModel.TeamTwoName = data.getString("team2Name");
                   Log.d("Team names",matchModel.TeamOneName + "vs" + matchModel.TeamTwoName);

                   // user's existing prediction for this match
                   JSONObject pObj = data.getJSONObject("prediction");
                   matchModel.predictionData.id = pObj.getString("id") ;
                   matchModel.predictionData.user_id = pObj.getString("user_id") ;
                   matchModel.predictionData.match_id = pObj.getString("match_id") ;
                   matchModel.predictionData.batsmanTeam_1 = pObj.getString("team1_batsman") ;
                   matchModel.predictionData.bowlerTeam_1 = pObj.getString("team1_bowler") ;
                   matchModel.predictionData.batsmanTeam_2 = pObj.getString("team2_batsman") ;
                   matchModel.predictionData.bowlerTeam_2 = pObj.getString("team2_bowler") ;
                   matchModel.predictionData.manOfMatch = pObj.getString("MoM") ;
                   matchModel.predictionData.result = pObj.getString("Result") ;

                   Log.d("already predict",matchModel.predictionData.batsmanTeam_1 + "vs" + matchModel.predictionData.batsmanTeam_2);

                   // players of team one
                   JSONArray jArray_team1 = data.getJSONArray("team1");
                   // Each player object must contain all seven keys. getString also accepts
                   // numeric values such as ids and returns them as text.
                   for (int i = 0; i < jArray_team1.length(); i++) {
                       JSONObject jObj =jArray_team1.getJSONObject(i);
                       Player_Data_Model playerObj = new Player_Data_Model();
                       playerObj.id = jObj.getString("id") ;
                       playerObj.team_id = jObj.getString("team_id") ;
                       playerObj.player_name = jObj.getString("name") ;
                       playerObj.image_name = jObj.getString("image_name") ;
                       playerObj.player_country = jObj.getString("country") ;
                       playerObj.player_role = jObj.getString("role") ;
                       playerObj.player_category = jObj.getString("category") ;
                       matchModel.TeamOneList.add(playerObj);
                   }
                   // players of team two
                   JSONArray jArray_team2 = data.getJSONArray("team2");
                   for (int i = 0; i < jArray_team2.length(); i++) {
                       JSONObject jObj =jArray_team2.getJSONObject(i);
                       Player_Data_Model playerObj = new Player_Data_Model();
                       playerObj.id = jObj.getString("id") ;
                       playerObj.team_id = jObj.getString("team_id") ;
                       playerObj.player_name = jObj.getString("name") ;
                       playerObj.image_name = jObj.getString("image_name") ;
                       playerObj.player_country = jObj.getString("country") ;
                       playerObj.player_role = jObj.getString("role") ;
                       playerObj.player_category = jObj.getString("category") ;
                       matchModel.TeamTwoList.add(playerObj);
                   }

                   // collect the player names of both teams
                   playerName_1 = new String[matchModel.TeamOneList.size()];
                   playerName_2 = new String[matchModel.TeamTwoList.size()];
                   for (int i = 0; i < matchModel.TeamOneList.size(); i++) {
                       playerName_1[i] = matchModel.TeamOneList.get(i).player_name;
                   }
                   for (int i = 0; i < matchModel.TeamTwoList.size(); i++) {
                       playerName_2[i] = matchModel.TeamTwoList.get(i).player_name;
                   }


                   // data.length() counts the response object's top-level keys, not players.
                   Log.d("len_productCategories",""+data.length());
                   Log.d("data", data.toString());

               } catch (Exception e) {
                   e.printStackTrace();
               }
               // This runs outside the try, so the dialog closes and PredictActivity opens even if
               // parsing failed.
               pDialog.dismiss();
               Intent i = new Intent(context, PredictActivity.class);
               // match_id1 comes from the last registered predict click, not from the url, and
               // stays null if there was none. No user_id extra is added here.
               i.putExtra("match_id", match_id1);
               context.startActivity(i);
               jsonObject = null;

           }
       }, new Response.ErrorListener() {

           @Override
           public void onErrorResponse(VolleyError error) {
               // The error path only closes the dialog; no screen is opened.
               pDialog.dismiss();
               System.out.println("Something went wrong!");
               error.printStackTrace();

           }
       });

       // The first attempt times out after 8000 ms, and one retry is allowed. With a backoff
       // multiplier of 1, the retry timeout is 8000 + 8000 × 1 = 16000 ms, so the error callback
       // can come about 24 seconds after the call.
       jsonObject.setRetryPolicy(new DefaultRetryPolicy(
               8000,
               1,
               DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
       // The request goes on the screen's own queue, which the screen stops when it is destroyed.
       ((BaseActivity) context).requestQueue.add(jsonObject);
   }

   private class Holder
   {
        /**
         * Match id of the entry this view currently shows, read by the predict click listener.
         */
        String strMatch_id;
        TextView txtDay;
        TextView txtDate;
        TextView txtMatch;
        TextView txtTime;
        TextView txtTeams;
        TextView txtResult;
        TextView venue;
        Button btnPredict;
   }
}
