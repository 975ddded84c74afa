/*
 * Shows the confirmation of one booked meal and lets the user view its items or cancel it.
 * onCreate reads the order extras, shows the date, time, canteen name and code, and draws the
 * whole "otp_res" text as a QR image. viewData and cancel both send otp[0], the order number that
 * onCreate splits off. Cancelling is allowed only while the server's current time, fetched through
 * CanteenModelView, is earlier than the booking time plus 30 minutes. Back navigation always opens
 * HomeActivity.
 */
package com.zalteVel.ninlbookmymeal;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zalteVel.ninlbookmymeal.networking.Repo;
import com.zalteVel.ninlbookmymeal.networking.CanteenModelView;
import com.zalteVel.ninlbookmymeal.utils.Loading;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfrmationActivity extends AppCompatActivity {
    private TextView date, sample_code, edit_code, cName;
    private TextView time;
    private ImageView barCode;
    public static final String url1 = "https://apps.mealbooking.example/canteen/api.php?auth_key=YOUR_AUTH_KEY&api=order";
    /**
     * Order-details endpoint used by viewData, which sends the order number as the form parameter
     * "order_no".
     */
    public String url4 = "https://apps.mealbooking.example/canteen/api.php?auth_key=YOUR_AUTH_KEY&api=orderdet";
    /**
     * Expected as "yyyy-MM-dd HH:mm:ss". cancel parses it with that pattern, and if it is null or
     * doesn't match, cancel only logs the error.
     */
    public String booking_time = null;
    /**
     * This screen's own order: viewData and cancel send its order number.
     */
    String[] otp;
    ImageButton button_back1;
    SharedPreferences pref;
    String canteenId, canteenName;
    /**
     * Cancellation endpoint. cancel posts the order number under "order_id", a different key from
     * the one viewData uses.
     */
    String url_cancl = "https://apps.mealbooking.example/canteen/api.php?auth_key=YOUR_AUTH_KEY&api=cancelorder";
    String url_cname = "https://apps.mealbooking.example/canteen/api.php?auth_key=YOUR_AUTH_KEY&api=canteen_name";
    /**
     * s is the buffer viewData builds its dialog message in. It is emptied after each dialog so
     * that item names don't pile up across taps.
     */
    String s = "", a = null, ori_time = null, curr_time = null;

    /**
     * Reused by barcode() each time it encodes.
     */
    MultiFormatWriter multiFormatWriter = new MultiFormatWriter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confrmation);


        button_back1 = findViewById(R.id.button_back1);
        barCode = findViewById(R.id.bar_code);
        date = findViewById(R.id.text_date);
        time = findViewById(R.id.text_time);
        cName = findViewById(R.id.cname);
        edit_code = findViewById(R.id.edit_code);
        sample_code = findViewById(R.id.sample);
        Intent intent = getIntent();
        // This extra is required: without it the split below throws and onCreate fails.
        String otpRes = intent.getStringExtra("otp_res");
        String mealDate = intent.getStringExtra("date");
        String mealTime = intent.getStringExtra("time");
        booking_time = intent.getStringExtra("booking_time");
        canteenId = intent.getStringExtra("canteen_id");
        String canteenName = intent.getStringExtra("canteen_name");
        date.setText(mealDate);
        time.setText(mealTime);
        cName.setText(canteenName);
        // "otp_res" holds "<order number>,<code>"
        otp = otpRes.split(",");

        // Footer animation that shows two drawables for 3000 ms each and loops forever, because
        // setOneShot is false.
        AnimationDrawable img1 = new AnimationDrawable();
        img1.addFrame(getResources().getDrawable(R.drawable.footer1), 3000);
        img1.addFrame(getResources().getDrawable(R.drawable.footer2), 3000);

        img1.setOneShot(false);
        ImageView imgView = findViewById(R.id.img);
        imgView.setBackgroundDrawable(img1);

        img1.start();


        // The QR image is encoded from this view's text, so the text must be set before barcode()
        // runs.
        sample_code.setText(otpRes);

        // Shows only the part after the comma. For "1234,5678", otp[0] is "1234" and this shows
        // "5678". Text with no comma leaves otp with one element, and this line throws.
        edit_code.setText(otp[1]);



        // If encoding fails, the error is only logged and the image stays empty; the rest of the
        // screen still works.
        try {
            barcode();
        } catch (WriterException e) {
            e.printStackTrace();
        }

        // Unlike onBackPressed, this leaves the confirmation screen on the back stack.
        button_back1.setOnClickListener(view -> {
            Intent intent1 = new Intent(ConfrmationActivity.this, HomeActivity.class);
            startActivity(intent1);
        });
    }

    /**
     * Encodes the current sample_code text as a 350 by 300 QR_CODE matrix and turns it into a
     * bitmap for the image view.
     */
    private void barcode() throws WriterException {
        BitMatrix bitMatrix = multiFormatWriter.encode(sample_code.getText().toString(), BarcodeFormat.QR_CODE, 350, 300);
        BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
        Bitmap bitmap = barcodeEncoder.createBitmap(bitMatrix);
        barCode.setImageBitmap(bitmap);
    }
    /**
     * Calling finish() after starting HomeActivity removes this screen, so pressing back from home
     * does not return to it.
     */
    @Override
    public void onBackPressed() {
        Intent homeIntent = new Intent(ConfrmationActivity.this, HomeActivity.class);
        startActivity(homeIntent);

        finish();
    }
    /**
     * Fetches this order's items and lists their names in a dialog. The button is disabled for 500
     * ms to absorb double taps.
     */
    public void viewData(View view) {
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, 500);

        Loading loading = new Loading(this);
        loading.show();

        StringRequest stringRequest1 = new StringRequest(Request.Method.POST, url4, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loading.close();
                try {
                    // The response must be a JSON array of objects that each have "item_name".
                    // Anything else goes to the catch, which only logs, so no dialog appears.
                    JSONArray jsonArray = new JSONArray(response);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject item = jsonArray.getJSONObject(i);

                        String itemName = item.getString("item_name");
                        Log.i("you got", itemName);
                        // Prepending reverses the order: ["Rice","Dal"] gives "\nDal\n\nRice\n".
                        s = "\n" + itemName + "\n" + s;
                    }
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(ConfrmationActivity.this);
                    alertDialog.setTitle("Order Details : ");
                    alertDialog.setMessage(s);
                    alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            s = "";
                            dialogInterface.dismiss();
                        }
                    });
                    AlertDialog dd = alertDialog.create();
                    dd.show();
                    // setMessage already holds the text, so clearing the buffer now also covers a
                    // dialog that is dismissed by touching outside rather than by OK.
                    s = "";
                    dd.setCanceledOnTouchOutside(true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the spinner closes, but the user is shown nothing.
                loading.close();
                error.printStackTrace();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> param = new HashMap<String, String>();
                param.put("order_no", otp[0]);
                return param;
            }
        };


        RequestQueue requestQueue = Repo.queue(ConfrmationActivity.this);
        requestQueue.add(stringRequest1);
    }


    /**
     * Parses booking_time, adds 30 minutes, then compares the result with the server's time once
     * getCurrentTime delivers it. Any exception from parsing is caught at the end and only logged.
     */
    public void cancel(View view) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        try {
            Date oldDate = format.parse(booking_time);
            Log.i("bookinggggg timme::", booking_time);

            // Cancellation is allowed up to 30 minutes after booking
            Calendar cal = Calendar.getInstance();
            cal.setTime(oldDate);
            cal.add(Calendar.MINUTE, 30);

            // Kept as a string. The compareTo check works as a time comparison only because this
            // fixed-width, zero-padded pattern sorts in the same order as time does.
            final String addedTime = format.format(cal.getTime());

            getCurrentTime(date -> {
                final String currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(date);
                Log.i("ADDEEDDEEDD timme::", addedTime);
                Log.i("CURREEENNTT timme::", currentTime);

                // The deadline must be strictly later than the current time. A booking at 12:10:00
                // gives 12:40:00, so a server time of 12:39:59 allows cancelling and 12:40:00 does
                // not.
                if (addedTime.compareTo(currentTime) > 0) {
                    DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:


                                // The response body is not inspected; any success response counts.
                                StringRequest stringRequest1 = new StringRequest(Request.Method.POST, url_cancl, response -> {
                                    // VieworderActivity opens once the server has answered the
                                    // cancellation.
                                    startActivity(new Intent(this, VieworderActivity.class));
                                }, error -> {
                                    Toast.makeText(this, "Something went wrong!!!!", Toast.LENGTH_SHORT).show();
                                    error.printStackTrace();
                                }) {
                                    @Override
                                    protected Map<String, String> getParams() {
                                        Map<String, String> param = new HashMap<>();
                                        param.put("order_id", otp[0]);
                                        return param;
                                    }
                                };

                                RequestQueue requestQueue = Repo.queue(ConfrmationActivity.this);
                                requestQueue.add(stringRequest1);
                                break;

                            // "No" only closes the dialog; nothing is sent.
                            case DialogInterface.BUTTON_NEGATIVE:
                                break;
                        }

                    };

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("Do you sure want to cancel?").setPositiveButton("Yes", dialogClickListener)
                            .setNegativeButton("No", dialogClickListener).show();
                } else {
                    Toast.makeText(this, "Sorry!!!\nCancellation time exceeded.", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Gets the activity-scoped CanteenModelView and observes its current-time LiveData, calling
     * listener with the parsed Date on success. On error, nothing reaches the listener. An SSL
     * handshake failure is treated as a wrong device clock, and the only way out is
     * finishAffinity. Other errors show their message in a toast.
     */
    public void getCurrentTime(SplashActivity.OnCompleteListener listener) {

        CanteenModelView canteenModelView = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(CanteenModelView.class);
        canteenModelView.getCurrentTime().observe(this, currentTime -> {
            if (currentTime.getError() != null) {
                if (currentTime.getError().getCause() instanceof SSLHandshakeException) {
                    new androidx.appcompat.app.AlertDialog.Builder(this)
                            .setTitle("Error")
                            .setCancelable(false)
                            .setMessage("Your Phone's Date time is not correct Please correct date and time and Re-open app!!")
                            .setPositiveButton("OK", (dialog, which) -> {
                                finishAffinity();
                            }).show();
                } else {
                    Toast.makeText(this, currentTime.getError().getMessage(), Toast.LENGTH_SHORT).show();
                }
            } else {
                // This is the same pattern booking_time uses, so the cancel comparison sees
                // matching formats. A parse failure is logged and the listener is never called.
                DateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                try {
                    Date date = f.parse(currentTime.getSuccess());
                    listener.onComplete(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public interface OnCompleteListener {
        void onComplete(Date date);
    }
}
