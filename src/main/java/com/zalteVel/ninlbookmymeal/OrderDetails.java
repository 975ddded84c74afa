/*
 * Shows the item names of one order. The "order_no" extra is posted as a form field to the
 * orderdet endpoint, and each item_name in the JSON array reply is appended to a single TextView.
 * The loading dialog is shown before the request and closed on both the success and error paths.
 */
package com.zalteVel.ninlbookmymeal;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.zalteVel.ninlbookmymeal.networking.Repo;
import com.zalteVel.ninlbookmymeal.utils.Loading;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetails extends AppCompatActivity {
    public String url4 = "https://canteen.example/bookmymeal/api.php?auth_key=YOUR_AUTH_KEY&api=orderdet";
    Loading loading;
    TextView text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        Intent intent = getIntent();
        text = findViewById(R.id.textVieew);
        // Null if the caller did not supply "order_no"; it is still put into the request
        // parameters.
        String order_no = intent.getStringExtra("order_no");
        loading = new Loading(this);
        loading.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url4, response -> {
            try {
                loading.close();
                JSONArray jo = new JSONArray(response);
                // Each item_name is listed on its own line. The raw response is toasted once per
                // element.
                for (int i = 0; i < jo.length(); i++) {
                    JSONObject jsonObject = jo.getJSONObject(i);
                    String item_name = jsonObject.getString("item_name");
                    Toast.makeText(this, response, Toast.LENGTH_SHORT).show();
                    text.append((i == 0 ? "" : "\n") + item_name);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            loading.close();
            Toast.makeText(this, "Something went wrong!!!!", Toast.LENGTH_SHORT).show();
            error.printStackTrace();
        }) {
            // Builds the POST form body; only order_no is sent.
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("order_no", order_no);
                return params;
            }
        };
        Repo.queue(this).add(stringRequest);


    }

}
