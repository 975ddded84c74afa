/*
 * Startup screen that checks the device's date against the server's before letting the user go on
 * to login. onCreate shows a loading dialog and gets a CanteenModelView. It then starts
 * getLastMenuDate, which stores the last menu date in StaticData.lastMenuDate, and calls
 * getCurrentTime, whose listener receives the server time parsed from a "yyyy-MM-dd HH:mm:ss"
 * string. If the calendar days match, LoginActivity opens after three seconds; if not, a dialog
 * that can't be dismissed closes the app.
 */
package com.zalteVel.ninlbookmymeal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.zalteVel.ninlbookmymeal.networking.CanteenModelView;
import com.zalteVel.ninlbookmymeal.utils.Loading;
import com.zalteVel.ninlbookmymeal.utils.StaticData;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.net.ssl.SSLHandshakeException;

public class SplashActivity extends AppCompatActivity {

    CanteenModelView modelView;
    private static final int REQUEST_CODE = 11;
    private Loading loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        loading = new Loading(this);
        loading.show();

        // AndroidViewModelFactory builds the model with the Application, and the provider keeps
        // that model across configuration changes of this activity.
        modelView = new ViewModelProvider(this,
                new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(CanteenModelView.class);

        getLastMenuDate();

        getCurrentTime( date -> {
            // Both times are formatted to yyyy-MM-dd and parsed back, which drops the time of day.
            // 23:59 on the device against 00:01 on the server counts as different days, while
            // 08:00 against 20:00 on the same day passes.
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            String date_str = format.format(new Date());
            String date_str2 = format.format(date);
            try {
                Date d1 = format.parse(date_str);
                Date d2 = format.parse(date_str2);
                if (d1.getTime() != d2.getTime()) {
                    new AlertDialog.Builder(this)
                            .setTitle("Error")
                            .setCancelable(false)
                            .setMessage("Your Phone's Date time is not correct Please correct date and time and Re-open app!!")
                            .setPositiveButton("OK", (dialog, i) -> finishAffinity())
                            .show();
                }else {
                    // The 3000 ms delay keeps the splash up before LoginActivity opens; finish
                    // removes the splash from the back stack.
                    new Handler().postDelayed(() -> {
                        loading.close();
                        startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                        finish();
                    }, 3000);
                }
            } catch (ParseException e) {
                e.printStackTrace();
                Toast.makeText(this, "Something is wrong", Toast.LENGTH_SHORT).show();
                finishAffinity();
            }
        });

    }

    public void getCurrentTime(OnCompleteListener listener){
        modelView.getCurrentTime().observe(this, response -> {
            if(response.getError() != null){
                // A failed TLS handshake gets the same wrong-clock dialog, since certificate
                // validity checks depend on the device time. Other errors only show a toast, and
                // the splash stays with the loading dialog open.
                if(response.getError().getCause() instanceof SSLHandshakeException){
                    new AlertDialog.Builder(this)
                            .setTitle("Error")
                            .setCancelable(false)
                            .setMessage("Your Phone's Date time is not correct Please correct date and time and Re-open app!!")
                            .setPositiveButton("OK", (dialog, i) -> finishAffinity())
                            .show();
                }else
                    Toast.makeText(this, response.getError().getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }
            SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            try {
                // If the server string doesn't match the pattern, the exception is only logged,
                // the listener isn't called and the app stays on this screen.
                listener.onComplete(dateFormat1.parse(response.getSuccess()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        });
    }

    public void getLastMenuDate(){
        modelView.getLastUpdatedMenu().observe(this, response -> {
            if(response.error != null){
                Toast.makeText(this, response.error.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }
            // Stored only on success; a failure shows the message and leaves
            // StaticData.lastMenuDate unchanged.
            StaticData.lastMenuDate = response.success;
        });
    }

    public interface OnCompleteListener{
        void onComplete(Date time);
    }

}
