/*
 * Collects four star ratings and a free-text comment, checks them in a fixed order, and sends them
 * through CanteenModelView's feedback call together with the user id read from the "user_details"
 * preferences. A reply whose "response" field is "1" opens HomeActivity and closes this screen.
 * Any other reply leaves the user here. The back button and the system back both open HomeActivity
 * and finish this screen. getCurrentTime asks the view model for the server time, parses it, and
 * hands the Date to the caller's OnCompleteListener; a TLS handshake failure is treated as a wrong
 * device clock and closes the app's task.
 */
package com.zalteVel.ninlbookmymeal;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.zalteVel.ninlbookmymeal.databinding.ActivityHelpBinding;
import com.zalteVel.ninlbookmymeal.networking.CanteenModelView;
import com.zalteVel.ninlbookmymeal.utils.Loading;
import com.zalteVel.ninlbookmymeal.utils.T;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;
import org.json.JSONObject;

public class HelpActivity extends AppCompatActivity {


    private ActivityHelpBinding binding;
    /**
     * Opened on the "user_details" file, whose "id" entry is written by the login screen when a
     * login succeeds.
     */
    private SharedPreferences sharedPreferences;
    private Loading loading;
    private CanteenModelView canteenModelView;
    private TextView mailText;


    private final String url = "https://api.canteen.example/bookmymeal/api.php?auth_key=YOUR_AUTH_KEY&api=help";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHelpBinding.inflate(getLayoutInflater());
        sharedPreferences = getSharedPreferences("user_details", MODE_PRIVATE);
        setContentView(binding.getRoot());
        loading = new Loading(this);
        // Moving focus from the comment box to the first rating bar makes the screen open on the
        // ratings rather than on the text field.
        binding.comments.clearFocus();
        binding.qualityOfFood.requestFocus();
        // Scoped to this activity, so the same view model instance survives a configuration
        // change.
        canteenModelView = new ViewModelProvider(this).get(CanteenModelView.class);
        binding.submit.setOnClickListener(view -> {
            // The casts truncate fractional stars: 2.5 becomes 2, and 0.5 becomes 0, which then
            // fails the check below.
            int qualityRating = (int) binding.qualityOfFood.getRating();
            int cleannessRating = (int) binding.cleannes.getRating();
            int behaviourRating = (int) binding.behaviorOfStaffs.getRating();
            int overallRating = (int) binding.overallRating.getRating();
            String comments = binding.comments.getText().toString();

            // The checks stop at the first missing value, so only one error is shown per tap.
            if(qualityRating == 0){
                T.error(binding.getRoot(),"Please rate quality of food");
                return;
            }
            if(cleannessRating == 0){
                T.error(binding.getRoot(),"Please rate cleanness");
                return;
            }
            if(behaviourRating == 0){
                T.error(binding.getRoot(),"Please rate behavior of staffs");
                return;
            }
            if(overallRating == 0){
                T.error(binding.getRoot(),"Please rate Overall");
                return;
            }
            // Trimming first means a comment made only of spaces, such as "   ", has length 0 and
            // is rejected.
            if(comments.trim().length() == 0){
                T.error(binding.getRoot(),"Please Share Answer in Box");
                binding.comments.requestFocus();
                return;
            }
            loading.show();
            // If no login has stored an id, an empty string is sent as the user id.
            canteenModelView.feedback(qualityRating,cleannessRating,behaviourRating,overallRating,comments,sharedPreferences.getString("id",""))
                    .observe(this, response -> {
                        // The dialog is closed before branching, so it is dismissed on error,
                        // success and failure alike.
                        loading.close();
                        // On error the form keeps its values, so the user can tap submit again.
                        if(response.error != null){
                            T.error(binding.getRoot(), response.error.getMessage());
                            return;
                        }
                        String json = response.success;
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // optString returns an empty string when the key is absent, so a reply
                            // without "response" ends in the failure toast rather than an
                            // exception.
                            if(jsonObject.optString("response").equals("1")){
                                Toast.makeText(this,"Feedback sent successfully",Toast.LENGTH_SHORT).show();
                                startActivity(new Intent(this,HomeActivity.class));
                                finish();
                            }else{
                                Toast.makeText(this,"Feedback sent failed",Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(this,"Something went wrong",Toast.LENGTH_SHORT).show();

                        }
                    });
        });

        final Calendar myCalendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener date = (picker, year, monthOfYear, dayOfMonth) -> {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            new SimpleDateFormat("y-MM-d", Locale.UK);
        };

        // Index 0 holds a prompt rather than a real category.
        List<String> catList = new ArrayList<>();

        catList.add(0,"Please Select Category");
        catList.add("Breakfast");
        catList.add("Lunch");
        catList.add("Evening Snacks");
        catList.add("Dinner");
        catList.add("Additional Items");

        ArrayAdapter<String> dataAdapterCat = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, catList);

        dataAdapterCat.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Looked up by id rather than through the binding, so the layout must contain button_back2
        // or the listener call below throws.
        ImageButton back2 = findViewById(R.id.button_back2);

        back2.setOnClickListener(v -> {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        });

        List<String> meal_typeList = new ArrayList<>();

        meal_typeList.add(0,"Type of communication");
        meal_typeList.add("Feedback");
        meal_typeList.add("Complaint");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, meal_typeList);

        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

     @Override
     public void onBackPressed() {
        // Replaces the default back behaviour: HomeActivity is opened instead of returning to
        // whatever screen launched this one.
        startActivity(new Intent(this,HomeActivity.class));
        finish();
     }

    public void getCurrentTime(OnCompleteListener onCompleteListener) {
        // The provider uses this activity's store, so it returns the CanteenModelView instance
        // that onCreate already created.
        ViewModelProvider provider = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication()));
        CanteenModelView modelView = provider.get(CanteenModelView.class);
        modelView.getCurrentTime().observe(this, dateResponse -> {
            if(dateResponse.getError() != null){
                // A handshake failure is shown in a dialog that cannot be dismissed without
                // pressing OK. finishAffinity then closes every activity in this task.
                if(dateResponse.getError().getCause() instanceof SSLHandshakeException){
                    new AlertDialog.Builder(this)
                        .setTitle("Error")
                        .setCancelable(false)
                        .setMessage("Your Phone's Date time is not correct Please correct date and time and Re-open app!!")
                        .setPositiveButton("OK", (dialog, which) -> {
                            finishAffinity();
                        }).show();
                }else{
                    Toast.makeText(this,dateResponse.getError().getMessage(),Toast.LENGTH_SHORT).show();
                }
            }else{
                // Locale.ENGLISH keeps parsing of the "yyyy-MM-dd HH:mm:ss" text independent of
                // the device language.
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                Date today = null;
                try {
                    // If parsing fails, the listener is never called, so the caller gets no result
                    // at all.
                    today = dateFormat.parse(dateResponse.getSuccess());
                    onCompleteListener.onComplete(today);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    public void submit(View view) {

    }

    /**
     * Receives the parsed server time from getCurrentTime.
     */
    public interface OnCompleteListener {
        void onComplete(Date date);
    }
}
