package com.zalteVel.ninlbookmymeal;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashMap;

/**
 * Wraps the "CtCash" preferences file holding login state, the user's name and id and a session id.
 */
public class SessionManager {
    private static String TAG = "SessionManager";
    private static final String PREF_NAME = "CtCash";
    private static final String IS_LOGIN = "IsLoggedIn";
    /**
     * Same key as IS_LOGIN, so createLoginSession makes isLoggedIn() return true, and
     * setLogin(false) overrides it.
     */
    private static final String KEY_IS_LOGGEDIN = "IsLoggedIn";
    public static final String KEY_NAME = "username";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_ID = "id";

    // Shared Preferences
    SharedPreferences pref;

    // Editor for Shared preferences
    SharedPreferences.Editor editor;

    // Context
    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = 0;

    // Constructor
    public SessionManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // One editor serves every write; commit() writes synchronously and its result is ignored.
        editor = pref.edit();
    }

    public void createLoginSession(String name, String pwd, String id) {
        editor.putBoolean(IS_LOGIN, true);
        editor.putString(KEY_NAME, name);
        // The password is never kept on the device; one stored before is removed.
        editor.remove(KEY_PASSWORD);
        editor.putString(KEY_ID, id);
        editor.commit();
    }

    public void setLogin(boolean isLoggedIn) {
        editor.putBoolean(KEY_IS_LOGGEDIN, isLoggedIn);
        editor.commit();
        Log.d(TAG, "User login session modified!");
    }

    public boolean isLoggedIn() {
        return pref.getBoolean(KEY_IS_LOGGEDIN, false);
    }

    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<>();
        // The map always has the three keys; a key never stored, such as the password, maps to null.
        user.put(KEY_NAME, pref.getString(KEY_NAME, null));
        user.put(KEY_PASSWORD, pref.getString(KEY_PASSWORD, null));
        user.put(KEY_ID, pref.getString(KEY_ID, null));

        return user;
    }

    public void setSessionIDPref(String sessionId) {
        editor.putString("sessionid", sessionId);
        editor.commit();
    }

    public String getSessionIDPref() {
        // Returns "" when no session id has been stored.
        String str = pref.getString("sessionid", "");
        return str;
    }

}
