/*
 * Books lunch for the signed-in user. It loads the menu=2 items for the date and canteen passed in
 * the starting Intent, lists them with quantity pickers, and records each pick in selectedItems.
 * On submit it shows a confirmation dialog, then posts selectedItems as a JSON body to the order
 * endpoint and opens ConfrmationActivity with the returned otp, date and time. The static quant
 * holds the last picked quantity and gates submission. retrieveData must finish before send_data
 * can do anything, since until then submit is hidden and the list is empty.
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

import com.android.volley.AuthFailureError;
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

public class LunchActivity extends AppCompatActivity {

    public static final String url1 = "https://canteen.example/bookmymeal/api.php?auth_key=YOUR_AUTH_KEY&api=order";
    private RecyclerView recyclerView;
    private Button submit;
    private ProductAdapter2 adapter;
    private List<Canteen> productList;
    /**
     * Maps each picked item id to its latest quantity string, and also holds the user_id,
     * meal_date and canteen_id keys, so the whole map is the order body.
     */
    private HashMap<String, String> selectedItems;
    /**
     * Static, so every instance shares it; onCreate overwrites it with the stored "id" preference,
     * which is null if that key was never saved.
     */
    public static String passid = "NULL";
    public static String pssid;
    public static String quant;
    public Loading loadingDialog;
    private String mealDate;
    String canteen_Id, canteen_Name;
    /**
     * Static and appended on every pick, so the same item id can appear more than once.
     */
    public static ArrayList<String> canteenArrayList = new ArrayList<>();
    SharedPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lunch);
        // The "id" entry of "user_details" identifies the user for both the menu and the order
        // requests.
        this.pref = getSharedPreferences("user_details", MODE_PRIVATE);
        passid = pref.getString("id", null);
        Intent intent = getIntent();
        // The three extras come from the launching screen; any missing extra stays null and is
        // sent as is.
        this.mealDate = intent.getStringExtra("nxt_date");
        canteen_Id = intent.getStringExtra("canteenId");
        canteen_Name = intent.getStringExtra("canteenName");
        this.loadingDialog = new Loading(this);
        this.productList = new ArrayList<>();
        this.recyclerView = findViewById(R.id.recycler_view);
        this.submit = findViewById(R.id.submit);
        this.selectedItems = new HashMap<>();
        // quant is static: a quantity picked on an earlier lunch screen does not count here.
        quant = null;
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // This adapter only serves until the menu arrives, when retrieveData replaces it; its
        // callback appends a name/id/price copy of the chosen item to productList.
        this.adapter = new ProductAdapter2(this, productList, (object, pos, Qty) -> {
            Canteen pdt = new Canteen();
            pdt.setName(object.getName());
            pdt.setId(object.getId());
            pdt.setPrice(object.getPrice());
            productList.add(pdt);
        });
        this.recyclerView.setAdapter(adapter);

        // Goes home and finishes, so this screen does not stay on the back stack.
        findViewById(R.id.buttonXYZ).setOnClickListener(view->{
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        });
        retrieveData();
    }

    /**
     * Hides submit until a response arrives, so send_data cannot run against an empty menu. The
     * request is a POST, which is why getParams below is sent as form fields.
     */
    private void retrieveData() {
        this.loadingDialog.show();
        this.submit.setVisibility(View.INVISIBLE);
        // The response is expected to be a JSON array of objects, each with string fields id,
        // menu_id, name, price, creation_date and status.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://canteen.example/bookmymeal/api.php?auth_key=YOUR_AUTH_KEY&api=menu&menu=2",response -> {
            try {
                this.loadingDialog.close();
                this.submit.setVisibility(View.VISIBLE);
                // A missing key or a non-array response throws here; rows already parsed stay in
                // productList, but the new adapter below is not installed.
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String id = jsonObject.getString("id");
                    String menu_id = jsonObject.getString("menu_id");
                    String name = jsonObject.getString("name");
                    String price = jsonObject.getString("price");
                    String creation_date = jsonObject.getString("creation_date");
                    String status = jsonObject.getString("status");
                    productList.add(new Canteen(id, menu_id, name, price, creation_date, status));
                }
                // This adapter shares productList, so the rows it shows are exactly the parsed
                // menu items.
                adapter = new ProductAdapter2(LunchActivity.this, productList, new ProductAdapter.ItemClickListener() {

                    public void onItemSelected(Canteen productModel, int i, String quantity) {
                        String code = productModel.getId();
                        quant = quantity;
                        pssid = passid;
                        canteenArrayList.add(code);
                        // A later pick of the same item overwrites its quantity: picking item "7"
                        // at "2" and then "3" leaves "7" mapped to "3". The three context keys are
                        // rewritten on every pick.
                        selectedItems.put(code, quantity);
                        selectedItems.put("user_id", passid);
                        selectedItems.put("meal_date", mealDate);
                        selectedItems.put("canteen_id", canteen_Id);
                    }
                });
                recyclerView.setAdapter(adapter);
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(this, "Something Went Wrong!!!", Toast.LENGTH_SHORT).show();
            }
        }, error -> {
            this.loadingDialog.close();
            Toast.makeText(this, "Something Went Wrong!!!", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(LunchActivity.this, HomeActivity.class);
            startActivity(intent);
            finish();
        }) {
            // Sent as form fields on the POST body, with the user and date that pick which menu
            // the server returns.
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> para = new HashMap<>();
                para.put("user_id", passid);
                para.put("meal_date", mealDate);
                return para;
            }
        };
        Repo.queue(this).add(stringRequest);
    }

    /**
     * Takes a View so it can act as the submit click handler, and it does nothing when quant is
     * set but the list is empty.
     */
    public void send_data(View view) {
        if (quant != null) {
            if (adapter.getItemCount() > 0) {
                ScrollView scrollView = new ScrollView(this);
                LinearLayout ll = new LinearLayout(this);
                ll.setOrientation(LinearLayout.VERTICAL);

                // The clone ensures each id is shown once: removing the id after its first row
                // means a duplicate entry in productList finds null and is skipped.
                HashMap<String, String> cloned = (HashMap<String, String>) selectedItems.clone();
                for (Canteen item : productList) {
                    if (cloned.get(item.getId()) != null) {
                        View view2 = View.inflate(this, R.layout.layout_confirm, null);
                        TextView nameTv = view2.findViewById(R.id.item_name);
                        TextView quantityTv = view2.findViewById(R.id.item_quantity);
                        TextView dateTv = view2.findViewById(R.id.item_receive_date);

                        nameTv.setText(item.getName());
                        // Quantity is read from the original map, which still holds every entry.
                        quantityTv.setText(selectedItems.get(item.getId()));
                        dateTv.setText(mealDate);
                        TextView typeTv = view2.findViewById(R.id.item_type);
                        typeTv.setText("Lunch");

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

                // Disabling the button for 500 ms absorbs a quick second tap that would open a
                // second dialog.
                view.setEnabled(false);
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.setEnabled(true);
                    }
                }, 500);
            }
        } else {
            Toast.makeText(this, "Please enter the Quantity", Toast.LENGTH_SHORT).show();
        }
    }

    private void send_data_this() {
        Gson gson = new Gson();
        // The JSON holds item quantities and context keys together, e.g.
        // {"7":"2","user_id":"15","meal_date":"…","canteen_id":"3"}.
        final String data = gson.toJson(selectedItems);
        System.out.println(selectedItems);
        this.loadingDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://canteen.example/bookmymeal/api.php?auth_key=YOUR_AUTH_KEY&api=order", response -> {
            loadingDialog.close();
            String otpVal = null, dateVal = null, timeVal = null, btVal = null;
            // With a null response no confirmation screen opens, but the screen still finishes and
            // reports success.
            if (response != null) {
                try {
                    // If several objects come back, only the last one's values are kept. A parse
                    // error keeps this screen open and tells the user.
                    JSONArray jsonArray = new JSONArray(response);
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
                // The canteen id and name are passed on from this screen's own extras, not from
                // the response.
                Intent i = new Intent(getApplicationContext(), ConfrmationActivity.class);
                i.putExtra("otp_res", otpVal);
                i.putExtra("date", dateVal);
                i.putExtra("time", timeVal);
                i.putExtra("booking_time", btVal);
                i.putExtra("canteen_id", canteen_Id);
                i.putExtra("canteen_name", canteen_Name);
                startActivity(i);
                quant = null;
            }
            // The screen finishes before selectedItems is cleared and the success toast shows; the
            // map belongs to this finishing instance.
            finish();
            selectedItems.clear();
            Toast.makeText(this, "Order Sent Successfully", Toast.LENGTH_LONG).show();
        }, error -> {
            // On failure the screen stays open with selectedItems intact, so Confirm can be tried
            // again.
            Toast.makeText(this, error.toString(), Toast.LENGTH_LONG).show();
            loadingDialog.close();
        }) {
            // The body is the UTF-8 bytes of the JSON built above, in place of form fields, since
            // getParams is not overridden here.
            public byte[] getBody() throws AuthFailureError {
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
}
