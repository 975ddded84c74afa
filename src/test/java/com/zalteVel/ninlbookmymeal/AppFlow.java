package com.zalteVel.ninlbookmymeal;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;
import java.util.function.Supplier;

/** Test helper: drives the app screen by screen as a user does, against the server stand-in. */
final class AppFlow {
    static final String USER_PNO = "1001", USER_PASSWORD = "pass1001", USER_NAME = "Asha Rao";

    private AppFlow() {
    }

    /** Lets the main looper run, with Volley's replies, until the value shows (at most 20 s). */
    static <T> T await(Supplier<T> value) {
        for (int i = 0; i < 400; i++) {
            // a short step of the looper's clock also lets layout passes run
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            T result = value.get();
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next activity that from starts, awaited, checked to be of that type and created. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = await(() -> startedOf(from, type));
        return start(type, intent);
    }

    /** The next intent that from started for that type, skipping others; null if none yet. */
    static Intent startedOf(Activity from, Class<?> type) {
        Intent intent;
        while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            }
        }
        return null;
    }

    static LoginActivity launchToLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // the server time arrives, then the splash waits 3 s
        await(() -> {
            idleFor(1);
            return shadowOf(splash).peekNextStartedActivity();
        });
        return next(splash, LoginActivity.class);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        assertTrue(activity.findViewById(id).performClick());
    }

    /** Fills in the login form and taps Login. */
    static void submitLogIn(LoginActivity login, String pno, String password) {
        type(login, R.id.ed_pno, pno);
        type(login, R.id.ed_password, password);
        click(login, R.id.login);
    }

    static HomeActivity logIn(String pno, String password) {
        LoginActivity login = launchToLogin();
        submitLogIn(login, pno, password);
        return next(login, HomeActivity.class);
    }

    /** Stores user 1001's id as logging in does, for screens started directly. */
    static void storeUserId() {
        RuntimeEnvironment.getApplication().getSharedPreferences("user_details", Context.MODE_PRIVATE).edit()
                .putString("id", "1").commit();
    }

    /** The intent Home gives a meal screen: tomorrow, at Main Canteen. */
    static Intent mealForTomorrow() {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        return new Intent().putExtra("nxt_date", new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(tomorrow.getTime()))
                .putExtra("canteenId", "1").putExtra("canteenName", "Main Canteen");
    }

    /** The user 1001, logged in, at a home screen whose server data has arrived. */
    static HomeActivity home() {
        HomeActivity home = logIn(USER_PNO, USER_PASSWORD);
        await(() -> home.findViewById(R.id.help_button).hasOnClickListeners() && HomeActivity.till_time5 != null);
        return home;
    }

    /** Runs the step with the network down: connections go to a closed port of this machine. */
    static void offline(Runnable step) {
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "9");
        try {
            step.run();
        } finally {
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
    }

    /** Whether a dialog of this activity, such as its loading dialog, is showing. */
    static boolean showsADialog(Activity activity) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = dialog.getContext();
            while (context instanceof ContextWrapper && context != activity) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (dialog.isShowing() && context == activity) {
                return true;
            }
        }
        return false;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String awaitToast(String text) {
        return await(() -> text.equals(toast()) ? text : null);
    }

    /** A showing dialog that holds this text (title, message or a view), or null. */
    static Dialog dialogWith(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null) {
                return dialog;
            }
        }
        return null;
    }

    static Dialog awaitDialog(String text) {
        return await(() -> dialogWith(text));
    }

    /** A showing list dialog whose rows include this one, or null. */
    static AlertDialog listDialogWith(String row) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing() && ((AlertDialog) dialog).getListView() != null
                    && rows((AlertDialog) dialog).contains(row)) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    static java.util.List<String> rows(AlertDialog dialog) {
        java.util.List<String> rows = new java.util.ArrayList<>();
        ListAdapter adapter = dialog.getListView().getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(String.valueOf(adapter.getItem(i)));
        }
        return rows;
    }

    static void choose(String row) {
        AlertDialog dialog = await(() -> listDialogWith(row));
        shadowOf(dialog).clickOnItem(rows(dialog).indexOf(row));
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Posts form fields to one api of the stand-in, as a check of what it holds. */
    static String api(String api, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(
                "https://canteen.example/bookmymeal/api.php?auth_key=YOUR_AUTH_KEY&api=" + api).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            return body.toString("UTF-8");
        }
    }
}
