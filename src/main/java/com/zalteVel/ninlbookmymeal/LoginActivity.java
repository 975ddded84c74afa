/*
 * Signs a user in by posting the PNo and password fields to the login API. On success it stores
 * the returned id and name in the "user_details" preferences, marks SessionManager as logged in,
 * and opens HomeActivity. Both the startup path for an existing session and the success path call
 * checkChangePassword, which posts the stored id and opens Change_password when the server's
 * change_pwd flag is "Y". forgot requests a reset for the entered PNo, and downloadMenu fetches a
 * link from the server and opens it with ACTION_VIEW. Every request goes through Repo.queue and
 * shows the Loading dialog until its response or error arrives; back must be pressed twice within
 * two seconds to leave.
 */
package com.zalteVel.ninlbookmymeal;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zalteVel.ninlbookmymeal.networking.Repo;
import com.zalteVel.ninlbookmymeal.utils.Loading;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {


    EditText ed_pno, ed_pasword , pno;
    SharedPreferences sharedpreferences;
    String str_pno, str_passwrd,str_pno1;
    /**
     * Static, so the values persist beyond this activity. uid and user_name come from the login
     * reply; change_password_id is read from preferences.
     */
    public static String uid,user_name,change_password_id;
    public static final String mypreference = "mypref";
    SessionManager sessionManager;
    String url="https://api.canteen.example/bookmymeal/api.php?auth_key=YOUR_AUTH_KEY&api=login";
    Button forget,register;
    private TextView mailText;
    private Object JSONArray;
    public Loading loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);


        loadingDialog = new Loading(LoginActivity.this);
        ed_pno = findViewById(R.id.ed_pno);
        ed_pasword = findViewById(R.id.ed_password);
        sessionManager = new SessionManager(getApplicationContext());
        sharedpreferences = getSharedPreferences("user_details", MODE_PRIVATE);
        // An earlier login's session skips the form entirely, but the change-password check still
        // runs using the id saved at that login.
        if (sessionManager.isLoggedIn()) {
            Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
            startActivity(intent);
            checkChangePassword();
            finish();
        }


    }
    public void downloadMenu(View view)
    {
        loadingDialog.show();
        // The link API's reply body is the link itself, sent as a JSON-encoded string.
        StringRequest request=new StringRequest(Request.Method.POST, "https://api.canteen.example/bookmymeal/api.php?auth_key=YOUR_AUTH_KEY&api=link", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    loadingDialog.close();
                    // Removing quotes and then backslashes turns a JSON string literal with
                    // escaped slashes into a plain address that Uri.parse can use.
                    s=s.replaceAll("\"","");
                    s=s.replaceAll("\\\\","");
                    Intent send = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
                    startActivity(send);

                } catch (Exception e) {
                    Log.d("Error",e.getMessage());
                }
                Log.d("Response",s);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                loadingDialog.close();
                volleyError.printStackTrace();
            }
        });
        RequestQueue queue= Repo.queue(this);
        queue.add(request);
    }
    public void forgot(View view)
    {
        // Only an exactly empty field is refused here; surrounding spaces are trimmed later, in
        // send_data.
        if (ed_pno.getText().toString().equals(""))
            Toast.makeText(LoginActivity.this,"Enter PNo.",Toast.LENGTH_SHORT).show();

        else {

            send_data();
        }




    }
    private void send_data() {


        loadingDialog.show();
        str_pno1 = ed_pno.getText().toString().trim();
        // Uri.encode percent-encodes the PNo so that characters like spaces or '&' cannot break
        // the query string.
        String urldata="https://api.canteen.example/bookmymeal/api.php?auth_key=YOUR_AUTH_KEY&api=forgotpwd&Pno="+Uri.encode(str_pno1);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, urldata,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // result stays null when the body is not a JSON object. "1".equals(null)
                        // is false, so that case falls to the else branch.
                        String result = null;
                        try {
                            result = new JSONObject(response).optString("response");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if ("1".equals(result)) {
                            Toast.makeText(LoginActivity.this, " Please Check your E-Mail or SMS", Toast.LENGTH_SHORT).show();
                            loadingDialog.close();
                        } else {
                            // Any reply other than "1" is shown to the user as the raw response
                            // text.
                            Toast.makeText(LoginActivity.this, response, Toast.LENGTH_SHORT).show();
                            loadingDialog.close();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Log.i("you are serching", String.valueOf(error));
                loadingDialog.close();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> Pn = new HashMap<String, String>();

                return Pn;
            }
        };

        // A 20-second timeout with zero retries, so a slow reply does not cause the reset request
        // to be sent again.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Repo.queue(LoginActivity.this);
        requestQueue.add(stringRequest);
    }
    public void Login(View view)
    {
        // PNo is checked before password, and the first empty field stops the login with a toast.
        if (ed_pno.getText().toString().equals(""))
            Toast.makeText(LoginActivity.this, "Enter PNO.", Toast.LENGTH_SHORT).show();
        else if (ed_pasword.getText().toString().equals(""))
            Toast.makeText(LoginActivity.this, "Enter Password", Toast.LENGTH_SHORT).show();
        else
        {
            loginUser();
        }

    }

    private void loginUser() {

        loadingDialog.show();

        // Stored in fields because getParams reads them later, when Volley builds the request
        // body.
        str_pno = ed_pno.getText().toString().trim();
        str_passwrd = ed_pasword.getText().toString().trim();

        StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loadingDialog.close();
                String s = null;
                try {
                    // This first pass only tests for a user: s ends up holding element 0's "name".
                    // An empty array, a non-array body or a missing "name" leaves s null, which
                    // leads to "User Not Found".
                    JSONArray jArray = new JSONArray(response);
                    JSONObject json_data;


                    for (int i = 0; i < jArray.length(); i++) {
                        json_data = jArray.getJSONObject(0);
                         s = json_data.getString("name");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (s != null)
                {
                    try {
                        JSONArray jArray = new JSONArray(response);
                        JSONObject json_data;

                        // With several elements, each one overwrites uid and user_name, so the
                        // last element's values are the ones saved.
                        for (int i = 0; i < jArray.length(); i++) {
                            json_data = jArray.getJSONObject(i);
                            uid = json_data.getString("id");
                            user_name = json_data.getString("name");

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The session flag is set before the preferences are written, so a later start
                    // skips the form even if no id was returned.
                    sessionManager.setLogin(true);


                    ed_pno.setText("");
                    ed_pasword.setText("");
                    Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                    startActivity(intent);
                    Toast.makeText(LoginActivity.this, "Logged in Successfully!", Toast.LENGTH_SHORT).show();
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString("id", uid);
                    editor.putString("name",user_name);
                    // apply updates the in-memory preferences immediately, so
                    // checkChangePassword's read of "id" on the next line sees the new value.
                    editor.apply();
                    checkChangePassword();
                    finish();
                }
                else {
                    Toast.makeText(LoginActivity.this, "User Not Found\nPlease Register", Toast.LENGTH_SHORT).show();
                }


            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(LoginActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                loadingDialog.close();

            }

        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> Pn = new HashMap<String, String>();
                // Sent as a form-encoded POST body under the keys "pno" and "password".
                Pn.put("pno", str_pno);
                Pn.put("password", str_passwrd);

                return Pn;
            }
        };
        RequestQueue requestQueue = Repo.queue(this);
        requestQueue.add(strReq);
    }
    // opens the change-password screen when the server flags the stored user
    private void checkChangePassword() {

        SharedPreferences preferences=getSharedPreferences("user_details",MODE_PRIVATE);
        // This is null when no id has been stored. The null value is still put into the request
        // parameters.
        change_password_id=(preferences.getString("id", null));
        loadingDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,"https://api.canteen.example/bookmymeal/api.php?auth_key=YOUR_AUTH_KEY&api=change_pwd", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                loadingDialog.close();

                try {
                    JSONArray jsonArray = new JSONArray(response);
                    String changePwd = null;
                    // Only the last element's change_pwd value is kept. The comparison ignores
                    // case, so "y" also opens the change screen.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        changePwd = object.getString("change_pwd");
                    }

                    if (changePwd != null && changePwd.equalsIgnoreCase("Y")) {
                        Intent intent = new Intent(LoginActivity.this, Change_password.class);
                        intent.putExtra("id", change_password_id);
                        startActivity(intent);
                    }

                } catch (JSONException e) {
                    loadingDialog.close();
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingDialog.close();
                error.printStackTrace();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("id", change_password_id);
                return params;
            }
        };
        RequestQueue requestQueue = Repo.queue(LoginActivity.this);
        requestQueue.add(stringRequest);
    }


    /**
     * Set by the first back press and cleared 2000 ms later. A second press inside that window
     * performs the normal back action.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        // Created on the UI thread, so the Handler posts the reset to the main looper.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }
}
