/*
 * Shows a non-cancelable loading dialog with a custom layout over one Activity. It also offers a
 * static helper for short toasts. show() builds the dialog on first use and reuses it afterwards.
 * close() dismisses it only while it is showing.
 */
package com.zalteVel.ninlbookmymeal.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.zalteVel.ninlbookmymeal.R;

public class Loading {
    private final Activity activity;
    private AlertDialog dialog;
    public Loading(Activity mactivity) {
        this.activity = mactivity;
    }

    public static void toast(String string,Context context){
        Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
    }

    public void show() {
        // The dialog is created once and reused, so calling show() again does not stack a second
        // dialog.
        if(dialog==null){
            dialog = new AlertDialog.Builder(activity)
                    .setCancelable(false)
                    .setView(R.layout.custom_alert_layout)
                    .create();
        }
        // If show() throws, for example because the Activity's window is gone, the error is logged
        // instead of crashing the app.
        try {
            dialog.show();
        } catch (Exception e) {
            Log.e("TAG", "show: " + e.getMessage());
        }
    }

    public void close() {
        if (dialog!=null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception ignored) {
            }
        }
    }
}
