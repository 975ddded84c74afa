/*
 * Snack ordering screen: it loads the snack menu from the canteen API, lets the user pick a
 * quantity per item and posts the chosen items as one JSON order. onCreate reads the user id from
 * the "user_details" preferences and the meal date and canteen from the starting Intent.
 * retrieveData then fetches the menu and replaces the list adapter with one whose callback fills
 * selectedItems. send_data, which takes a View, shows a confirmation dialog built from
 * selectedItems; on Confirm, send_data_this posts the whole map and opens ConfrmationActivity with
 * the booking details. Back, the top button and a failed menu load all lead to HomeActivity and
 * close this screen.
 */
package com.zalteVel.ninlbookmymeal;

import android.annotation.SuppressLint;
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

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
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

public class SnackActivity extends AppCompatActivity  {


    RecyclerView recyclerView;
    private List<Menu> menuList;

    private List<Canteen> productList;
    private ProductAdapter adapter;
    /**
     * Order endpoint used by send_data_this; the menu request builds its own URL inline.
     */
    private static final String url1= "https://canteen.example/ninl_bookmymeal/api.php?auth_key=YOUR_AUTH_KEY&api=order";
    private Button submit;
    private SharedPreferences pref;
    /**
     * Static, so the user id read in onCreate is shared with the lambdas that fill selectedItems
     * and with the menu request parameters.
     */
    private static String  passid= "NULL";
    /**
     * Last quantity string reported by a picker; send_data treats null as nothing picked yet.
     */
    private static String quant;
    private static String pssid;
    /**
     * Maps each picked item's id to its quantity string, alongside the keys user_id, meal_date and
     * canteen_id; this map is sent as the order body.
     */
    private HashMap<String ,String> selectedItems;
    private String mealDate;
    String cId,cList;
    private Loading loadingDialog;

    @SuppressLint({"InflateParams", "SetTextI18n"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_snack);

        pref= getSharedPreferences("user_details", MODE_PRIVATE);
        // Null when no id was stored, and that null then flows into the request parameters and the
        // order map.
        passid= pref.getString("id", null);

        Intent intent = getIntent();
        // The meal date goes into both requests, the canteen id into the order, and the canteen
        // name only to the confirmation screen.
        mealDate = intent.getStringExtra("nxt_date");
        cId = intent.getStringExtra("canteenId");
        cList = intent.getStringExtra("canteenName");

        loadingDialog = new Loading(this);
        productList = new ArrayList<>();


        recyclerView = findViewById(R.id.recycler_view);
        submit = findViewById(R.id.submit);
        selectedItems = new HashMap<>();
        // quant is static: a quantity picked on an earlier snack screen does not count here.
        quant = null;




        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Placeholder adapter over the still empty list until retrieveData replaces it; its
        // callback appends the picked item and a field-by-field copy of it to productList.
        adapter = new ProductAdapter(this,productList
                ,
                (canteen, position, quant) ->{
                    productList.add(canteen);
                    Canteen canteen2 = new Canteen();
                    canteen2.setName(canteen.getName());
                    canteen2.setId(canteen.getId());
                    canteen2.setPrice(canteen.getPrice());
                    productList.add(canteen2);
                }
        );
        recyclerView.setAdapter(adapter);

        ImageButton button = findViewById(R.id.buttonXYZ);
        button.setOnClickListener(v -> {
            {
                Intent intent1 = new Intent(SnackActivity.this, HomeActivity.class);
                startActivity(intent1);
                finish();
            }
        });

        // Called last so the views, adapter and intent values the request and its callbacks use
        // are already set.
        retrieveData();
    }

    private void retrieveData(){

        loadingDialog.show();
        // Submit stays hidden until a menu reply arrives, so an order can't start before any items
        // exist.
        submit.setVisibility(View.INVISIBLE);

        // POST to the menu API with user_id and meal_date from getParams; the reply is read as a
        // JSON array of item objects.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://canteen.example/ninl_bookmymeal/api.php?auth_key=YOUR_AUTH_KEY&api=menu&menu=3"
                ,
                response -> {
                    try {
                        // The dialog closes and submit reappears on any reply, even one that fails
                        // to parse below.
                        loadingDialog.close();
                        submit.setVisibility(View.VISIBLE);
                        JSONArray array = new JSONArray(response);
                        for(int i=0;i<array.length();i++){

                            JSONObject obj = array.getJSONObject(i);
                            // Every field is read with getString, so an object missing any of the
                            // six keys throws, skips the adapter swap below and shows the error
                            // toast.
                            String id = obj.getString("id");
                            String menuId = obj.getString("menu_id");
                            String name = obj.getString("name");
                            String price = obj.getString("price");
                            String creationDate = obj.getString("creation_date");
                            String status = obj.getString("status");

                            Canteen product = new Canteen(id,menuId,name,price,creationDate,status);
                            productList.add(product);
                        }
                        // A new adapter over the filled list replaces the placeholder, so the rows
                        // appear without any notify call. Its callback keeps the latest quantity
                        // per item id: picking 2 of item "7" and then 3 of item "9" leaves
                        // {"7":"2","9":"3"} plus the user, meal date and canteen keys, and picking
                        // "7" again overwrites its entry.
                        adapter = new ProductAdapter(this, productList
                                ,(canteen, position, quant) -> {
                            String code = canteen.getId();
                            // Recorded so send_data knows a quantity has been picked.
                            SnackActivity.quant = quant;
                            pssid = passid;

                            selectedItems.put(code, quant);
                            selectedItems.put("user_id", pssid);
                            selectedItems.put("meal_date", mealDate);
                            selectedItems.put("canteen_id", cId);
                        });
                        recyclerView.setAdapter(adapter);
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(SnackActivity.this,"Something Went Wrong!!!",Toast.LENGTH_SHORT).show();
                    }
                },

                error ->  {
                    loadingDialog.close();
                    // A connection error shows both toasts, then closes this screen for
                    // HomeActivity.
                    if(error instanceof NoConnectionError){
                        Toast.makeText(SnackActivity.this,"Time and date is Wrong",Toast.LENGTH_SHORT).show();
                    }
                    Toast.makeText(SnackActivity.this,"Something Went Wrong!!!",Toast.LENGTH_SHORT).show();
                    Intent intent1 = new Intent(SnackActivity.this, HomeActivity.class);
                    startActivity(intent1);
                    finish();
                }){
            @Override
            protected Map<String, String> getParams(){
                Map<String, String> params ;
                params = new HashMap<>();
                // Sent as form fields of the menu request; passid may be null here if no id was
                // stored.
                params.put("user_id", passid);
                params.put("meal_date", mealDate) ;
                return params;
            }
        };
        //adding our string request to queue
        Repo.queue(this).add(stringRequest);

    }

    public void send_data(final View vw){

        // Any picker event sets quant, so this only stops a submit made before any item was
        // touched.
        if(quant == null)
        {
            Toast.makeText(SnackActivity.this,"Please enter the Quantity",Toast.LENGTH_SHORT).show();
        }
        else {
            // Counts menu rows, not picks: with an empty menu nothing happens and no dialog
            // appears.
            int size = adapter.getItemCount();
            if(size>0)
            {
                ScrollView scrollView = new ScrollView(this);
                LinearLayout linearLayout = new LinearLayout(this);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                // The working copy lets each item id appear once. After its row is added the id is
                // removed, so a second productList entry with the same id finds null and is
                // skipped. Only ids of products in productList produce rows; the user_id,
                // meal_date and canteen_id entries stay in the copy.
                HashMap<String, String> copySellectedItems = (HashMap<String, String>) selectedItems.clone();

                for (Canteen product : productList) {
                    if (copySellectedItems.get(product.getId()) == null)
                        continue;

                    View layout = View.inflate(this, R.layout.layout_confirm, null);
                    TextView tv_item_name = layout.findViewById(R.id.item_name);
                    TextView tv_item_quantity = layout.findViewById(R.id.item_quantity);
                    TextView tv_item_receive_date = layout.findViewById(R.id.item_receive_date);

                    tv_item_name.setText(product.getName());
                    // The quantity shown comes from selectedItems, the same map that is sent on
                    // Confirm.
                    tv_item_quantity.setText(selectedItems.get(product.getId()));
                    tv_item_receive_date.setText(mealDate);
                    TextView tv_item_type = layout.findViewById(R.id.item_type);
                    tv_item_type.setText("Snacks");
                    linearLayout.addView(layout);
                    copySellectedItems.remove(product.getId());
                }
                scrollView.addView(linearLayout);
                // Cancel only dismisses the dialog; Confirm sends selectedItems as it stands at
                // that moment.
                new AlertDialog.Builder(this)
                        .setTitle("Confirm Booking")
                        .setView(scrollView)
                        .setNegativeButton("Cancel", null)
                        .setPositiveButton("Confirm", (dialog, which) -> {
                            send_data_this();
                        })
                        .show();

                // Disables the submit view for 500 ms so repeated taps in that window are ignored.
                vw.setEnabled(false);
                vw.postDelayed(() -> vw.setEnabled(true), 500);
            }
        }

    }


    private void send_data_this(){
        // The whole map becomes the body, a flat JSON object of strings such as
        // {"7":"2","user_id":…,"meal_date":…,"canteen_id":…}.
        String json = new Gson().toJson(selectedItems);
        loadingDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url1,
                response -> {
                    loadingDialog.close();
                    if (response != null) {
                        // With several objects in the array, the last one's values win. A parse
                        // failure keeps this screen open and tells the user.
                        String otp1 = null,date= null,time=null, booking_time = null;
                        try {
                            JSONArray array = new JSONArray(response);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.getJSONObject(i);
                                otp1 = obj.getString("otp");
                                date = obj.getString("date");
                                time = obj.getString("time");
                                booking_time = obj.getString("booking_time");
                            }

                        } catch (JSONException je) {
                            je.printStackTrace();
                            Toast.makeText(SnackActivity.this,"Something Went Wrong!!!",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Extras carry the server's otp, date, time and booking time plus the
                        // canteen id and name to the confirmation screen.
                        Context context = getApplicationContext();
                        Intent i = new Intent(context, ConfrmationActivity.class);
                        i.putExtra("otp_res",otp1);
                        i.putExtra("date",date);
                        i.putExtra("time",time);
                        i.putExtra("booking_time",booking_time );
                        i.putExtra("canteen_id",cId);
                        i.putExtra("canteen_name",cList);
                        startActivity(i);
                        // Reset so that another visit to this screen must pick a quantity again.
                        quant = null;
                    }
                    // Also runs for a null response: the screen closes, the map is emptied and the
                    // success toast shows. A parse failure returns before reaching this.
                    finish();
                    selectedItems.clear();
                    Toast.makeText(SnackActivity.this,"Order Sent Successfully",Toast.LENGTH_LONG).show();
                },
                error -> {
                    loadingDialog.close();
                    // Shows the Volley error text; the screen and the selection stay, so the user
                    // can confirm again.
                    Toast.makeText(SnackActivity.this,error.toString(),Toast.LENGTH_LONG).show();
                }){
            @Override
            public byte[] getBody() {
                try {
                    return json == null ? null : json.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    uee.printStackTrace();
                    return null;
                }
            }

        };
        Repo.queue(this).add(stringRequest);

    }

    @Override
    public void onBackPressed() {
        Intent intent1 = new Intent(SnackActivity.this, HomeActivity.class);
        startActivity(intent1);
        finish();
    }
}
