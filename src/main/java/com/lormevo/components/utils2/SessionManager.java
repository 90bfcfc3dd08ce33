/*
 * Keeps login state in the default SharedPreferences under logged_in_status, logged_in_id and
 * logged_in_pin. saveSession and saveSessionWithPin write those keys. logout writes whatever
 * values the caller passes, then opens LoginPanel and shows a toast. requireLogin sends the user
 * to LoginPanel when the status is false. The id and pin read as "0" when never saved.
 */
package com.lormevo.components.utils2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.lormevo.components.activity.login.LoginPanel;

public class SessionManager {

    static SharedPreferences getPreferences(Context context) {
        return PreferenceManager
                .getDefaultSharedPreferences(context);
    }

    public static void saveSession(Context context, boolean status, String id) {
        SharedPreferences.Editor e = getPreferences(context).edit();
        e.putBoolean("logged_in_status", status);
        e.putString("logged_in_id", id);
        // apply writes to disk in the background, but the new values are visible to later reads in
        // this process at once.
        e.apply();
    }

    public static void saveSessionWithPin(Context context, boolean status, String id, String pin) {
        SharedPreferences.Editor e = getPreferences(context).edit();
        e.putBoolean("logged_in_status", status);
        e.putString("logged_in_id", id);
        e.putString("logged_in_pin", pin);
        e.apply();
    }

    /**
     * The keys are set to the caller's arguments, not cleared, so passing status true would leave
     * the user logged in.
     */
    public static void logout(Context context, boolean status, String id, String pin) {
        SharedPreferences.Editor e = getPreferences(context).edit();
        e.putBoolean("logged_in_status", status);
        e.putString("logged_in_id", id);
        e.putString("logged_in_pin", pin);
        e.apply();
        Intent intent = new Intent(context, LoginPanel.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // NEW_TASK lets a non-activity context such as the application start the activity;
        // CLEAR_TOP drops activities above an existing LoginPanel.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        Toast.makeText(context.getApplicationContext(), "Logged out successfully...!", Toast.LENGTH_SHORT).show();
    }

    public static boolean isLoggedIn(Context context) {
        return getPreferences(context).getBoolean("logged_in_status", false);
    }

    public static void requireLogin(Context context) {
        if (!getPreferences(context).getBoolean("logged_in_status", false)) {
            Intent intent = new Intent(context, LoginPanel.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            Toast.makeText(context, "Invalid credential...!", Toast.LENGTH_SHORT).show();
        }
    }

    public static String getLoggedInId(Context context) {
        return getPreferences(context).getString("logged_in_id", "0");
    }

    public static String getLoggedInPin(Context context) {
        return getPreferences(context).getString("logged_in_pin", "0");
    }

}
