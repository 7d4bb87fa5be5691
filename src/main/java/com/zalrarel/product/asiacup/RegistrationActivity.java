/*
 * Collects name, email, password, phone and address, checks that the first three are filled, and
 * posts all five as a URL-encoded form to the register service. onClick sends the button to
 * SubmitRequest, which calls IsValid to read and check the fields, encodes them, builds the form
 * string and hands it to MakeServiceRequest. On a reply, any user_id is saved in
 * MySharedPreferences and the server's message is shown. Unless the message is the duplicate-email
 * text, the inherited SetDrawer and LoadData are called with the schedule query. IsValid and
 * SubmitRequest share the String fields.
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
import android.widget.FrameLayout;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalrarel.product.asiacup.stats.MySharedPreferences;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationActivity extends BaseActivity implements View.OnClickListener{
    Button registerForm_btn;
    EditText Name_et, Email_et, Password_et, Phone_et, Adress_et;
    /**
     * IsValid fills these with the raw text. SubmitRequest then replaces email, phone and password
     * with their encoded forms, while name and adress stay raw.
     */
    String name, email, password, phone, adress;
    JsonObjectRequest jsonObjectRequest;
    ProgressDialog pDialog;
    MySharedPreferences mySharedPreferences;
    /**
     * Hold the encoded name and address, kept apart from the raw name and adress fields.
     */
    String userName_text, userAdress_text;
    FrameLayout login;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View myView = inflater.inflate(R.layout.activity_rigestration, null, false);
        mDrawerLayout.addView(myView, 0);

        title_TV.setText("Registration Form");

        // Created before any click can happen, because the response handler writes the user id
        // through it.
        mySharedPreferences = new MySharedPreferences(this);
        SetViews();
    }

    private void SetViews() {
        Name_et = (EditText) findViewById(R.id.name_reg);
        Email_et = (EditText) findViewById(R.id.email_reg);
        Password_et = (EditText) findViewById(R.id.password_reg);
        Phone_et = (EditText) findViewById(R.id.phone_reg);
        Adress_et = (EditText) findViewById(R.id.adress_reg);
        registerForm_btn = (Button) findViewById(R.id.registerForm_btn);
        registerForm_btn.setOnClickListener(this);
        login=(FrameLayout)findViewById(R.id.login_reg);
        login.setOnClickListener(this);
    }

    /**
     * Checks name, then email, then password, and stops at the first empty one, so at most one
     * toast appears. Phone and address may be empty. Returns true only when all three checked
     * fields are non-empty.
     */
    private boolean IsValid(){
        boolean flag = true;
        name= Name_et.getText().toString();
        email=Email_et.getText().toString();
        password=Password_et.getText().toString();
        phone=Phone_et.getText().toString();
        adress=Adress_et.getText().toString();
        if(name.isEmpty() || name==null){
            Toast.makeText(this, getResources().getString(R.string.empty_name), Toast.LENGTH_LONG).show();
            flag = false ;
            Name_et.setFocusable(true);
        }
        else if(email.isEmpty() || email==null){
            Toast.makeText(this, getResources().getString(R.string.empty_email), Toast.LENGTH_LONG).show();
            flag=false;
            Email_et.setFocusable(true);
        }
        else if(password.isEmpty() || password==null){
            Toast.makeText(this, getResources().getString(R.string.empty_password), Toast.LENGTH_LONG).show();
            flag=false;
            Password_et.setFocusable(true);
        }


        return flag;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId())
        {
            case R.id.registerForm_btn:
                SubmitRequest();
                break;
            case R.id.login_reg:
                // This screen is not finished, so it stays on the back stack under the login
                // screen.
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                Toast.makeText(this,"Login with different account.",Toast.LENGTH_LONG).show();
                break;
        }
    }
    private void SubmitRequest() {
        if(IsValid()){
            try {
                // URLEncoder turns spaces into '+' and escapes '&' and '='. For example, "Ann Lee"
                // becomes "Ann+Lee", and no value can split the form into extra fields.
                userName_text = URLEncoder.encode(name, "UTF-8");
                userAdress_text = URLEncoder.encode(adress, "UTF-8");
                email = URLEncoder.encode(email, "UTF-8");
                phone = URLEncoder.encode(phone, "UTF-8");
                password = URLEncoder.encode(password, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            String url = "http://cricket-service.example/asiacup/service.php?name=register";
            String params = "fullname=" + userName_text
                    + "&email=" + email
                    + "&phone=" + phone + "&address=" + userAdress_text +"&password="+password;
            MakeServiceRequest(url, params);
        }
    }

    public void MakeServiceRequest(String url, String params) {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage(getResources().getString(R.string.please_wait));
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        pDialog.show();

        // the user's details and password go in the form body, not the url
        jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, params,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("service_response", response.toString());
                        try {
                            // Dismissed first, so the dialog closes even if reading the reply
                            // throws below.
                            pDialog.dismiss();
                            String UserId = null;
                            // user_id has its own try, so a reply without it still reaches the
                            // message handling below.
                            try {
                                UserId = response.getString("user_id");
                                mySharedPreferences.SetUserID(UserId);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            String message = response.getString("message");
                            Log.d("Message",message);
                            Toast.makeText(RegistrationActivity.this,message, Toast.LENGTH_LONG).show();
                            // This is an exact, case-sensitive text match. Any other message text
                            // moves on to the drawer setup and the schedule load.
                            if(!message.equals("Email already exists!")){
                                SetDrawer();
                                LoadData("http://cricket-service.example/asiacup/service.php?name=schedule");

                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                Toast.makeText(RegistrationActivity.this, "Error", Toast.LENGTH_LONG).show();
                System.out.println("Something went wrong!");
                error.printStackTrace();
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };
        // Each attempt has a 10000 ms timeout, with Volley's default retry count and backoff
        // multiplier.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to volley request queue
        requestQueue.add(jsonObjectRequest);
    }


}
