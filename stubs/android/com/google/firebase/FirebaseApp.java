/*
 * Stand-in for firebase-common's com.google.firebase.FirebaseApp, which can't run here: the real Firebase
 * (firebase-messaging and its FirebaseApp) gets its token from Google's servers, which are unreachable.
 * Only the members the app calls, plus getInstance/getApplicationContext used by the FirebaseMessaging stand-in.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /** Like the real one: the default app is made once; a later call returns it. */
    public static synchronized FirebaseApp initializeApp(Context context) {
        Context app = context.getApplicationContext();
        // A new Application (a new test run in the same process) gets a new default app.
        if (instance == null || instance.applicationContext != app) {
            instance = new FirebaseApp(app);
        }
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process. "
                    + "Make sure to call FirebaseApp.initializeApp(Context) first.");
        }
        return instance;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
