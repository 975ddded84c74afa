/*
 * Loads the breakfast menu from the server, lets the user pick quantities per item, and posts the
 * order. onCreate reads the user id and the date and canteen extras, then calls retrieveData.
 * retrieveData fills productList and attaches an adapter whose callback records each chosen
 * quantity in selectedItems and the static quant. send_data shows a confirmation dialog built from
 * productList and selectedItems. send_data_this posts selectedItems as JSON and opens the
 * confirmation screen with the returned booking details.
 */
package com.zalteVel.ninlbookmymeal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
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

public class BreakfastActivity extends AppCompatActivity{

    /**
     * Menu rows parsed from the server; the attached adapter is built on this same list.
     */
    private List<Canteen> productList;

    //the recyclerview
    private RecyclerView recyclerView;
    private  ProductAdapter adapter;

    /**
     * BASE_URL ends in "&", so each endpoint suffix becomes one more query parameter.
     */
    private static final String url1 = BuildConfig.BASE_URL+"api=order";
    /**
     * Maps each chosen item id to its quantity and also holds the user_id, meal_date and
     * canteen_id entries; the whole map is the order body.
     */
    private HashMap<String, String> selectedItems;
    /**
     * Overwritten in onCreate from preferences; it is null when no "id" was stored.
     */
    private static String passid="NULL";
    private String mealDate;
    /**
     * Last quantity reported by the adapter; send_data refuses to continue while it is null.
     */
    private static String quant;
    private Button submit;
    private Loading loadingDialog ;
    String cId,cList;
    //on create
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_breakfast);

        // The user id stored under "id" goes with both the menu request and the order.
        SharedPreferences forwardpref = getSharedPreferences("user_details", MODE_PRIVATE);
        passid = forwardpref.getString("id", null);
        loadingDialog = new Loading(BreakfastActivity.this);

        submit = findViewById(R.id.submit);
        Intent intentObj = getIntent();
        // canteenList is only passed on to the confirmation screen as canteen_name.
        mealDate = intentObj.getStringExtra("nxt_date");
        cId = intentObj.getStringExtra("canteenId");
        cList = intentObj.getStringExtra("canteenList");

        //initializing the productlist
        productList = new ArrayList<>();
        selectedItems = new HashMap<>();
        // quant is static: a quantity picked on an earlier breakfast screen does not count here.
        quant = null;

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

         // Keeps adapter non-null until the menu arrives; retrieveData replaces it, and only that
         // later adapter is attached to the list.
         adapter  = new  ProductAdapter(BreakfastActivity.this, productList, (items, position, quantity) -> {
                productList.add(items);

                Canteen product = new Canteen();
                product.setName(items.getName());
                product.setId(items.getId());
                product.setPrice(items.getPrice());
                productList.add(product);

        });

        // The top button and Back both return to HomeActivity and finish this screen.
        ImageButton imageButtonXyz = findViewById(R.id.buttonXYZ);
        imageButtonXyz.setOnClickListener(view -> {
            Intent intent = new Intent(BreakfastActivity.this, HomeActivity.class);
            startActivity(intent);
            finish();
        });
        retrieveData();
    }

    //this method is fetching the records from the database
    private void retrieveData() {
        loadingDialog.show();
        // Submit stays hidden until a response arrives, so no order can be started on an empty
        // menu; on a network error the screen goes home instead.
        submit.setVisibility(View.INVISIBLE);
        String url = BuildConfig.BASE_URL+"api=menu&menu=1";
        // POST with form fields from getParams below; the menu=1 query parameter selects the menu
        // requested.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                response -> {
                    loadingDialog.close();
                    try {
                        // Submit is shown before parsing, so it is visible even when the body
                        // fails to parse.
                        submit.setVisibility(View.VISIBLE);
                        loadingDialog.close();
                        JSONArray array = new JSONArray(response);
                        //looping through products and adding it to product list
                        for (int i = 0; i  < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            String id = obj.getString("id");
                            String menu_id = obj.getString("menu_id");
                            String name = obj.getString("name");
                            String price = obj.getString("price");
                            String creation_date = obj.getString("creation_date");
                            String status = obj.getString("status");
                            Canteen product = new Canteen(id, menu_id, name, price, creation_date, status);
                            productList.add(product);
                        }
                        //creating adapter object and setting it to recyclerview
                        adapter = new ProductAdapter(BreakfastActivity.this, productList, (items, position, quantity) -> {

                            String id = items.getId();
                            BreakfastActivity.quant = quantity;
                            selectedItems.put(id, quantity);
                            selectedItems.put("user_id", passid);
                            selectedItems.put("meal_date", mealDate);
                            selectedItems.put("canteen_id", cId);

                            //to check the keys generated
                            Log.i("items", String.valueOf(items));
                            Log.i("position", String.valueOf(position));
                            Log.i("quantity", String.valueOf(quantity));
                        });
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(BreakfastActivity.this,"Something Went Wrong!!!",Toast.LENGTH_SHORT).show();
                    }
                },
                error -> {
                    loadingDialog.close();
                    Toast.makeText(BreakfastActivity.this,"Something Went Wrong!!!",Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(BreakfastActivity.this, HomeActivity.class));
                    finish();
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> volleyPost = new HashMap<>();
                volleyPost.put("user_id", passid);
                // meal_date is left out when the intent had no "nxt_date" extra.
                if (mealDate != null) {
                    volleyPost.put("meal_date", mealDate);

                }
                return volleyPost;
            }
        };
        RequestQueue requestQueue = Repo.queue(BreakfastActivity.this);
        requestQueue.add(stringRequest);
    }

    @SuppressLint("SetTextI18n")
    public void send_data(View view) {
        // A null quant means no quantity was reported since this screen opened.
        if (quant != null) {
            if (adapter.getItemCount() > 0){
                ScrollView scrollView = new ScrollView(BreakfastActivity.this);
                LinearLayout linearLayout = new  LinearLayout(this);
                linearLayout.setOrientation(LinearLayout.VERTICAL);

                // A clone is used so removing ids leaves the order map intact; removing each shown
                // id makes a product id that appears twice in productList produce only one row.
                HashMap<String, String> tempList = (HashMap<String, String>) selectedItems.clone();
                for (Canteen product : productList){
                    // Only products with a recorded quantity get a confirmation row.
                    if (tempList.get(product.getId()) != null){
                        View childLayout = View.inflate(this, R.layout.layout_confirm, null);
                        TextView itemName = childLayout.findViewById(R.id.item_name);
                        TextView itemQuantity = childLayout.findViewById(R.id.item_quantity);
                        TextView itemReceiveDate = childLayout.findViewById(R.id.item_receive_date);

                        itemName.setText(product.getName());
                        itemQuantity.setText(selectedItems.get(product.getId()));
                        itemReceiveDate.setText(mealDate);
                        TextView itemType = childLayout.findViewById(R.id.item_type);
                        itemType.setText("Breakfast");
                        linearLayout.addView(childLayout);
                        tempList.remove(product.getId());
                    }
                }
                scrollView.addView(linearLayout);

                // Confirm sends the order; Cancel keeps the selection so it can be edited.
                new AlertDialog.Builder(BreakfastActivity.this)
                        .setTitle("Confirm Booking")
                        .setView(scrollView)
                        .setNegativeButton("Cancel",null)
                        .setPositiveButton("Confirm", (dialog, which) -> {
                            send_data_this();
                        })
                        .show();
                // Disabling the button for 500 ms stops a quick second tap from opening a second
                // dialog.
                view.setEnabled(false);
                view.postDelayed(()-> view.setEnabled(true), 500);
            }
        }else{
            Toast.makeText(this, "Please enter the Quantity", Toast.LENGTH_SHORT).show();

        }
    }

    //this method is sending the selected items to the database
    private void send_data_this(){
        loadingDialog.show();
        // Gson writes the map as a flat JSON object, such as
        // {"7":"2","user_id":"15","canteen_id":"3","meal_date":...}; key order can vary.
        String json = new Gson().toJson(selectedItems);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url1,
                response -> {
                    String result = null;
                    String result0 = null;
                    String result1 = null;
                    String result2 = null;
                    loadingDialog.close();
                    if(response != null) {
                        try {
                            JSONArray array = new JSONArray(response);
                            // Later objects overwrite earlier ones, so only the last object's
                            // values reach the confirmation screen; an empty array leaves all four
                            // null.
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.getJSONObject(i);

                                result = obj.getString("otp");
                                result0 = obj.getString("date");
                                result1 = obj.getString("time");
                                result2 =  obj.getString("booking_time");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(BreakfastActivity.this, "Something Went Wrong!!!", Toast.LENGTH_SHORT).show();
                            // An unparsable reply returns early: no confirmation screen, and the
                            // activity stays open with its selection.
                            return;
                        }

                        Intent i = new Intent(getApplicationContext(), ConfrmationActivity.class);
                        i.putExtra("otp_res", result);
                        i.putExtra("date", result0);
                        i.putExtra("time", result1);
                        i.putExtra("booking_time", result2);
                        i.putExtra("canteen_id", cId);
                        i.putExtra("canteen_name", cList);
                        startActivity(i);
                        // Resetting the static quant makes the next visit start without a
                        // quantity.
                        BreakfastActivity.quant = null;
                    }
                    // These also run when the response is null, which finishes the screen without
                    // opening the confirmation.
                    finish();
                    selectedItems.clear();
                    Toast.makeText(BreakfastActivity.this, "Order Sent Successfully", Toast.LENGTH_SHORT).show();
                },error -> {
                    loadingDialog.close();
                    Toast.makeText(BreakfastActivity.this,"PLease check your Internet Connection",Toast.LENGTH_LONG).show();
                })
        {
            @Override
            public byte[] getBody() {
                try {
                    return json == null ? null : json.getBytes("utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        };
        Repo.queue(this).add(stringRequest);
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(BreakfastActivity.this, HomeActivity.class));
        finish();
    }
}
