/*
 * Runs the home screen of a canteen meal-booking app. It loads the canteen list and, once the
 * server clock replies, loads cutoff times for five meal categories and builds the bookable dates:
 * today up to StaticData.lastMenuDate, or at most six days ahead. Every meal button follows one
 * chain: choose a canteen, post a check_canteen request for that meal, then choose a date.
 * Breakfast offers only later dates; lunch, snack, dinner and pantry also offer today, which
 * re-reads the server time and compares it with that category's cutoff before the meal screen
 * opens. The steps share state through fields: parallel canteen name and id lists, the chosen
 * canteen (cList, cId), the parallel weekDate and weekDays lists, formattedDate and the static
 * till_time strings.
 */
package com.zalteVel.ninlbookmymeal;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.zalteVel.ninlbookmymeal.networking.Repo;
import com.zalteVel.ninlbookmymeal.networking.CanteenModelView;
import com.zalteVel.ninlbookmymeal.utils.Loading;
import com.zalteVel.ninlbookmymeal.utils.StaticData;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends AppCompatActivity {

    private static final String url_time = "https://canteen.example/api.php?auth_key=YOUR_AUTH_KEY&api=menu_category";

    private final boolean doubleBackToExitPressedOnce = false;

    /**
     * Cutoff times as text, one per menu_category request: till_time from id 1 (timerData),
     * till_time2 from id 2, till_time3 from id 3, till_time4 from id 4 and till_time5 from id 5.
     * Each stays null until its reply arrives, and because they are static every HomeActivity
     * instance shares them. canteenName ends up holding the last name in the canteen list reply,
     * and user_name holds the stored login name.
     */
    public static String till_time, till_time2, till_time3, till_time4, till_time5, canteenName, user_name;
    private static final String TAG = "HomeActivity";
    /**
     * Gets one TimerList for each element of every category reply. The five requests run at the
     * same time, so entries land in whatever order the replies arrive.
     */
    private final ArrayList<TimerList> timerLists = new ArrayList<>();
    /**
     * cList is the chosen canteen's name and formattedDate is today as yyyy-MM-dd by the server
     * clock. nextDate and nxtday are the last date and weekday the week loop added. status holds
     * the Status text of the latest check_canteen reply.
     */
    private String cList, nextDate, dayOfTheWeek, formattedDate, status, nxtday;
    /**
     * Id of the chosen canteen, read from canteenId at the same index as cList. The check_canteen
     * requests read this field when Volley asks them for their parameters.
     */
    String cId;
    /**
     * One builder is shared by the "Canteen Not Available" and "Time Exceeded" dialogs. Each use
     * sets the title, message and button again before create, so a new dialog does not carry over
     * the previous text.
     */
    public AlertDialog.Builder builder;
    private ImageButton breakfast, lunch, dinner, pantry, snack, help;
    /**
     * Server time of day as HH:mm:ss. It stays null until the first server time reply.
     */
    public String strDate = null;
    private SharedPreferences pref;
    private TextView textView;
    CanteenModelView modelView;
    private ImageButton vieworder;

    /**
     * canteenLists and canteenId are parallel: index i in both describes the same canteen. The
     * canteen dialogs show canteenLists and use the tapped row number to read canteenId, so the
     * two lists must stay aligned.
     */
    private List<String> canteenLists;
    private List<String> canteenId;
    /**
     * Zero-padded 24-hour text sorts in the same order as the times it stands for, so the same-day
     * checks can use String.compareTo. For example, "14:05:00" compares greater than "13:30:00".
     * This only holds when the cutoff text has the same HH:mm:ss shape.
     */
    private SimpleDateFormat mdformat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
    /**
     * weekDays and weekDate are parallel: index 0 is today and each later index is one day
     * further. Both stay empty until the server time reply, so a date dialog opened before it
     * lists nothing.
     */
    private List<String> weekDays = new ArrayList<>();
    private List<String> weekDate = new ArrayList<>();
    private Loading loading;

    /**
     * Starts two independent loads: the canteen list request, and the server time request whose
     * callback fetches the cutoffs and builds the date lists. Their replies can arrive in either
     * order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        loading = new Loading(HomeActivity.this);
        textView = findViewById(R.id.txt);
        builder = new AlertDialog.Builder(HomeActivity.this);
        // The name is read from the private user_details preferences. If no name is stored it is
        // null, and the TextView shows no text.
        pref = getSharedPreferences("user_details", MODE_PRIVATE);
        user_name = pref.getString("name", null);
        textView.setText(user_name);

        lunch = findViewById(R.id.lunch);
        dinner = findViewById(R.id.dinner);
        breakfast = findViewById(R.id.breakfast);
        pantry = findViewById(R.id.pantry);
        snack = findViewById(R.id.snack);
        canteenLists = new ArrayList<>();
        canteenId = new ArrayList<>();

        String GET_DATA = "https://canteen.example/api.php?auth_key=YOUR_AUTH_KEY&api=canteen_list";

        // Posts with an empty parameter map. The reply is parsed as a JSON array of objects that
        // carry name and id.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, GET_DATA, response -> {

            try {
                loading.close();

                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    // optString returns an empty string for a missing key instead of throwing. So
                    // each element that gets past this line adds one entry to each list, and the
                    // two lists stay aligned.
                    canteenName = jsonArray.getJSONObject(i).optString("name");
                    canteenLists.add(canteenName);
                    String canteenids = jsonArray.getJSONObject(i).optString("id");
                    canteenId.add(canteenids);
                }
            } catch (JSONException e) {
                // A malformed reply keeps the canteens added before the bad element; the error is
                // only printed.
                e.printStackTrace();
            }
        }, Throwable::printStackTrace) {
            @Override
            protected Map<String, String> getParams() {

                return new HashMap<>();
            }
        };
        RequestQueue requestQueue = Repo.queue(HomeActivity.this);
        requestQueue.add(stringRequest);

        // Everything in this block waits for the server time. If getCurrentTime reports an error
        // or cannot parse the reply, this block never runs: no cutoff times are loaded, weekDays
        // and weekDate stay empty, and the view-order and help buttons get no listeners.
        getCurrentTime(date -> {
            // These five requests run at the same time and fill till_time to till_time5 as their
            // replies come in. A same-day check made before its reply arrives finds its cutoff
            // still null.
            timerData();
            timerLunch();
            timerSnack();
            timerDinner();
            timerPantry();

            // New lists replace the old ones, so the dates are rebuilt from this reply instead of
            // being appended.
            weekDays = new ArrayList<>();
            weekDate = new ArrayList<>();

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // This is the server time as HH:mm:ss. The lunch same-day check sets it again from
            // the server time of its tap.
            strDate = mdformat.format(calendar.getTime());

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            // Today by the server clock. The same-day branches send this as nxt_date, so it is the
            // date when the screen opened, not when the date was tapped.
            formattedDate = sdf.format(date);

            //SimpleDateFormat to get day of the week
            SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE", Locale.ENGLISH);
            // Index 0 of both lists is today.
            weekDays.add(dayFormat.format(date));
            weekDate.add(formattedDate);
            dayOfTheWeek = dayFormat.format(date);

            // Restarts from the server time before stepping forward one day at a time.
            calendar.setTimeInMillis(date.getTime());
            // Adds up to six more days after today and stops early once a date equals
            // StaticData.lastMenuDate. The check runs after the add, so that date is included. If
            // lastMenuDate is the day after tomorrow, the lists end with three entries: today,
            // tomorrow and that day. If it never matches, they hold seven.
            for (int i = 0; i < 6; i++) {
                calendar.add(Calendar.DAY_OF_YEAR, 1);
                Date d = calendar.getTime();
                nextDate = sdf.format(d);
                nxtday = dayFormat.format(d);

                weekDate.add(nextDate);
                weekDays.add(nxtday);
                // This is a string equality test, so lastMenuDate must use the same yyyy-MM-dd
                // text for the early stop to happen.
                if (StaticData.lastMenuDate.equals(nextDate)) break;
            }

            vieworder = findViewById(R.id.vieworder);
            help = findViewById(R.id.help_button);
            // These listeners are attached only here, after a successful server time reply.
            help.setOnClickListener(view -> openHelpActivity());
            vieworder.setOnClickListener(v -> openViewOrderActivity());
        });
    }

    /**
     * Fetches a menu address from the link request and passes it to whatever app handles
     * ACTION_VIEW. The View parameter fits the signature Android requires for an XML onClick
     * handler.
     */
    public void downloadMenu(View view) {
        loading.show();
        String GET_DATA_URL = "https://canteen.example/api.php?auth_key=YOUR_AUTH_KEY&api=link";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, GET_DATA_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    loading.close();
                    // The reply comes back JSON-encoded. Removing every double quote and then
                    // every backslash turns a quoted value whose slashes are written as \/ into
                    // the bare address.
                    response = response.replaceAll("\"", "");
                    response = response.replaceAll("\\\\", "");
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(response));
                    startActivity(i);

                } catch (Exception e) {
                    Log.d("Error", e.getMessage());
                }
                // Logs the reply after the quotes and backslashes have been removed.
                Log.d("Response", response);
            }
        }, error -> {
            loading.close();
            error.printStackTrace();
        });

        RequestQueue requestQueue = Repo.queue(HomeActivity.this);
        requestQueue.add(stringRequest);
    }

    /**
     * Fetches the category 5 cutoff into till_time5. timerData, timerLunch, timerSnack and
     * timerDinner repeat this shape for ids 1 to 4; only the posted id and the static field they
     * fill differ.
     */
    private void timerPantry() {
        loading.show();
        String GET_DATA = "https://canteen.example/api.php?auth_key=YOUR_AUTH_KEY&api=menu_category";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, GET_DATA, response -> {

            try {
                loading.close();
                // Each element becomes a TimerList, and till_time5 is overwritten for each
                // element. With several elements, the last one's till_time is what the pantry
                // same-day check uses.
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject o = jsonArray.getJSONObject(i);
                    String id = o.getString("id");
                    String name = o.getString("name");
                    // The casts require till_time and to_time to arrive as JSON strings; unlike
                    // getString, they do not convert other types.
                    till_time5 = (String) o.get("till_time");
                    String to_time = (String) o.get("to_time");

                    TimerList timerList = new TimerList(id, name, till_time5, to_time);
                    timerLists.add(timerList);
                }
            } catch (JSONException e) {
                // After a parse failure, till_time5 keeps the value from the last element read
                // before the failure, or null if none was read.
                e.printStackTrace();
            }
        }, error -> {
            loading.close();
            error.printStackTrace();
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                // The category id is sent as the form field id. The reply to id 5 fills
                // till_time5, which selectPantryDate compares against.
                params.put("id", "5");
                return params;
            }
        };
        RequestQueue requestQueue = Repo.queue(HomeActivity.this);
        requestQueue.add(stringRequest);
    }

    /**
     * Posts id 4, and the reply fills till_time4, which the same-day branch of selectDinnerDate
     * reads.
     */
    private void timerDinner() {
        loading.show();
        String GET_DATA = "https://canteen.example/api.php?auth_key=YOUR_AUTH_KEY&api=menu_category";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, GET_DATA, response -> {

            try {
                loading.close();
                JSONArray jsonArray = new JSONArray(response);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject o = jsonArray.getJSONObject(i);
                    String id = o.getString("id");
                    String name = o.getString("name");
                    // As with the other categories, the last element's till_time wins.
                    till_time4 = (String) o.get("till_time");
                    String to_time = (String) o.get("to_time");

                    TimerList timerList = new TimerList(id, name, till_time4, to_time);
                    timerLists.add(timerList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            loading.close();
            error.printStackTrace();
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                // Category id for the dinner cutoff.
                params.put("id", "4");

                return params;
            }
        };
        RequestQueue requestQueue = Repo.queue(HomeActivity.this);
        requestQueue.add(stringRequest);
    }

    /**
     * Posts id 3, and the reply fills till_time3, which the same-day branch of selectSnackDate
     * reads.
     */
    private void timerSnack() {
        loading.show();
        String GET_DATA = "https://canteen.example/api.php?auth_key=YOUR_AUTH_KEY&api=menu_category";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, GET_DATA, response -> {

            try {
                loading.close();
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject o = jsonArray.getJSONObject(i);
                    String id = o.getString("id");
                    String name = o.getString("name");
                    till_time3 = (String) o.get("till_time");
                    String to_time = (String) o.get("to_time");

                    TimerList timerList = new TimerList(id, name, till_time3, to_time);
                    timerLists.add(timerList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            loading.close();
            error.printStackTrace();
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                // Category id for the snack cutoff.
                params.put("id", "3");

                return params;
            }
        };
        RequestQueue requestQueue = Repo.queue(HomeActivity.this);
        requestQueue.add(stringRequest);
    }

    /**
     * Posts id 2, and the reply fills till_time2, which selectLunchDate reads.
     */
    private void timerLunch() {
        loading.show();
        String GET_DATA = "https://canteen.example/api.php?auth_key=YOUR_AUTH_KEY&api=menu_category";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, GET_DATA, response -> {

            try {
                loading.close();
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject o = jsonArray.getJSONObject(i);
                    String id = o.getString("id");
                    String name = o.getString("name");
                    // getString also accepts a number here and converts it to text; to_time below
                    // still needs a real string.
                    till_time2 = o.getString("till_time");
                    String to_time = (String) o.get("to_time");

                    TimerList timerList = new TimerList(id, name, till_time2, to_time);
                    timerLists.add(timerList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            loading.close();
            error.printStackTrace();
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                params.put("id", "2");

                return params;
            }
        };
        RequestQueue requestQueue = Repo.queue(HomeActivity.this);
        requestQueue.add(stringRequest);
    }

    /**
     * Posts id 1, and the reply fills till_time. The lunch, snack, dinner and pantry same-day
     * branches test till_time for null, so this reply also affects whether they can open.
     */
    private void timerData() {
        loading.show();
        String GET_DATA = "https://canteen.example/api.php?auth_key=YOUR_AUTH_KEY&api=menu_category";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, GET_DATA, response -> {

            try {
                loading.close();
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject o = jsonArray.getJSONObject(i);
                    String id = o.getString("id");
                    String name = o.getString("name");
                    till_time = o.getString("till_time");
                    String to_time = (String) o.get("to_time");

                    TimerList timerList = new TimerList(id, name, till_time, to_time);

                    timerLists.add(timerList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            loading.close();
            error.printStackTrace();
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                params.put("id", "1");
                return params;
            }
        };
        RequestQueue requestQueue = Repo.queue(HomeActivity.this);
        requestQueue.add(stringRequest);
    }

    /**
     * Canteen picker for breakfast. Tapping a row stores the canteen in cList and cId and posts
     * check_canteen with the meal type sent as this exact text.
     */
    public void breakfast(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
        builder.setTitle("Select Canteen:-");
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(HomeActivity.this, android.R.layout.select_dialog_singlechoice);
        final ArrayAdapter<String> arrayAdapter2 = new ArrayAdapter<>(HomeActivity.this, android.R.layout.select_dialog_singlechoice);

        // Rows are added in canteenLists order, so a dialog row number is also the index into
        // canteenId.
        for (int i = 0; i < canteenLists.size(); i++) {
            arrayAdapter.add(canteenLists.get(i));
            arrayAdapter2.add(canteenId.get(i));
        }
        for (int i = 0; i < canteenId.size(); i++) {
            String canteenids = canteenId.get(i);
            arrayAdapter2.add(canteenids);
        }
        builder.setNegativeButton("cancel", (dialogInterface, i) -> dialogInterface.dismiss());
        builder.setAdapter(arrayAdapter, (dialog, which) -> {
            cList = arrayAdapter.getItem(which);
            cId = canteenId.get(which);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://canteen.example/api.php?auth_key=YOUR_AUTH_KEY&api=check_canteen", response -> {
                // Only an empty body counts as unavailable; any other body opens the date picker.
                if (response.equals("")) {
                    // Reuses the shared builder, so the title, message and button are set again on
                    // every use.
                    HomeActivity.this.builder.setTitle("Opps.....");
                    HomeActivity.this.builder.setMessage("Canteen Not Available.").setCancelable(false)
                            .setPositiveButton("OK", (dialog1, which1) -> dialog1.dismiss());
                    AlertDialog alert11 = HomeActivity.this.builder.create();
                    alert11.show();
                } else {
                    selectBreakfastDate();
                }
                // Runs after either branch and reads the Status field into status. An empty body
                // makes JSONObject throw; the exception is printed and status keeps its earlier
                // value.
                try {
                    JSONObject resultObject = new JSONObject(response);
                    status = resultObject.getString("Status");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }, Throwable::printStackTrace) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("types_of_meal", "BREAKFAST");
                    // Reads the cId field when Volley builds the body, which is the canteen just
                    // tapped.
                    params.put("canteen_id", cId);
                    return params;
                }
            };

            RequestQueue rQueue = Repo.queue(HomeActivity.this);
            rQueue.add(stringRequest);
        });
        builder.show();
    }

    /**
     * Lists dates from index 1, leaving out today, so breakfast can only be booked for a later
     * day. Row numbers are one less than weekDate indexes, hence which + 1.
     */
    public void selectBreakfastDate() {
        // Closes the Loading indicator before the date dialog appears.
        loading.close();
        AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
        builder.setTitle("Select the booking date:-");
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(HomeActivity.this, android.R.layout.select_dialog_singlechoice);
        for (int i = 1; i < weekDays.size(); i++) {
            arrayAdapter.add(weekDate.get(i) + " (" + weekDays.get(i) + ")");
        }
        builder.setNegativeButton("cancel", (dialogInterface, i) -> dialogInterface.dismiss());
        builder.setAdapter(arrayAdapter, (dialog, which) -> {
            // Example: the first row (which 0) is tomorrow, which is weekDate index 1.
            openBreakfastActivity(which + 1);
        });
        builder.show();
    }

    /**
     * Same chain as breakfast, with LUNCH as the meal type. The Loading indicator is shown and
     * then closed again before the dialog, since nothing in between waits on the network.
     */
    public void lunch(View view) {
        loading.show();
        AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
        builder.setTitle("Select Canteen:-");
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(HomeActivity.this, android.R.layout.select_dialog_singlechoice);
        final ArrayAdapter<String> arrayAdapter2 = new ArrayAdapter<>(HomeActivity.this, android.R.layout.select_dialog_singlechoice);

        for (int i = 0; i < canteenLists.size(); i++) {
            arrayAdapter.add(canteenLists.get(i));
            arrayAdapter2.add(canteenId.get(i));
        }
        for (int i = 0; i < canteenId.size(); i++) {
            String canteenids = canteenId.get(i);
            arrayAdapter2.add(canteenids);
        }
        builder.setNegativeButton("cancel", (dialogInterface, i) -> dialogInterface.dismiss());
        loading.close();
        builder.setAdapter(arrayAdapter, (dialog, which) -> {
            cList = arrayAdapter.getItem(which);
            cId = canteenId.get(which);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://canteen.example/api.php?auth_key=YOUR_AUTH_KEY&api=check_canteen", response -> {
                if (response.equals("")) {
                    HomeActivity.this.builder.setTitle("Opps.....");
                    HomeActivity.this.builder.setMessage("Canteen Not Available.").setCancelable(false)
                            .setPositiveButton("OK", (dialog1, which1) -> dialog1.dismiss());
                    AlertDialog alert11 = HomeActivity.this.builder.create();
                    alert11.show();
                } else {
                    // selectLunchDate offers today as well, unlike the breakfast picker.
                    selectLunchDate();
                }

                try {
                    JSONObject resultObject = new JSONObject(response);
                    status = resultObject.getString("Status");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }, Throwable::printStackTrace) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("types_of_meal", "LUNCH");
                    params.put("canteen_id", cId);
                    return params;
                }
            };

            RequestQueue rQueue = Repo.queue(HomeActivity.this);
            rQueue.add(stringRequest);
        });
        builder.show();
    }

    /**
     * Same chain with EVENING SNACKS as the meal type. The tapped canteen row number is passed on
     * to selectSnackDate.
     */
    public void snack(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
        builder.setTitle("Select Canteen:-");
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(HomeActivity.this, android.R.layout.select_dialog_singlechoice);
        final ArrayAdapter<String> arrayAdapter2 = new ArrayAdapter<>(HomeActivity.this, android.R.layout.select_dialog_singlechoice);

        for (int i = 0; i < canteenLists.size(); i++) {
            arrayAdapter.add(canteenLists.get(i));
            arrayAdapter2.add(canteenId.get(i));
        }
        for (int i = 0; i < canteenId.size(); i++) {
            String canteenids = canteenId.get(i);
            arrayAdapter2.add(canteenids);
        }
        builder.setNegativeButton("cancel", (dialogInterface, i) -> dialogInterface.dismiss());
        builder.setAdapter(arrayAdapter, (dialog, which) -> {
            cList = arrayAdapter.getItem(which);
            cId = canteenId.get(which);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://canteen.example/api.php?auth_key=YOUR_AUTH_KEY&api=check_canteen", response -> {
                if (response.equals("")) {
                    HomeActivity.this.builder.setTitle("Opps.....");
                    HomeActivity.this.builder.setMessage("Canteen Not Available.").setCancelable(false)
                            .setPositiveButton("OK", (dialog1, which1) -> dialog1.dismiss());
                    AlertDialog alert11 = HomeActivity.this.builder.create();
                    alert11.show();
                } else {
                    selectSnackDate(which);
                }

                try {
                    JSONObject resultObject = new JSONObject(response);
                    status = resultObject.getString("Status");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }, Throwable::printStackTrace) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("types_of_meal", "EVENING SNACKS");
                    params.put("canteen_id", cId);
                    return params;
                }
            };

            RequestQueue rQueue = Repo.queue(HomeActivity.this);
            rQueue.add(stringRequest);
        });
        builder.show();
    }

    /**
     * Lists every date, with today at row 0. Later rows open SnackActivity with that weekDate
     * entry; row 0 first re-reads the server time and checks it against till_time3.
     */
    public void selectSnackDate(int s) {
        AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
        builder.setTitle("Select the booking date:-");
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(HomeActivity.this, android.R.layout.select_dialog_singlechoice);
        for (int i = 0; i < weekDate.size(); i++) {
            arrayAdapter.add(weekDate.get(i) + " (" + weekDays.get(i) + ")");
        }
        builder.setNegativeButton("cancel", (dialogInterface, i) -> dialogInterface.dismiss());
        builder.setAdapter(arrayAdapter, (dialog, which) -> {
            if (which != 0) {
                openSnackActivity(which);
            } else {
                // Fetches a fresh server time so the cutoff is judged at the moment of the tap. If
                // that request fails, nothing opens.
                getCurrentTime(date -> {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    String mTime = mdformat.format(calendar.getTime());

                    try {
                        // Example: a tap at 16:45:10 against a cutoff of 16:30:00 compares greater
                        // and shows Time Exceeded, while a time equal to the cutoff still books.
                        // If till_time3 is still null, compareTo throws, and the catch below only
                        // prints the exception.
                        if (mTime.compareTo(till_time3) > 0) {
                            HomeActivity.this.builder.setTitle("Opps.....");
                            HomeActivity.this.builder.setMessage("Time Exceeded.").setCancelable(false)
                                    .setPositiveButton("OK", (dialog1, which1) -> dialog1.dismiss());
                            AlertDialog alert11 = HomeActivity.this.builder.create();
                            alert11.show();
                        } else if (till_time == null) {
                            Toast.makeText(HomeActivity.this, "Please check your Internet Connection", Toast.LENGTH_LONG).show();
                            startActivity(new Intent(HomeActivity.this, HomeActivity.class));
                        } else {
                            // Opens with formattedDate, the date from when the screen opened.
                            openSnackActivity();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });

            }
        });
        builder.show();

    }

    /**
     * Same chain with DINNER as the meal type, passing the tapped canteen row to selectDinnerDate.
     */
    public void dinner(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
        builder.setTitle("Select Canteen:-");
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(HomeActivity.this, android.R.layout.select_dialog_singlechoice);
        final ArrayAdapter<String> arrayAdapter2 = new ArrayAdapter<>(HomeActivity.this, android.R.layout.select_dialog_singlechoice);

        for (int i = 0; i < canteenLists.size(); i++) {
            arrayAdapter.add(canteenLists.get(i));
            arrayAdapter2.add(canteenId.get(i));
        }
        for (int i = 0; i < canteenId.size(); i++) {
            String canteenids = canteenId.get(i);
            arrayAdapter2.add(canteenids);
        }
        builder.setNegativeButton("cancel", (dialogInterface, i) -> dialogInterface.dismiss());
        builder.setAdapter(arrayAdapter, (dialog, which) -> {
            cList = arrayAdapter.getItem(which);
            cId = canteenId.get(which);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://canteen.example/api.php?auth_key=YOUR_AUTH_KEY&api=check_canteen", response -> {
                if (response.equals("")) {
                    HomeActivity.this.builder.setTitle("Opps.....");
                    HomeActivity.this.builder.setMessage("Canteen Not Available.").setCancelable(false)
                            .setPositiveButton("OK", (dialog1, which1) -> dialog1.dismiss());
                    AlertDialog alert11 = HomeActivity.this.builder.create();
                    alert11.show();
                } else {
                    selectDinnerDate(which);
                }

                try {
                    JSONObject resultObject = new JSONObject(response);
                    status = resultObject.getString("Status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }, Throwable::printStackTrace) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("types_of_meal", "DINNER");
                    params.put("canteen_id", cId);
                    return params;
                }
            };

            RequestQueue rQueue = Repo.queue(HomeActivity.this);
            rQueue.add(stringRequest);
        });
        builder.show();
    }

    /**
     * Uses the same date list and same-day rule as snack, checked against till_time4. This dialog
     * sets no title, and its only button, labelled OK, just dismisses it.
     */
    private void selectDinnerDate(int d) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(HomeActivity.this, android.R.layout.select_dialog_singlechoice);
        for (int i = 0; i < weekDate.size(); i++) {
            arrayAdapter.add(weekDate.get(i) + " (" + weekDays.get(i) + ")");
        }
        builder.setNegativeButton("OK", (dialogInterface, i) -> dialogInterface.dismiss());
        builder.setAdapter(arrayAdapter, (dialog, which) -> {
            if (which != 0) {
                openDinnerActivity(which);
            } else {
                getCurrentTime(date -> {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    String mTime = mdformat.format(calendar.getTime());
                    try {
                        // Same text comparison as in the snack check: a later time shows Time
                        // Exceeded, and a null cutoff ends in the catch below.
                        if (mTime.compareTo(till_time4) > 0) {
                            HomeActivity.this.builder.setTitle("Opps.....");
                            HomeActivity.this.builder.setMessage("Time Exceeded.").setCancelable(false)
                                    .setPositiveButton("OK", (dialog1, which1) -> dialog1.dismiss());
                            AlertDialog alert11 = HomeActivity.this.builder.create();
                            alert11.show();
                        } else if (till_time == null) {
                            Toast.makeText(HomeActivity.this, "Please check your Internet Connection", Toast.LENGTH_LONG).show();
                            startActivity(new Intent(HomeActivity.this, HomeActivity.class));
                        } else {
                            openDinnerActivity();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });

            }
        });
        builder.show();
    }

    /**
     * Same chain with PANTRY_SERVICES as the meal type.
     */
    public void pantry(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
        builder.setTitle("Select Canteen:-");
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(HomeActivity.this, android.R.layout.select_dialog_singlechoice);
        final ArrayAdapter<String> arrayAdapter2 = new ArrayAdapter<>(HomeActivity.this, android.R.layout.select_dialog_singlechoice);

        for (int i = 0; i < canteenLists.size(); i++) {
            arrayAdapter.add(canteenLists.get(i));
            arrayAdapter2.add(canteenId.get(i));
        }
        for (int i = 0; i < canteenId.size(); i++) {
            String canteenids = canteenId.get(i);
            arrayAdapter2.add(canteenids);
        }
        builder.setNegativeButton("cancel", (dialogInterface, i) -> dialogInterface.dismiss());
        builder.setAdapter(arrayAdapter, (dialog, which) -> {
            cList = arrayAdapter.getItem(which);
            cId = canteenId.get(which);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://canteen.example/api.php?auth_key=YOUR_AUTH_KEY&api=check_canteen", response -> {
                if (response.equals("")) {
                    HomeActivity.this.builder.setTitle("Opps.....");
                    HomeActivity.this.builder.setMessage("Canteen Not Available.").setCancelable(false)
                            .setPositiveButton("OK", (dialog1, which1) -> dialog1.dismiss());
                    AlertDialog alert11 = HomeActivity.this.builder.create();
                    alert11.show();
                } else {
                    selectPantryDate();
                }
                try {
                    JSONObject resultObject = new JSONObject(response);
                    status = resultObject.getString("Status");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }, Throwable::printStackTrace) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("types_of_meal", "PANTRY_SERVICES");
                    params.put("canteen_id", cId);
                    return params;
                }
            };

            RequestQueue rQueue = Repo.queue(HomeActivity.this);
            rQueue.add(stringRequest);
        });
        builder.show();
    }

    /**
     * Today is at row 0 and is checked against till_time5; later rows pass their weekDate index to
     * openPantryActivity(int).
     */
    public void selectPantryDate() {
        AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
        builder.setTitle("Select the booking date:-");
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(HomeActivity.this, android.R.layout.select_dialog_singlechoice);
        for (int i = 0; i < weekDate.size(); i++) {
            arrayAdapter.add(weekDate.get(i) + " (" + weekDays.get(i) + ")");
        }
        builder.setNegativeButton("cancel", (dialogInterface, i) -> dialogInterface.dismiss());
        builder.setAdapter(arrayAdapter, (dialog, which) -> {
            if (which != 0) {
                openPantryActivity(which);
            } else {
                getCurrentTime(date -> {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    String mTime = mdformat.format(calendar.getTime());
                    try {
                        // Same text comparison and null handling as in the snack and dinner
                        // checks.
                        if (mTime.compareTo(till_time5) > 0) {
                            HomeActivity.this.builder.setTitle("Opps.....");
                            HomeActivity.this.builder.setMessage("Time Exceeded.").setCancelable(false)
                                    .setPositiveButton("OK", (dialog1, which1) -> dialog1.dismiss());
                            AlertDialog alert11 = HomeActivity.this.builder.create();
                            alert11.show();
                        } else if (till_time == null) {
                            Toast.makeText(HomeActivity.this, "Please check your Internet Connection", Toast.LENGTH_LONG).show();
                            startActivity(new Intent(HomeActivity.this, HomeActivity.class));
                        } else {
                            openPantryActivity();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });

            }
        });
        builder.show();
    }

    private void openHelpActivity() {
        startActivity(new Intent(this, HelpActivity.class));
    }

    private void openViewOrderActivity() {
        Intent intent = new Intent(HomeActivity.this, VieworderActivity.class);
        startActivity(intent);
    }

    /**
     * Lunch date picker. Later rows start LunchActivity with that weekDate entry, and row 0 checks
     * the server time of the tap against till_time2. Like the dinner picker, it has no title and
     * an OK button that only dismisses.
     */
    private void selectLunchDate() {
        AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(HomeActivity.this, android.R.layout.select_dialog_singlechoice);
        for (int i = 0; i < weekDate.size(); i++) {
            arrayAdapter.add(weekDate.get(i) + " (" + weekDays.get(i) + ")");
        }
        builder.setNegativeButton("OK", (dialogInterface, i) -> dialogInterface.dismiss());
        builder.setAdapter(arrayAdapter, (dialog, which) -> {
            if (which != 0) {
                Intent intent = new Intent(HomeActivity.this, LunchActivity.class);
                // LunchActivity receives the date as nxt_date and the canteen as canteenName and
                // canteenId.
                intent.putExtra("nxt_date", (weekDate.get(which)));
                intent.putExtra("canteenName", cList);
                intent.putExtra("canteenId", cId);
                startActivity(intent);
            } else {
                getCurrentTime(date -> {
                    // The cutoff is judged against the server time of this tap, not the time
                    // the screen opened.
                    strDate = mdformat.format(date);
                    try {
                        // Compares the freshly set strDate with till_time2, with the same text
                        // rule and null handling as the other same-day checks.
                        if (strDate.compareTo(till_time2) > 0) {
                            HomeActivity.this.builder.setTitle("Opps.....");
                            HomeActivity.this.builder.setMessage("Time Exceeded.").setCancelable(false)
                                    .setPositiveButton("OK", (dialog1, which1) -> dialog1.dismiss());
                            AlertDialog alert11 = HomeActivity.this.builder.create();
                            alert11.show();
                        } else if (till_time == null) {
                            Toast.makeText(HomeActivity.this, "Please check your Internet Connection", Toast.LENGTH_LONG).show();
                            startActivity(new Intent(HomeActivity.this, HomeActivity.class));
                        } else {
                            Intent intent = new Intent(HomeActivity.this, LunchActivity.class);
                            // Sends today's date from onCreate, while the cutoff above was judged
                            // on the tap's own time.
                            intent.putExtra("nxt_date", formattedDate);
                            intent.putExtra("canteenName", cList);
                            intent.putExtra("canteenId", cId);
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
        });
        builder.show();
    }

    /**
     * d must be a weekDate index from 1 up to size minus 1, as produced by selectBreakfastDate.
     */
    private void openBreakfastActivity(int d) {
        // BreakfastActivity receives the canteen name under canteenList, while the lunch, snack,
        // dinner and pantry screens receive it under canteenName.
        Intent intent = new Intent(HomeActivity.this, BreakfastActivity.class);
        intent.putExtra("nxt_date", weekDate.get(d));
        intent.putExtra("canteenList", cList);
        intent.putExtra("canteenId", cId);
        startActivity(intent);
    }

    private void send_intend() {
        Intent intent = new Intent(HomeActivity.this, BreakfastActivity.class);
        // nextDate holds the last date the week loop in onCreate added, which is the final
        // weekDate entry, or null before the server time reply.
        intent.putExtra("nxt_date", (nextDate));
        intent.putExtra("canteenList", cList);
        intent.putExtra("canteenId", cId);
        startActivity(intent);
    }

    /**
     * Starts LoginActivity, then passes false to SessionManager.setLogin. This method does not
     * finish HomeActivity.
     */
    public void Logout(View view) {
        SessionManager sessionManager = new SessionManager(getApplicationContext());
        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
        sessionManager.setLogin(false);
    }

    /**
     * Starts PantryActivity through send_Pantry_intend2, with the canteen extras and today's
     * date as nxt_date.
     */
    public void openPantryActivity() {
        send_Pantry_intend2();
    }

    /**
     * formattedDate is today's date from the time reply in onCreate, or null if that reply has not
     * arrived.
     */
    private void send_Pantry_intend2() {
        Intent intent = new Intent(HomeActivity.this, PantryActivity.class);
        intent.putExtra("nxt_date", formattedDate);
        intent.putExtra("canteenName", cList);
        intent.putExtra("canteenId", cId);
        startActivity(intent);
    }

    /**
     * i is a weekDate index of 1 or more, as chosen in selectPantryDate.
     */
    private void openPantryActivity(int i) {
        Intent intent = new Intent(HomeActivity.this, PantryActivity.class);
        intent.putExtra("nxt_date", weekDate.get(i));
        intent.putExtra("canteenName", cList);
        intent.putExtra("canteenId", cId);
        startActivity(intent);
    }

    private void send_Pantry_intend() {
        Intent intent = new Intent(HomeActivity.this, PantryActivity.class);
        // Sends nextDate, the final weekDate entry.
        intent.putExtra("nxt_date", (nextDate));
        intent.putExtra("canteenName", cList);
        intent.putExtra("canteenId", cId);
        startActivity(intent);
    }

    /**
     * Starts DinnerActivity through send_Dinner_intend2, with the canteen extras and today's
     * date as nxt_date.
     */
    public void openDinnerActivity() {
        send_Dinner_intend2();
    }

    /**
     * Sends today's date from onCreate, as the same-day dinner branch requires.
     */
    private void send_Dinner_intend2() {
        Intent intent = new Intent(HomeActivity.this, DinnerActivity.class);
        intent.putExtra("nxt_date", formattedDate);
        intent.putExtra("canteenName", cList);
        intent.putExtra("canteenId", cId);
        startActivity(intent);
    }

    /**
     * i is a weekDate index of 1 or more, as chosen in selectDinnerDate.
     */
    private void openDinnerActivity(int i) {
        Intent intent = new Intent(HomeActivity.this, DinnerActivity.class);
        intent.putExtra("nxt_date", weekDate.get(i));
        intent.putExtra("canteenName", cList);
        intent.putExtra("canteenId", cId);
        startActivity(intent);
    }

    private void send_Dinner_intend() {
        Intent intent = new Intent(HomeActivity.this, DinnerActivity.class);
        // Sends nextDate, the final weekDate entry.
        intent.putExtra("nxt_date", (nextDate));
        intent.putExtra("canteenName", cList);
        intent.putExtra("canteenId", cId);
        startActivity(intent);
    }

    /**
     * Starts SnackActivity through send_Snack_intend2, with the canteen extras and today's
     * date as nxt_date.
     */
    public void openSnackActivity() {
        send_Snack_intend2();
    }

    /**
     * Sends today's date from onCreate, as the same-day snack branch requires.
     */
    private void send_Snack_intend2() {
        Intent intent = new Intent(HomeActivity.this, SnackActivity.class);
        intent.putExtra("nxt_date", formattedDate);
        intent.putExtra("canteenName", cList);
        intent.putExtra("canteenId", cId);
        startActivity(intent);
    }

    /**
     * i is a weekDate index of 1 or more, as chosen in selectSnackDate.
     */
    private void openSnackActivity(int i) {
        Intent intent = new Intent(HomeActivity.this, SnackActivity.class);
        intent.putExtra("nxt_date", weekDate.get(i));
        intent.putExtra("canteenName", cList);
        intent.putExtra("canteenId", cId);
        startActivity(intent);
    }

    private void send_Snack_intend() {
        Intent intent = new Intent(HomeActivity.this, SnackActivity.class);
        // Sends nextDate, the final weekDate entry.
        intent.putExtra("nxt_date", (nextDate));
        intent.putExtra("canteenName", cList);
        intent.putExtra("canteenId", cId);
        startActivity(intent);
    }

    /**
     * Back never goes through super.onBackPressed and only asks for confirmation. "yes" opens the
     * launcher home screen in a new task and finishes this activity; "no" only closes the dialog.
     */
    @Override
    public void onBackPressed() {

        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Exit")
                .setMessage("Are you sure?")
                .setPositiveButton("yes", (dialog, which) -> {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                })
                .setNegativeButton("no", null)
                .show();
    }

    /**
     * Gets the server time from CanteenModelView and, only on success, calls the listener with it
     * as a Date. On failure it shows an error and returns without calling the listener, so the
     * caller's next steps do not run.
     */
    public void getCurrentTime(OnCompleteListener listener) {
        // The provider is scoped to this activity, so every call gets the same CanteenModelView
        // instance while the activity lives.
        CanteenModelView viewModel = new ViewModelProvider(this,
                new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(CanteenModelView.class);
        loading.show();
        // The observer is tied to this activity's lifecycle and LiveData delivers on the main
        // thread, so the callbacks can touch views and fields directly.
        viewModel.getCurrentTime().observe(this, response -> {
            loading.close();
            if (response.getError() != null) {
                // An SSL handshake failure is treated as a wrong device clock. The dialog cannot
                // be cancelled, and its button calls finishAffinity, which closes this activity
                // and those below it in the same task.
                if (response.getError().getCause() instanceof SSLHandshakeException) {
                    new androidx.appcompat.app.AlertDialog.Builder(this)
                            .setTitle("Error")
                            .setCancelable(false)
                            .setMessage("Your Phone's Date time is not correct Please correct date and time and Re-open app!!")
                            .setPositiveButton("OK", (dialog, which) -> {
                                finishAffinity();
                            }).show();
                } else {
                    // Any other error shows its message in a short toast.
                    Toast.makeText(this, response.getError().getMessage(), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            // The success text must match yyyy-MM-dd HH:mm:ss. A reply that does not parse is
            // printed, and the listener is not called.
            DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            try {
                listener.onComplete(sdf.parse(response.getSuccess()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Callback for getCurrentTime. It receives the parsed server time and runs only when the
     * request succeeds.
     */
    public interface OnCompleteListener {
        void onComplete(Date date);
    }
}
