/*
 * Books pantry items the same way the lunch screen books lunch: it loads the menu=5 items for the
 * user and date, lists them with quantity pickers, and fills selectedItems with item id to
 * quantity plus user_id, meal_date and canteen_id. send_data confirms the picks in a dialog, and
 * send_data_this posts the map as JSON and opens ConfrmationActivity with the returned otp and
 * times. The private static quant gates submission. Unlike lunch, onPause closes the loading
 * dialog.
 */
package com.zalteVel.ninlbookmymeal;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.zalteVel.ninlbookmymeal.networking.Repo;
import com.zalteVel.ninlbookmymeal.utils.Loading;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PantryActivity extends AppCompatActivity {

    private static final String url1 = "https://canteen.example/bookmymeal/api.php?auth_key=YOUR_AUTH_KEY&api=order";
    private RecyclerView recyclerView;
    private Button submit;
    private ProductAdapter adapter;
    private List<Canteen> productList;
    /**
     * Item id to latest quantity, plus three context keys; serialized whole as the order body.
     */
    private HashMap<String, String> selectedItems;
    /**
     * Private static, shared by all instances and reset from the "id" preference in each onCreate;
     * null if that preference is absent.
     */
    private static String passid = "NULL";
    private static String quant;
    private Loading loadingDialog;
    private String mealDate;
    String cId, cList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pantry);
        SharedPreferences pref = getSharedPreferences("user_details", MODE_PRIVATE);
        // A missing "id" preference leaves passid null, and that null goes out in both requests.
        passid = pref.getString("id", null);
        Intent intent = getIntent();
        // cId is sent as canteen_id and forwarded with cList to the confirmation screen; missing
        // extras stay null.
        mealDate = intent.getStringExtra("nxt_date");
        cId = intent.getStringExtra("canteenId");
        cList = intent.getStringExtra("canteenName");

        this.loadingDialog = new Loading(this);
        this.productList = new ArrayList<>();
        this.recyclerView = findViewById(R.id.recycler_view);
        this.submit = findViewById(R.id.submit);
        this.selectedItems = new HashMap<>();
        // quant is static: a quantity picked on an earlier pantry screen does not count here.
        quant = null;
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // This adapter is replaced when the menu loads. Its callback appends both the chosen
        // object and a copy, so productList grows by two per pick while it is active.
        this.adapter = new ProductAdapter(this, this.productList, (object, pos, Qty) -> {
            productList.add(object);
            Canteen pdt = new Canteen();
            pdt.setName(object.getName());
            pdt.setId(object.getId());
            pdt.setPrice(object.getPrice());
            productList.add(pdt);
        });
        this.recyclerView.setAdapter(adapter);

        // Leaves for HomeActivity and finishes, keeping this screen off the back stack.
        findViewById(R.id.buttonXYZ).setOnClickListener(view->{
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        });

        retrieveData();
    }

    /**
     * Submit stays invisible until a response arrives, so send_data cannot run on an empty list.
     * The request is a POST, so getParams is sent as form fields.
     */
    private void retrieveData() {
        this.loadingDialog.show();
        this.submit.setVisibility(View.INVISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://canteen.example/bookmymeal/api.php?auth_key=YOUR_AUTH_KEY&api=menu&menu=5",
                response -> {
            try {
                this.loadingDialog.close();
                this.submit.setVisibility(View.VISIBLE);
                // Expects a JSON array whose objects each carry string fields id, menu_id, name,
                // price, creation_date and status; otherwise the catch below shows a toast and the
                // new adapter is not set.
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String id = jsonObject.getString("id");
                    String menu_id = jsonObject.getString("menu_id");
                    String name = jsonObject.getString("name");
                    String price = jsonObject.getString("price");
                    String creation_date = jsonObject.getString("creation_date");
                    String status = jsonObject.getString("status");
                    this.productList.add(new Canteen(id, menu_id, name, price, creation_date, status));
                }
                // Picks are recorded by id, so a repeated pick of an item replaces its quantity
                // rather than adding to it.
                this.adapter = new ProductAdapter(this, this.productList, (productModel, i2, qty) -> {
                    String code = productModel.getId();
                    quant = qty;
                    selectedItems.put(code, qty);
                    selectedItems.put("user_id", passid);
                    selectedItems.put("meal_date", mealDate);
                    selectedItems.put("canteen_id", cId);
                });
                this.recyclerView.setAdapter(adapter);
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(this, "Something Went Wrong!!!", Toast.LENGTH_SHORT).show();
            }
        }, error -> {
            this.loadingDialog.close();
            Toast.makeText(this, "Something Went Wrong!!!", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(PantryActivity.this, HomeActivity.class);
            startActivity(intent);
            finish();
        }) {
            // POST form fields naming the user and date the menu is fetched for.
            protected Map<String, String> getParams() {
                HashMap<String, String> para = new HashMap<>();
                para.put("user_id", passid);
                para.put("meal_date", mealDate);
                return para;
            }
        };
        Repo.queue(this).add(stringRequest);
    }

    /**
     * Bound as the submit click handler; when quant is set but the list is empty nothing happens
     * and no message is shown.
     */
    public void send_data(View view) {
        if(quant != null){
            if (adapter.getItemCount() > 0){
                ScrollView scrollView = new ScrollView(this);
                LinearLayout ll = new LinearLayout(this);
                ll.setOrientation(LinearLayout.VERTICAL);

                // Removing each id from the clone after its first row keeps duplicate productList
                // entries from being listed twice.
                HashMap<String, String> cloned = (HashMap<String, String>) selectedItems.clone();
                for(Canteen item : productList){
                    if(cloned.get(item.getId()) != null){
                        View view2 = View.inflate(this, R.layout.layout_confirm, null);
                        TextView nameTv = view2.findViewById(R.id.item_name);
                        TextView quantityTv = view2.findViewById(R.id.item_quantity);
                        TextView dateTv = view2.findViewById(R.id.item_receive_date);

                        nameTv.setText(item.getName());
                        quantityTv.setText(selectedItems.get(item.getId()));
                        dateTv.setText(mealDate);
                        TextView typeTv = view2.findViewById(R.id.item_type);
                        typeTv.setText("Pantry");

                        ll.addView(view2);
                        cloned.remove(item.getId());
                    }
                }

                scrollView.addView(ll);

                AlertDialog.Builder builder = new AlertDialog.Builder(this)
                        .setTitle("Confirm Booking")
                        .setView(scrollView)
                        .setNegativeButton("Cancel", null)
                        .setPositiveButton("Confirm", (dialog, which) -> send_data_this());

                builder.show();

                view.setEnabled(false);
                // Re-enables the button after 500 ms so a quick double tap cannot stack two
                // dialogs.
                view.postDelayed(() -> view.setEnabled(true), 500);
            }
        }else{
            Toast.makeText(this, "Please enter the Quantity", Toast.LENGTH_SHORT).show();
        }
    }

    private void send_data_this() {
        this.loadingDialog.show();
        // The map is serialized when Confirm is pressed, so picks made after that are not in this
        // request.
        final String data = new Gson().toJson(selectedItems);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://canteen.example/bookmymeal/api.php?auth_key=YOUR_AUTH_KEY&api=order", response -> {
            this.loadingDialog.close();
            String otpVal = null, dateVal = null, timeVal = null, btVal = null;
            // A null response skips the confirmation screen but still finishes this screen with
            // the success toast.
            if (response != null) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // Only the last object's values survive the loop. A parse error keeps this
                    // screen open and tells the user.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        otpVal = jsonObject.getString("otp");
                        dateVal = jsonObject.getString("date");
                        timeVal = jsonObject.getString("time");
                        btVal = jsonObject.getString("booking_time");
                    }
                } catch (final JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Something Went Wrong!!!", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent i = new Intent(getApplicationContext(), ConfrmationActivity.class);
                i.putExtra("otp_res", otpVal);
                i.putExtra("date", dateVal);
                i.putExtra("time", timeVal);
                i.putExtra("booking_time", btVal);
                i.putExtra("canteen_id", cId);
                i.putExtra("canteen_name", cList);
                startActivity(i);
                // Clearing quant means a new instance must see a fresh pick before submitting.
                quant = null;
            }
            finish();
            selectedItems.clear();
            Toast.makeText(this, "Order Sent Successfully", Toast.LENGTH_LONG).show();
        }, error -> {
            // The error text is shown and the screen stays open with its selections, ready for
            // another Confirm.
            Toast.makeText(this, error.toString(), Toast.LENGTH_LONG).show();
            this.loadingDialog.close();
        }) {
            // Sends the JSON as the UTF-8 request body instead of form fields.
            public byte[] getBody() {
                return data == null ? null : data.getBytes(StandardCharsets.UTF_8);
            }
        };
        Repo.queue(this).add(stringRequest);
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
    @Override
    protected void onPause() {
        super.onPause();
        loadingDialog.close();
    }
}
