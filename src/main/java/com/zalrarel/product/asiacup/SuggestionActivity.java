/*
 * Sends a user's name, email and suggestion to the suggestion service as query parameters on a GET
 * request, then opens MainActivity once the server replies. The click handler calls IsValid, which
 * reads and URL-encodes the three fields into sug_name, sug_email and sug_suggestion and checks
 * them. The handler then builds the URL from those encoded values and passes it to
 * MakeServiceRequest. The server's message field is shown as a toast before MainActivity starts.
 */
package com.zalrarel.product.asiacup;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class SuggestionActivity extends BaseActivity {
    Button submit_suggestion;
    EditText name,email,suggestion;
    /**
     * Hold URL-encoded text written by IsValid. The click handler reads them right after, so each
     * URL uses the text from that same click.
     */
    String sug_name,sug_email,sug_suggestion;
    JsonObjectRequest jsonObject;
    ProgressDialog pDialog;

    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View myView = inflater.inflate(R.layout.activity_suggestion, null, false);
        mDrawerLayout.addView(myView, 0);
        title_TV.setText("Suggestions");
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

            name=(EditText)findViewById(R.id.sug_name);
            email=(EditText)findViewById(R.id.sug_email);
            suggestion=(EditText)findViewById(R.id.suggestion);

        submit_suggestion=(Button)findViewById(R.id.sug_submit_btn);

        submit_suggestion.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (IsValid())
                {
                    // The values are already encoded, so a suggestion such as "good & fast"
                    // arrives as good+%26+fast and cannot end the message parameter early.
                    String url = "http://cricket-service.example/asiacup/service.php?name=suggestion&email=" + sug_email
                            + "&fullname=" + sug_name + "&message=" + sug_suggestion;
                    MakeServiceRequest(url);



                } else {
                    // Shown for any failed check, including an empty name or suggestion, for which
                    // IsValid shows no toast of its own.
                    Toast.makeText(SuggestionActivity.this, "please ensure you entered correct Email", Toast.LENGTH_SHORT).show();
                }
            }
        });




    }

    /**
     * Checks email, then name, then suggestion, and stops at the first empty one; only the email
     * case shows a toast. Encoding before checking does not change emptiness, since an empty
     * string encodes to an empty string.
     */
    private boolean IsValid(){
        boolean flag = true;
        try {
            sug_name= URLEncoder.encode(name.getText().toString(),"UTF-8");
            sug_email=URLEncoder.encode(email.getText().toString(),"UTF-8");
            sug_suggestion=URLEncoder.encode(suggestion.getText().toString(),"UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if(sug_email.isEmpty() || sug_email==null){
            Toast.makeText(this, getResources().getString(R.string.empty_email), Toast.LENGTH_LONG).show();
            flag=false;
            email.setFocusable(true);
        }

       else if(sug_name.isEmpty() || sug_name==null){
            flag=false;
        }

       else if(sug_suggestion.isEmpty() || sug_suggestion==null){
            flag=false;
        }

        return flag;
    }


    public void MakeServiceRequest(String url) {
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
                            // Dismissed before reading the reply, so it closes even if the message
                            // key is missing.
                            pDialog.dismiss();
                            String message = response.getString("message");
                            Log.d("Message",message);
                            Toast.makeText(SuggestionActivity.this,message, Toast.LENGTH_LONG).show();
                            // Started only after the reply is parsed. On a network error the user
                            // stays on this form with their text kept.
                            Intent intent=new Intent(SuggestionActivity.this,MainActivity.class);
                            startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                Toast.makeText(SuggestionActivity.this, "Error", Toast.LENGTH_LONG).show();
                System.out.println("Something went wrong!");
                error.printStackTrace();
            }
        });
        // Each attempt has a 10000 ms timeout, with Volley's default retry count and backoff
        // multiplier.
        jsonObject.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to volley request queue
        requestQueue.add(jsonObject);
    }




}
