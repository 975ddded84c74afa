/*
 * Shows short Snackbars with white text on the given view, red for errors and green for success.
 * success() returns its Snackbar so the caller can still change or dismiss it.
 */
package com.zalteVel.ninlbookmymeal.utils;

import android.graphics.Color;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public class T {
    /**
     * These colors are parsed at each call.
     */
    public static final String SUCCESS_COLOR = "#4bb543", ERROR_COLOR = "#F44336";

    public static void error(View view, String message) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT);
        snackbar.setBackgroundTint(Color.parseColor(ERROR_COLOR));
        snackbar.setTextColor(Color.WHITE);
        snackbar.show();
    }

    public static Snackbar success(View view, String message) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT);
        snackbar.setBackgroundTint(Color.parseColor(SUCCESS_COLOR));
        snackbar.setTextColor(Color.WHITE);
        snackbar.show();
        return snackbar;
    }

}
