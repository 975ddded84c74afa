/*
 * Lists the signed-in user's meal orders and lets them cancel an order or see its details, using
 * time taken from the server instead of the phone clock. onCreate first asks getCurrentTime for
 * server time, and only when that arrives builds the adapter, loads the list through retrieveData
 * and wires the back button. The list adapter calls back into cancel_mthd, detail_method and
 * order_detail for per-row actions. cancel_mthd fetches server time again to decide whether the
 * 30-minute cancellation window is still open. Every request goes through the shared Volley queue
 * from Repo and reports failures as toasts.
 */
package com.zalteVel.ninlbookmymeal;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.zalteVel.ninlbookmymeal.networking.Repo;
import com.zalteVel.ninlbookmymeal.networking.CanteenModelView;
import com.zalteVel.ninlbookmymeal.utils.Loading;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VieworderActivity extends AppCompatActivity {
   /**
    * After retrieveData these hold the menu name and booking time of the last order in the
    * response, or null if the response had no orders.
    */
   public String meal_name, datetime;

    /**
     * Callback for getCurrentTime; receives the server time parsed as a Date, and is not called
     * when the request or the parsing fails.
     */
    public  interface OnCompleteListener{
        void onComplete(Date date);
    }
    ViewAdapter adapter;
    /**
     * Endpoint that returns the item rows of one order, used by order_detail.
     */
    public  String url4 = "https://apps.example/ninl_bookmymeal/api.php?auth_key=YOUR_AUTH_KEY&api=orderdet";
    public String  text = "";
    Button ok;
    RecyclerView listView;
    ViewOrder viewOrder;
    /**
     * Endpoint that cancels one order by its id, used by cancel_mthd.
     */
    String url1 = "https://apps.example/ninl_bookmymeal/api.php?auth_key=YOUR_AUTH_KEY&api=cancelorder";
    /**
     * Endpoint that returns the user's order list, used by retrieveData.
     */
    String url = "https://apps.example/ninl_bookmymeal/api.php?auth_key=YOUR_AUTH_KEY&api=vieworder";
    ImageButton button_back;
    SharedPreferences pref;
    /**
     * Static, so the user id read in retrieveData stays visible to every instance of this
     * activity.
     */
    public static  String user_ids;

    /**
     * Static and shared by all instances; retrieveData clears it before each refill, so it holds
     * only the latest response.
     */
    public static ArrayList<ViewOrder> viewOrderArrayList=new ArrayList<>();
    public  Loading loadingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState){

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vieworder);

        Intent intent = getIntent();
        String reservetime = intent.getStringExtra("to_time");
        listView=findViewById(R.id.myList2);

        RecyclerView.LayoutManager layoutManager= new LinearLayoutManager(VieworderActivity.this);
        ((LinearLayoutManager) layoutManager).setOrientation(RecyclerView.VERTICAL);
        listView.setLayoutManager(layoutManager);
        listView.setHasFixedSize(true);
        loadingDialog= new Loading(this);

        // The adapter is created only here, so retrieveData (which calls adapter.setData) must not
        // run before server time has arrived; the back button also gets no listener until then.
        getCurrentTime((Date date) -> {
            adapter=new ViewAdapter();
            // The adapter receives the server time, so rows are judged against it rather than the
            // device clock.
            adapter.setTime(date);
            listView.setAdapter(adapter);
            retrieveData();

            button_back = findViewById(R.id.button_back);

            button_back.setOnClickListener(view -> {
                Intent home = new Intent(VieworderActivity.this, HomeActivity.class);
                startActivity(home);
                finish();
            });
        });



    }


    /**
     * Posts the stored user id and turns the JSON array reply into ViewOrder rows for the adapter;
     * any network error sends the user back to HomeActivity.
     */
    public void retrieveData() {
        loadingDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,response -> {
            viewOrderArrayList.clear();

            try {
                 // The dialog is closed before parsing, so a JSONException still leaves the screen
                 // usable, but the adapter then keeps its old rows.
                 loadingDialog.close();
                 JSONArray jsonArray = new JSONArray(response);
                 // Reset so that an empty response leaves both fields null rather than holding
                 // values from an earlier load.
                 meal_name=null;
                 datetime=null;

                 if (jsonArray.length() > 0) {
                     for (int i = 0; i < jsonArray.length(); i++) {
                         JSONObject jsonObject = jsonArray.getJSONObject(i);
                         // getString throws if a key is missing, which aborts the loop; rows
                         // parsed up to that point stay in the list but are not pushed to the
                         // adapter.
                         String id = jsonObject.getString("id");
                         String user_id = jsonObject.getString("user_id");
                         String total_amount = jsonObject.getString("total_amount");
                         datetime = jsonObject.getString("datetime");
                         String cancel_datetime = jsonObject.getString("cancel_datetime");
                         String status = jsonObject.getString("status");
                         String otp2 = jsonObject.getString("otp2");
                         String meal_date = jsonObject.getString("meal_date");
                         String reserve_time = jsonObject.getString("timing");
                         meal_name = jsonObject.getString("menu_name");
                         String booked_by = jsonObject.getString("booked_by");
                         String cname = jsonObject.getString("cname");
                         String canteen_id = jsonObject.getString("canteen_id");

                         viewOrder=new ViewOrder(id,user_id,total_amount,datetime,status,cancel_datetime,otp2,meal_date,reserve_time,booked_by,cname,canteen_id,meal_name);
                        // optString returns an empty string when the key is absent, so these two
                        // fields never stop parsing.
                        viewOrder.setReceivedDateTime(jsonObject.optString("rcv_datetime"));
                        viewOrder.setCanceledDateTime(jsonObject.optString("cancel_datetime"));
                        viewOrderArrayList.add(viewOrder);
                     }

                     adapter.setData(viewOrderArrayList);
                     adapter.notifyDataSetChanged();
                 }
                 else{
                     Toast.makeText(VieworderActivity.this, "No Orders.", Toast.LENGTH_SHORT).show();
                 }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
               loadingDialog.close();
               Toast.makeText(VieworderActivity.this, "Something Went Wrong!!!", Toast.LENGTH_SHORT).show();
                Intent intent2 = new Intent(VieworderActivity.this, HomeActivity.class);
                startActivity(intent2);
                finish();

        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> data;
                data = new HashMap<>();
                // The id is read when Volley builds the request body, so it reflects the current
                // value stored under "id" in the "user_details" preferences.
                pref = getSharedPreferences("user_details", Context.MODE_PRIVATE);
                user_ids=pref.getString("id",null);
                data.put("user_id", user_ids);
                return data;
            }
        };

        RequestQueue requestQueue = Repo.queue(VieworderActivity.this);
        requestQueue.add(stringRequest);
    }

  /**
   * Only menu_name is logged; booking_time must match yyyy-MM-dd HH:mm:ss or the ParseException
   * handler prints the error and nothing is shown to the user.
   */
  public void cancel_mthd(String order_id, String booking_time, String menu_name){
        Log.i("print the meal name :::::",menu_name);

        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

        try {
                Date date1 = s.parse(booking_time);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date1);

                // orders can be cancelled up to 30 minutes after the given time
                calendar.add(Calendar.MINUTE, +  30);
                 // The deadline is formatted back to the same fixed-width pattern so it can be
                 // compared as a string with the server time below.
                 String final_cancel_time  = s.format(calendar.getTime());

                // The deadline is checked against fresh server time, so changing the phone clock
                // does not extend the window.
                getCurrentTime((Date currentTime) -> {
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                    String clickableTime = df.format(currentTime);
                    Log.i("the thing u want is ::",final_cancel_time);
                    Log.i("the Second thing u want is ::",clickableTime);

                    // Only the positive button sends the cancel request; the negative button just
                    // lets the dialog close.
                    DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:

                                StringRequest stringRequest = new StringRequest(Request.Method.POST, url1,response -> {
                                    // The list reloads once the server has answered the cancellation.
                                    startActivity(new Intent(VieworderActivity.this, VieworderActivity.class));
                                    finish();
                                }, error -> {

                                    Toast.makeText(VieworderActivity.this, "Something went wrong!!!!", Toast.LENGTH_SHORT).show();
                                    error.printStackTrace();

                                }) {
                                    @Override
                                    protected Map<String, String> getParams() throws AuthFailureError {
                                        Map<String, String> data;
                                        data = new HashMap<>();
                                        data.put("order_id", order_id);
                                        return data;
                                    }
                                };


                                RequestQueue requestQueue = Repo.queue(VieworderActivity.this);
                                requestQueue.add(stringRequest);
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                break;
                        }
                    };

                    // Zero-padded yyyy-MM-dd HH:mm:ss strings sort chronologically, so string
                    // comparison works here: for a booking at 12:10:00 the deadline is 12:40:00;
                    // server time 12:39:59 opens the confirm dialog, while 12:40:00 or later shows
                    // the toast, because equal times fail the strict greater-than test.
                    if (!(final_cancel_time.compareTo(clickableTime)>0)){
                        Toast.makeText(this,"Sorry!!!\n"+"Cancellation time exceeded.",Toast.LENGTH_SHORT).show();
                    }
                    else {
                        AlertDialog.Builder alertcancel = new AlertDialog.Builder(this);
                        alertcancel.setMessage("Do you sure want to cancel?").setPositiveButton("Yes", dialogClickListener).setNegativeButton("No", dialogClickListener).show();
                    }
                });
    } catch (ParseException e) {
            e.printStackTrace();
    }
    }

    /**
     * Hands the selected order's OTP, meal date, meal time, booking time and canteen name to
     * ConfrmationActivity under the extra keys it reads.
     */
    public void detail_method(String otp_res, String meal_date_res, String meal_time_res, String booking_time_res, String cname_res){
                        Intent intent = new Intent(getApplicationContext(), ConfrmationActivity.class);
                        intent.putExtra("otp_res", otp_res);
                        intent.putExtra("date",meal_date_res);
                        intent.putExtra("time", meal_time_res);
                        intent.putExtra("booking_time", booking_time_res);
                        intent.putExtra("canteen_name", cname_res);
                        startActivity(intent);
    }
    @Override
    public void onBackPressed(){
        Intent intent = new Intent(VieworderActivity.this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Fetches the items of one order and shows their names in a dialog; a failed request shows
     * only a toast.
     */
    public void order_detail(String order_no){
        AlertDialog.Builder alertcancel = new AlertDialog.Builder(this);
        alertcancel.setTitle("Order Details : ");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url4, response ->{
            StringBuilder mealname;
            // for viewing the order details
            mealname = new StringBuilder();
            try {
                JSONArray jsonArray = new JSONArray(response);

                for (int i = 0; i < jsonArray.length(); i++) {
                    final JSONObject jsonObject = jsonArray.getJSONObject(i);
                    final String item_name = jsonObject.getString("item_name");
                    Log.i("you got",item_name);
                        // Each name is inserted at the front, so names appear in reverse response
                        // order: items A then B give "\nB\n\nA\n". An empty array still opens the
                        // dialog, with an empty message.
                        mealname.insert(0, "\n" + item_name +"\n");
                }
                final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(VieworderActivity.this);
                builder.setTitle("Order Details : ");
                builder.setMessage(mealname.toString());
                builder.setPositiveButton("OK", (dialog, which) -> dialog.dismiss());
                builder.create().show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        },error -> {
            Toast.makeText(VieworderActivity.this, "Something went wrong!!!!", Toast.LENGTH_SHORT).show();
            error.printStackTrace();
        } ){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> data;
                data = new HashMap<>();
                data.put("order_no", order_no);
                return data;
            }
        };

        RequestQueue requestQueue = Repo.queue(VieworderActivity.this);
        requestQueue.add(stringRequest);
    }
    /**
     * Observes the time LiveData from the activity-scoped CanteenModelView; the observer is tied
     * to this activity's lifecycle, and the listener fires only after a successful reply whose
     * text parses with the pattern below.
     */
    public void getCurrentTime(OnCompleteListener onCompleteListener){
        new ViewModelProvider(this,new ViewModelProvider.AndroidViewModelFactory(getApplication()))
                .get(CanteenModelView.class)
                .getCurrentTime().observe(this,response -> {
            if (response.getError()!=null){
                // A TLS handshake failure is treated as a wrong device clock; the dialog cannot be
                // dismissed, and OK calls finishAffinity, which closes this activity and those
                // below it in the task.
                if (response.getError().getCause() instanceof SSLHandshakeException) {
                    new androidx.appcompat.app.AlertDialog.Builder(this)
                            .setTitle("Error")
                            .setCancelable(false)
                            .setMessage("Your Phone's Date time is not correct Please correct date and time and Re-open app!!")
                            .setPositiveButton("OK", (dialog, which) -> finishAffinity()).show();
                }
                else {
                    Toast.makeText(this,response.getError().getMessage(),Toast.LENGTH_SHORT).show();
                }
            }
            else {
                DateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                try {
                    // A reply that does not match yyyy-MM-dd HH:mm:ss is only printed, so the
                    // callback never runs and onCreate never builds the list.
                    Date date=dateFormat.parse(response.getSuccess());
                    onCompleteListener.onComplete(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
