/*
 * Answers whether the device has an active or pending network connection. getInstance stores the
 * application context in a static field that isOnline reads, so getInstance must be called before
 * isOnline. A connection still being set up counts as online.
 */
package com.lormevo.components.utils2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChecker {

    private static NetworkChecker instance = new NetworkChecker();
    static Context appContext;

    boolean connected = false;

    public static NetworkChecker getInstance(Context ctx) {
        appContext = ctx.getApplicationContext();
        return instance;
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

}
