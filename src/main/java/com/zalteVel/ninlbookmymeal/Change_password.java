/*
 * Changes the password for the account whose id arrives as the "id" intent extra. change_password
 * rejects blank input, then send_data posts the new password and id and reads the "response" field
 * of the reply. A value of "1" is success and opens HomeActivity; any other reply is shown raw as
 * a toast. Back asks for confirmation and then goes to the device home screen.
 */
package com.zalteVel.ninlbookmymeal;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.zalteVel.ninlbookmymeal.networking.Repo;
import com.zalteVel.ninlbookmymeal.utils.Loading;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Change_password extends AppCompatActivity {
    String str_pwd;
    EditText change;
    String url = BuildConfig.BASE_URL+"api=do_change_pwd";
    SharedPreferences pref;
    /**
     * Static, and set from the intent on every onCreate; it is sent as the account id.
     */
    public static String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
         id = intent.getStringExtra("id");
        setContentView(R.layout.activity_change_password);
        change = findViewById(R.id.password);
    }

    public void change_password(View view) {
      String password =   change.getText().toString().trim();
      // Input is trimmed first, so a password of only spaces counts as blank.
      if (password.equals("")){
          Toast.makeText(this, "Enter New Password.", Toast.LENGTH_SHORT).show();
      }
      else{
            send_data();
        }
    }
    private void send_data(){
        Loading loadingDialog = new Loading(Change_password.this);
        loadingDialog.show();
        // Stored in a field because getParams reads it when Volley builds the request body.
        str_pwd = change.getText().toString().trim();

        StringRequest stringRequest=new StringRequest(Request.Method.POST,url,
                s -> {
                    String result = null;
                    try {
                        // If the body is not a JSON object, result stays null and the failure
                        // branch shows the raw text.
                        result = new JSONObject(s).optString("response");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Only the exact string "1" counts as success; "0", an empty value or a
                    // missing field all take the else branch.
                    if("1".equals(result))
                    {
                        Toast.makeText(this, "Password Changed Successfully !", Toast.LENGTH_SHORT).show();

                        startActivity(new Intent(Change_password.this, HomeActivity.class));
                        loadingDialog.close();
                    }
                    else {
                        // Any reply other than success, including server error text, is shown as
                        // is.
                        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
                        loadingDialog.close();
                    }

                },
                volleyError -> {
                    // Volley errors such as timeouts or non-2xx statuses land here, not in the
                    // response branch.
                    Toast.makeText(this, "Something went wrong!!!!", Toast.LENGTH_SHORT).show();
                    volleyError.printStackTrace();
                    loadingDialog.close();
                }
        )
        {
            @Override
            protected Map<String,String> getParams() throws AuthFailureError {
                Map<String,String> params=new HashMap<>();

                params.put("pwd", str_pwd);
                params.put("id", id);

                return params;
            }
        };

        RequestQueue requestQueue= Repo.queue(this);
        requestQueue.add(stringRequest);
    }

    @Override
    public void onBackPressed()
    {
        // Confirming Back opens the launcher home screen with a main/home intent and finishes this
        // screen, instead of returning to the previous one.
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Exit")
                .setMessage("Are you sure?")
                .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {

                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }
                }).setNegativeButton("no", null).show();
    }
}
