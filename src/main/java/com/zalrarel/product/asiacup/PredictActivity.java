/*
 * Lets a user predict one match. One GET fetches both squads and any earlier prediction, fills six
 * spinners from them, and a second GET sends the picks back as query parameters. onCreate puts the
 * layout into the drawer, loads an ad, binds views and reads match_id and user_id from the Intent,
 * then starts the load. setViews must run first, because both the load response and the submit
 * handler use those views and ids. The two requests share the jsonObject and pDialog fields, and a
 * successful save opens the schedule screen and closes this one.
 */
package com.zalrarel.product.asiacup;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalrarel.product.asiacup.stats.MatchDataModel;
import com.zalrarel.product.asiacup.stats.Player_Data_Model;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PredictActivity extends BaseActivity {
	/**
	 * Spinners 1 and 2 pick team one's top scorer and top wicket taker, 3 and 4 the same for team
	 * two, 5 the man of the match from both squads, and 6 the winning team.
	 */
	private Spinner spinner1, spinner2, spinner3, spinner4, spinner5, spinner6;
	private Button btnSubmit;
	/**
	 * Display lists behind the spinner adapters; they are created empty in addItemsOnSpinner and
	 * filled only by the load response.
	 */
	List<String> playerName_list1, playerName_list2, MomName_list, teamName_list;
	List<Player_Data_Model> allPlayer_list;
	ProgressDialog pDialog;
	/**
	 * Holds whichever request was built last, load or save; the load response sets it to null once
	 * it has been handled.
	 */
	JsonObjectRequest jsonObject;
	/**
	 * URL-encoded picks, set on each submit just before the save URL is built from them.
	 */
	String user_id, team1_batsman, team1_bowler, team2_bowler, team2_batsman,
			MofMatch, winner_team;
	TextView team1_batsman_txt, team2_batsman_txt, team1_bowler_txt,
			team2_bowler_txt;
	String  match_id;
	/**
	 * Built fresh for each load response; a non-null predictionData.batsmanTeam_1 is what marks an
	 * earlier prediction as present.
	 */
	MatchDataModel matchModel;
	TextView team_match;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.activity_predict, null,
				false);
		// The screen layout is added into the drawer layout held by BaseActivity instead of being
		// set as the content view.
		mDrawerLayout.addView(contentView, 0);
		title_TV.setText("Predict&Win");
		AdView mAdView = (AdView) findViewById(R.id.adView1);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		// Views and the Intent ids must be bound before the load starts, since the request URL and
		// the response handler both use them.
		setViews();

		addItemsOnSpinner();
		addListenerOnButton();
	}

	private void setViews() {
		spinner1 = (Spinner) findViewById(R.id.spinner1);
		spinner2 = (Spinner) findViewById(R.id.spinner2);
		spinner3 = (Spinner) findViewById(R.id.spinner3);
		spinner4 = (Spinner) findViewById(R.id.spinner4);
		spinner5 = (Spinner) findViewById(R.id.spinner5);
		spinner6 = (Spinner) findViewById(R.id.spinner6);
		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		Intent intent = getIntent();
		// getStringExtra returns null when the extra is absent.
		match_id = intent.getStringExtra("match_id");
		user_id = intent.getStringExtra("user_id");
		team_match = (TextView) findViewById(R.id.match_teams);
		team1_batsman_txt = (TextView) findViewById(R.id.team1_btsmn_txt);
		team2_batsman_txt = (TextView) findViewById(R.id.team2_btsman_txt);
		team1_bowler_txt = (TextView) findViewById(R.id.team1_bowler_txt);
		team2_bowler_txt = (TextView) findViewById(R.id.team2_bowler_txt);

	}

	// add items into spinner dynamically
	public void addItemsOnSpinner() {

		// New empty lists on each call, because the response handler only appends to them.
		playerName_list1 = new ArrayList<String>();
		playerName_list2 = new ArrayList<String>();
		MomName_list = new ArrayList<String>();
		teamName_list = new ArrayList<String>();
		allPlayer_list = new ArrayList<>();



		// One GET returns both team names, both squads and, when this user has predicted before,
		// that prediction.
		LoadData("http://service-host.example/asiacup/service.php?name=load_prediction&match_id=" + match_id
				+ "&user_id=" + user_id);
	}

	public void addListenerOnButton() {

		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// without loaded players there is nothing to predict
				for (Spinner spinner : new Spinner[]{spinner1, spinner2, spinner3, spinner4, spinner5, spinner6}) {
					// getSelectedItem is null while a spinner has no adapter or an empty one, as
					// after a failed load or a parse that stopped early; no save is sent then.
					if (spinner.getSelectedItem() == null) {
						Toast.makeText(PredictActivity.this, "Players are not loaded, please try again.",
								Toast.LENGTH_LONG).show();
						return;
					}
				}

				// get the selected dropdown list value
				 try {
				// Names are form-encoded so spaces and symbols survive in the query, e.g. Team One
				// becomes Team+One.
				team1_batsman = URLEncoder.encode(String.valueOf(spinner1
						.getSelectedItem()),"UTF-8");
				team1_bowler = URLEncoder.encode(String.valueOf(spinner2
						.getSelectedItem()),"UTF-8");
				team2_batsman = URLEncoder.encode(String.valueOf(spinner3
						.getSelectedItem()),"UTF-8");
				team2_bowler = URLEncoder.encode(String.valueOf(spinner4
						.getSelectedItem()),"UTF-8");
				MofMatch = URLEncoder.encode(String.valueOf(spinner5.getSelectedItem()),"UTF-8");
				winner_team = URLEncoder.encode(String.valueOf(spinner6.getSelectedItem()),"UTF-8");
				 }catch (Exception e){
					 e.printStackTrace();
				 }

				// The save is a GET with every pick in the query string; the winner goes in Result
				// and the man of the match in MoM.
				String url = "http://service-host.example/asiacup/service.php?name=save_prediction&match_id="
						+ match_id + "&user_id=" + user_id + "&team1_batsman="
						+ team1_batsman + "&team2_batsman=" + team2_batsman
						+ "&MoM=" + MofMatch + "&Result=" + winner_team
						+ "&team1_bowler=" + team1_bowler + "&team2_bowler="
						+ team2_bowler;
				// MakeServiceRequest shows its own dialog and, on success, leaves this screen.
				MakeServiceRequest(url);
				Log.d("url", url);

			}

		});

	}

	@Override
	public void LoadData(String url) {
		// A new dialog on each call; both listeners dismiss it, so it closes on success, parse
		// failure and network error. Being cancelable, back can close it, but the request keeps
		// running.
		pDialog = new ProgressDialog(this);
		pDialog.setMessage("please wait");
		pDialog.setIndeterminate(false);
		pDialog.setCancelable(true);
		pDialog.show();
		Log.d("URL", url);

		jsonObject = new JsonObjectRequest(Request.Method.GET, url,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject data) {

						// Any missing key or wrong type outside the inner try jumps to the catch
						// below, leaving the spinners without adapters, so submit then stops at
						// its null-selection check.
						try {
							Log.d("responce", data.toString());
							matchModel = new MatchDataModel();
							matchModel.TeamOneName = data
									.getString("team1Name");
							matchModel.TeamTwoName = data
									.getString("team2Name");
							Log.d("Team names",matchModel.TeamOneName+"vs"+matchModel.TeamTwoName);
							team_match.setText(matchModel.TeamOneName + "vs"
									+ matchModel.TeamTwoName);
							team1_batsman_txt
									.setText(matchModel.TeamOneName
											+ " Top Scorer");
							team2_batsman_txt
									.setText(matchModel.TeamTwoName
											+ " Top Scorer");
							team1_bowler_txt
									.setText(matchModel.TeamOneName
											+ " Top Wicket Taker");
							team2_bowler_txt
									.setText(matchModel.TeamTwoName
											+ " Top Wicket Taker");

							// an earlier prediction is optional; without one the spinners keep their defaults
							try {
								// getJSONObject throws when prediction is absent or is not an
								// object; fields read before a failing key keep the values already
								// set.
								JSONObject pObj = data
										.getJSONObject("prediction");
								matchModel.predictionData.id = pObj.getString("id");
								matchModel.predictionData.user_id = pObj.getString("user_id");
								matchModel.predictionData.match_id = pObj.getString("match_id");
								matchModel.predictionData.batsmanTeam_1 = pObj.getString("team1_batsman");
								matchModel.predictionData.bowlerTeam_1 = pObj.getString("team1_bowler");
								matchModel.predictionData.batsmanTeam_2 = pObj.getString("team2_batsman");
								matchModel.predictionData.bowlerTeam_2 = pObj.getString("team2_bowler");
								matchModel.predictionData.manOfMatch = pObj.getString("MoM");
								matchModel.predictionData.result = pObj.getString("Result");


								Log.d("already predict",matchModel.predictionData.batsmanTeam_1+"vs"+matchModel.predictionData.batsmanTeam_2);
							} catch (Exception e) {
								e.printStackTrace();
							}

							JSONArray jArray_team1 = data
									.getJSONArray("team1");
							// Each player is copied into a model in server order, team one into
							// TeamOneList here and team two into TeamTwoList in the next loop.
							for (int i = 0; i < jArray_team1.length(); i++) {

								JSONObject jObj = jArray_team1
										.getJSONObject(i);
								Player_Data_Model playerObj = new Player_Data_Model();
								playerObj.id = jObj.getString("id");
								playerObj.team_id = jObj.getString("team_id");
								playerObj.player_name = jObj.getString("name");
								playerObj.image_name = jObj
										.getString("image_name");
								playerObj.player_country = jObj
										.getString("country");
								playerObj.player_role = jObj
										.getString("role");
								playerObj.player_category = jObj
										.getString("category");

								matchModel.TeamOneList.add(playerObj);
							}

							JSONArray jArray_team2 = data
									.getJSONArray("team2");
							for (int i = 0; i < jArray_team2.length(); i++) {

								JSONObject jObj = jArray_team2
										.getJSONObject(i);
								Player_Data_Model playerObj = new Player_Data_Model();
								playerObj.id = jObj.getString("id");
								playerObj.team_id = jObj.getString("team_id");
								playerObj.player_name = jObj.getString("name");
								playerObj.image_name = jObj
										.getString("image_name");
								playerObj.player_country = jObj
										.getString("country");
								playerObj.player_role = jObj
										.getString("role");
								playerObj.player_category = jObj
										.getString("category");

								matchModel.TeamTwoList.add(playerObj);
							}

							// Spinner labels are player names only, so a saved prediction is
							// matched, and a new one sent, by name rather than by id.
							for (int i = 0; i < matchModel.TeamOneList.size(); i++) {
								playerName_list1.add(matchModel.TeamOneList.get(i).player_name);

							}
							for (int i = 0; i < matchModel.TeamTwoList.size(); i++) {
								playerName_list2.add(matchModel.TeamTwoList.get(i).player_name);

							}
							// Man-of-match choices list team one's players, then team two's; e.g.
							// squads of 11 and 11 give 22 entries.
							allPlayer_list.addAll(matchModel.TeamOneList);
							allPlayer_list.addAll(matchModel.TeamTwoList);




							for (int i = 0; i < allPlayer_list.size(); i++) {
								MomName_list.add(allPlayer_list.get(i).player_name);

							}
							Log.d("len_productCategories",
									"" + data.length());
							Log.d("data", data.toString());
							Log.d("soh_listSize",
									""
											+ playerName_list1
											.size());
							// One adapter serves both team-one spinners, so both offer the same
							// names in the same order.
							ArrayAdapter<String> team1Adapter = new ArrayAdapter<String>(
									PredictActivity.this,
									android.R.layout.simple_spinner_item,
									playerName_list1);
							team1Adapter
									.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

							spinner1.setAdapter(team1Adapter);
							spinner2.setAdapter(team1Adapter);
							// All four restore blocks test only batsmanTeam_1 as the marker of a
							// saved prediction; getPosition finds each saved name by equals and
							// returns -1 when it is not in the list.
							if( matchModel.predictionData.batsmanTeam_1 !=null) {
								spinner1.setSelection(team1Adapter.getPosition(matchModel.predictionData.batsmanTeam_1));
								spinner2.setSelection(team1Adapter.getPosition(matchModel.predictionData.bowlerTeam_1));
							}
							ArrayAdapter<String> team2Adapter = new ArrayAdapter<String>(
									PredictActivity.this,
									android.R.layout.simple_spinner_item,
									playerName_list2);
							team2Adapter
									.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

							spinner3.setAdapter(team2Adapter);
							spinner4.setAdapter(team2Adapter);
							if( matchModel.predictionData.batsmanTeam_1 !=null) {
								spinner3.setSelection(team2Adapter.getPosition(matchModel.predictionData.batsmanTeam_2));
								spinner4.setSelection(team2Adapter.getPosition(matchModel.predictionData.bowlerTeam_2));
							}
							ArrayAdapter<String> momAdapter = new ArrayAdapter<String>(
									PredictActivity.this,
									android.R.layout.simple_spinner_item,
									MomName_list);
							momAdapter
									.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

							spinner5.setAdapter(momAdapter);
							if( matchModel.predictionData.batsmanTeam_1 !=null) {
								spinner5.setSelection(momAdapter.getPosition(matchModel.predictionData.manOfMatch));
							}
							// Winner choices are just the two team names in server order, so the
							// saved Result is matched against them as text.
							teamName_list.add(matchModel.TeamOneName);
							teamName_list.add(matchModel.TeamTwoName);
							ArrayAdapter<String> winnerAdapter = new ArrayAdapter<String>(
									PredictActivity.this,
									android.R.layout.simple_spinner_item,
									teamName_list);
							winnerAdapter
									.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

							spinner6.setAdapter(winnerAdapter);
							if( matchModel.predictionData.batsmanTeam_1 !=null) {
								spinner6.setSelection(winnerAdapter.getPosition(matchModel.predictionData.result));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Runs after both a full parse and a caught failure, so the dialog never
						// stays up once a response arrives.
						pDialog.dismiss();
						jsonObject = null;
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						pDialog.dismiss();
						System.out.println("Something went wrong!");
						volleyError.printStackTrace();
					}
				});

		// 8 s timeout with one retry; with Volley's default backoff multiplier of 1, the retry's
		// timeout grows to 16 s.
		jsonObject.setRetryPolicy(new DefaultRetryPolicy(8000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// requestQueue comes from BaseActivity; Volley delivers responses on the main thread,
		// which is why the listeners can update views directly.
		requestQueue.add(jsonObject);

	}

	/**
	 * Sends the save URL built by the submit handler; on success it shows the server's message,
	 * opens PslSchedule and finishes this activity, so back does not return to the form.
	 */
	public void MakeServiceRequest(final String url) {

		pDialog = new ProgressDialog(this);
		pDialog.setMessage(getResources().getString(R.string.please_wait));
		pDialog.setIndeterminate(false);
		pDialog.setCancelable(true);
		pDialog.show();
		Log.e("url : ", url);
		jsonObject = new JsonObjectRequest(Request.Method.GET, url,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						Log.d("service_response", response.toString());
						try {
							// Dismissed first, so the dialog closes even when message is missing
							// and the JSONException skips the navigation.
							pDialog.dismiss();
							String message = response.getString("message");
							Log.d("Message", message);
							Toast.makeText(PredictActivity.this, message,
									Toast.LENGTH_LONG).show();
							Intent intent = new Intent(PredictActivity.this,
									PslSchedule.class);

							startActivity(intent);
							finish();
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						pDialog.dismiss();
						Toast.makeText(PredictActivity.this, "Error",
								Toast.LENGTH_LONG).show();
						System.out.println("Something went wrong!");
						volleyError.printStackTrace();
					}
				});
		// 10 s first timeout with one retry, longer than the load's 8 s.
		jsonObject.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		requestQueue.add(jsonObject);
	}
}
