/*
 * Lets a user sign in or request a password reset through the service, inside the shared drawer
 * layout. The login button first runs IsValid, which copies both text fields into userEmail and
 * password, and only then builds a form body from those fields for the POST in MakeServiceRequest.
 * A successful reply stores the returned user id in MySharedPreferences, calls SetDrawer, opens
 * PslSchedule and finishes this screen. The forgot-password link reads the email field directly
 * and sends it in a GET query through MakeForgotPasswordRequest, whose reply is only shown as a
 * toast.
 */
package com.zalrarel.product.asiacup;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalrarel.product.asiacup.stats.MySharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    EditText userEmail_et, password_et;
    Button loginBtn, cancelBtn;
    /**
     * Filled by IsValid on each login tap and unchanged between taps, so any code reading them
     * must run after IsValid.
     */
    String userEmail, password;


    TextView forgetPass;

    MySharedPreferences mySharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.activity_login, null, false);
        mDrawerLayout.addView(contentView, 0);
        title_TV.setText("Login Form");

        mySharedPreferences = new MySharedPreferences(this);

        findview();
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (IsValid()) {
                    String url = "http://cricket-service.example/asiacup/service.php?name=login";
                    // Uri.encode percent-encodes reserved characters so the body stays a valid
                    // form string; for example, a password a&b=c is sent as a%26b%3Dc instead of
                    // splitting into an extra field.
                    MakeServiceRequest(url, "email=" + Uri.encode(userEmail) + "&password=" + Uri.encode(password));
                }

            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() just closes this screen; nothing is sent.
                finish();
            }
        });

        forgetPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String user_email = userEmail_et.getText().toString();
                if (user_email.isEmpty() || user_email == null) {
                    Toast.makeText(LoginActivity.this, "Please enter your email and then press forget password text", Toast.LENGTH_LONG).show();
                } else {
                    // The email is appended to the query string and encoded the same way as the
                    // login body, so an address containing + or & reaches the server intact.
                    String url = "http://cricket-service.example/asiacup/service.php?name=forgotpass&email=" + Uri.encode(user_email);
                    MakeForgotPasswordRequest(url);
                }

            }

        });
    }

    private void findview() {
        userEmail_et = (EditText) findViewById(R.id.user_name);
        password_et = (EditText) findViewById(R.id.user_password);
        loginBtn = (Button) findViewById(R.id.login_btn);
        cancelBtn = (Button) findViewById(R.id.cancel_btn);
        forgetPass = (TextView) findViewById(R.id.forget);

    }

    /**
     * Checks the email before the password and stops at the first empty one, so at most one toast
     * appears; whitespace-only input counts as not empty and passes.
     */
    private boolean IsValid() {
        boolean isValid = true;
        userEmail = userEmail_et.getText().toString();
        password = password_et.getText().toString();
        if (userEmail.isEmpty() || userEmail == null) {
            Toast.makeText(LoginActivity.this, getResources().getString(R.string.empty_email), Toast.LENGTH_LONG).show();
            userEmail_et.setFocusable(true);
            isValid = false;
        } else if (password.isEmpty() || password == null) {
            Toast.makeText(LoginActivity.this, getResources().getString(R.string.empty_password), Toast.LENGTH_LONG).show();
            isValid = false;
        }

        return isValid;
    }

    /**
     * Sends a GET and shows the reply's message field as a toast; nothing is stored and the screen
     * stays open, so the user can log in afterward.
     */
    private void MakeForgotPasswordRequest(String url) {
        password_et.setFocusable(true);

        // Initialize a new JsonObjectRequest instance
        Log.e("url : ", url);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET,
                url,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Process the JSON
                        Log.d("service_response", response.toString());
                        try {
                            // A reply without message throws JSONException, which is only logged,
                            // so the user sees no toast.
                            String message = response.getString("message");
                            Toast.makeText(LoginActivity.this, message, Toast.LENGTH_LONG).show();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Do something when error occurred
                        Toast.makeText(LoginActivity.this, "Error", Toast.LENGTH_LONG).show();
                        System.out.println("Something went wrong!");
                        error.printStackTrace();

                    }
                }
        );
        // The first timeout is 10000 ms; with Volley's default of one retry and multiplier 1, the
        // second attempt gets 20000 ms.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Public and parameterized by url and body, but its success path always treats the reply as a
     * login.
     */
    public void MakeServiceRequest(String url, String params) {
        password_et.setFocusable(true);

        // Initialize a new JsonObjectRequest instance; the email and password go in the form body, not the url
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST,
                url,
                params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Process the JSON
                        Log.d("service_response", response.toString());
                        try {
                            // Both message and user_id are required: if user_id is missing, the
                            // message toast has already shown, then getString throws and the
                            // screen stays open with nothing stored.
                            String message = response.getString("message");
                            Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
                            String UserId = response.getString("user_id");
                            // Saved first, so the id is in preferences by the time SetDrawer runs
                            // and PslSchedule opens.
                            mySharedPreferences.SetUserID(UserId);
                            Log.d("UserId", UserId);
                            SetDrawer();
                            Intent intent = new Intent(LoginActivity.this, PslSchedule.class);
                            startActivity(intent);
                            // finish() removes the login screen, so Back from PslSchedule does not
                            // return to it.
                            finish();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Do something when error occurred
                        Toast.makeText(LoginActivity.this, "Error", Toast.LENGTH_LONG).show();
                        System.out.println("Something went wrong!");
                        error.printStackTrace();

                    }
                }
        ) {
            // Replaces the JSON content type that Volley's JSON requests declare by default, so
            // the server parses the body as form fields.
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        requestQueue.add(jsonObjectRequest);
    }

}
