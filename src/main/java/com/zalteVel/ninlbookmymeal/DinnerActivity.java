/*
 * Shows the dinner menu for one meal date, collects a quantity per item and places the order, then
 * opens ConfrmationActivity with what the server returns. retrieveData posts the user id and date,
 * fills productList from the response and installs a ProductAdapter2 whose callback records each
 * quantity in selectedItems. send_data shows the chosen items in a confirmation dialog, and
 * Confirm calls send_data_this, which posts selectedItems as a JSON body. The static quant flag
 * blocks send_data until at least one quantity has been entered.
 */
package com.zalteVel.ninlbookmymeal;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zalteVel.ninlbookmymeal.networking.Repo;
import com.zalteVel.ninlbookmymeal.utils.Loading;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DinnerActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private List<Canteen> productList;
    private ProductAdapter2 adapter;
    /**
     * Order-placing endpoint; send_data_this posts the JSON body here.
     */
    private static final String url1 = "https://apps.mealbooking.example/canteen/api.php?auth_key=YOUR_AUTH_KEY&api=order";
    /**
     * Static, so these outlive the activity. quant is only a flag meaning some quantity was
     * entered on this screen: onCreate resets it, and so does a successful order.
     */
    private static String quant,pssid;
    /**
     * Taken from the intent extras "canteenId" and "canteenName". cId is sent with the order, and
     * both are forwarded to ConfrmationActivity.
     */
    String cId,cList;
    /**
     * onCreate overwrites this with the "id" stored in the "user_details" preferences, which is
     * null if none is stored.
     */
    private static String passid = "NULL";
    private String  mealDate;
    private Button submit;
    private Loading loadingDialog;
    private static ArrayList<String> canteenArrayList = new ArrayList<>();
    private List<Menu> menuList;
    /**
     * One map holds both item-id-to-quantity pairs and the fixed keys user_id, meal_date and
     * canteen_id, and it becomes the order's JSON body. For example, item "12" with quantity "2"
     * appears as "12":"2" beside the three fixed keys.
     */
    private  HashMap<String, String> selectedItems;
    private SharedPreferences pref;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dinner);
        pref = getSharedPreferences("user_details", Context.MODE_PRIVATE);
        passid=pref.getString("id",null);
        Intent intent = getIntent();
        mealDate = intent.getStringExtra("nxt_date");
        cId = intent.getStringExtra("canteenId");
        cList = intent.getStringExtra("canteenName");

        loadingDialog = new Loading(this);
        productList = new ArrayList<>();
        recyclerView = findViewById(R.id.recycler_view);
        submit = findViewById(R.id.submit);
        selectedItems = new HashMap<>();
        // Cleared on each creation, because the static value would otherwise carry over from an
        // earlier visit and let send_data pass its check.
        quant = null;

        recyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Placeholder adapter over the still-empty list; retrieveData replaces it once the menu
        // arrives.
        adapter = new ProductAdapter2(DinnerActivity.this, productList, (menuItem, canteenPrice, qty) -> {
            productList.add(menuItem);

            Canteen product = new Canteen();

            product.setName(menuItem.getName());
            product.setId(menuItem.getId());
            product.setPrice((menuItem.getPrice()));
            productList.add(product);
        });
        recyclerView.setAdapter(adapter);

        ImageButton button_back = findViewById(R.id.buttonXYZ);
        button_back.setOnClickListener(view -> {
            Intent homeIntent = new Intent(DinnerActivity.this, HomeActivity.class);
            startActivity(homeIntent);
            finish();
        });

        retrieveData();
    }

    /**
     * Loads menu "4" for mealDate, showing the spinner and hiding submit until the request ends.
     * It always returns null; the result lands in productList and a new adapter.
     */
    private String retrieveData() {
        String menuID ="4";
        String URL_POST_2 = "https://apps.mealbooking.example/canteen/api.php?auth_key=YOUR_AUTH_KEY&api=menu&menu="+menuID;

        loadingDialog.show();
        // Submit also stays hidden on failure, because the error path leaves this screen.
        submit.setVisibility(View.INVISIBLE);

        StringRequest stringRequest = new StringRequest(
                Request.Method.POST,
                URL_POST_2,
                response -> {
                    try {
                        loadingDialog.close();
                        submit.setVisibility(View.VISIBLE);

                        // Expects a JSON array whose objects each have id, menu_id, name, price,
                        // creation_date and status. A missing key ends the loop in the catch, and
                        // the adapter below is then not installed.
                        JSONArray jsonArray = new JSONArray(response);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject itemJson = jsonArray.getJSONObject(i);

                            String id_retrieve = itemJson.getString("id");

                            String menu_id = itemJson.getString("menu_id");

                            String item_name = itemJson.getString("name");

                            String item_price = itemJson.getString("price");

                            String date_time = itemJson.getString("creation_date");

                            String status = itemJson.getString("status");


                            Canteen canteen = new Canteen(id_retrieve, menu_id, item_name, item_price, date_time, status);



                            productList.add(canteen);


                        }


                        // Runs whenever the user sets a quantity. The item's entry is overwritten
                        // by the latest qty, and the three fixed keys are written again each time,
                        // so the map is complete once any item has been chosen.
                        adapter = new ProductAdapter2(DinnerActivity.this, productList, (menuItem, canteenPrice, qty) -> {
                            String id1 = menuItem.getId();
                            quant = qty;
                            pssid = passid;
                            selectedItems.put(id1, qty);
                            selectedItems.put("user_id", passid);
                            selectedItems.put("meal_date", mealDate);
                            selectedItems.put("canteen_id", cId);
                        });
                        recyclerView.setAdapter(adapter);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(this, "Something Went Wrong!!!", Toast.LENGTH_SHORT).show();
                    }
                }, error -> {
            // On failure the user is sent home and this screen closes, so no order can be placed
            // without a menu.
            loadingDialog.close();
            Toast.makeText(this, "Something Went Wrong!!!", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("user_id", passid);
                map.put("meal_date", mealDate);

                return map;
            }
        };

        RequestQueue requestQueue = Repo.queue(DinnerActivity.this);

        requestQueue.add(stringRequest);
        return null;
    }


    /**
     * Requires quant to have been set by the adapter callback. With an empty adapter, nothing
     * happens at all.
     */
    public void send_data(View view) {
        if(quant==null) {
            Toast.makeText(this, "Please enter the Quantity", Toast.LENGTH_SHORT).show();
        }
        else{

            if (adapter.getItemCount()>0){
                ScrollView scrollView = new ScrollView(this);
                LinearLayout  linearLayout = new LinearLayout(this);
                linearLayout.setOrientation(LinearLayout.VERTICAL);

                // The clone lets each matched id be removed after its first row, so an id that
                // appears twice in productList gets only one row. Quantities are still read from
                // selectedItems.
                final HashMap<String, String> mapToConfirm = (HashMap<String, String>) selectedItems.clone();
                for (Canteen canteen: productList) {
                    if((mapToConfirm.get(canteen.getId()))!=null) {
                        View layout = View.inflate(this, R.layout.layout_confirm, null);
                        TextView itemName, quantity, date_item,time_type;
                        itemName = layout.findViewById(R.id.item_name);
                        quantity = layout.findViewById(R.id.item_quantity);
                        date_item = layout.findViewById(R.id.item_receive_date);
                        time_type = layout.findViewById(R.id.item_type);

                        itemName.setText(canteen.getName());
                        quantity.setText(selectedItems.get(canteen.getId()));
                        date_item.setText(mealDate);
                        time_type.setText("Dinner");

                        linearLayout.addView(layout);
                        mapToConfirm.remove(canteen.getId());
                    }
                }

                scrollView.addView(linearLayout);

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Confirm Booking");
                builder.setView(scrollView);
                // Cancel leaves selectedItems untouched, so a later confirm sends the same picks
                // plus any new ones.
                builder.setNegativeButton("Cancel", null)
                        .setPositiveButton("Confirm", (dialog, which) -> {
                    send_data_this();
                }).show();
                // Disabled for 500 ms so that a double tap doesn't open two dialogs.
                view.setEnabled(false);
                view.postDelayed(()->view.setEnabled(true), 500);


            }

        }


    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }
    /**
     * Sends the whole selection as one JSON object by overriding getBody, not as form parameters.
     */
    private void send_data_this() {
        loadingDialog.show();
        // Serialized once when the request is built, so later edits to selectedItems do not change
        // this request.
        final String requestBody = new Gson().toJson(selectedItems);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url1, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    loadingDialog.close();
                    // An empty array leaves all four values null, and they are forwarded as null
                    // extras. ConfrmationActivity needs "otp_res" to contain a comma.
                    String otp = null, date = null, time = null, bookingTime = null;
                    try {
                        JSONArray jsonArray = new JSONArray(response);

                        // If several entries come back, the last one's values are forwarded. If
                        // parsing fails, this screen stays open and tells the user.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject orderJson = jsonArray.getJSONObject(i);

                            otp = orderJson.getString("otp");
                            date = orderJson.getString("date");
                            time = orderJson.getString("time");
                            bookingTime = orderJson.getString("booking_time");

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(DinnerActivity.this, "Something Went Wrong!!!", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    Intent intent = new Intent(getApplicationContext(), ConfrmationActivity.class);
                    intent.putExtra("otp_res", otp);
                    intent.putExtra("date", date);
                    intent.putExtra("time", time);
                    intent.putExtra("booking_time", bookingTime);
                    intent.putExtra("canteen_id", cId);
                    intent.putExtra("canteen_name", cList);
                    startActivity(intent);
                    // Resets the flag so that send_data asks for a quantity again.
                    quant = null;

                }
                // finish and clear run once a response parses. The intent extras are plain
                // strings and are not affected by clearing the map.
                finish();
                selectedItems.clear();
                Toast.makeText(DinnerActivity.this, "Order Sent Successfully", Toast.LENGTH_LONG).show();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The selection is kept, so pressing submit again retries with the same items.
                loadingDialog.close();
                Toast.makeText(DinnerActivity.this, error.toString(), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            public byte[] getBody() {
                try {
                    // The body is the UTF-8 bytes of the JSON; if encoding fails, this branch
                    // sends no body.
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        };

        RequestQueue requestQueue = Repo.queue(DinnerActivity.this);
        requestQueue.add(stringRequest);
    }

}
