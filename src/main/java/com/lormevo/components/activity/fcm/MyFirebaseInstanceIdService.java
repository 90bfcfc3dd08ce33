/*
 * registerFcm initialises Firebase, resets the stored "device_token" preference to "-", and then
 * asks FirebaseMessaging for the current token asynchronously, saving it only when the task
 * succeeds. Until a success arrives, or after a failure, readers of that preference see "-".
 * onNewToken only logs a refreshed token and does not store it. registerFcm works from the context
 * it is given, so any instance can call it.
 */
package com.lormevo.components.activity.fcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseInstanceIdService extends FirebaseMessagingService {
    private static String fallbackToken ="no";

    Context appContext;
    SharedPreferences prefs;

    public void registerFcm(Context context){

        // The application context is held rather than the caller's, so an Activity passed in is
        // not kept alive by these fields.
        appContext=context.getApplicationContext();
        prefs=context
                .getApplicationContext()
                .getSharedPreferences(
                        "androidx.multidex",
                        Context.MODE_PRIVATE
                );

        FirebaseApp.initializeApp(context.getApplicationContext());
        Log.i("Fcm register calling : "," fcmRegister ");

        appContext=context.getApplicationContext();

        // A one-element array lets the anonymous listener below assign the result, because
        // captured locals must be effectively final.
        final String[] token = {"failed"};


        // Clear the stored device token until a new one arrives.
        prefs.edit().putString("device_token","-").apply();


        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                // A failed task returns without writing, so the "-" placeholder stays in place.
                if(!task.isSuccessful()){
                    return;
                }else{
                    token[0] = task.getResult();
                    Log.i("Fcm refresh token : ",token[0]);
                    // apply() writes in the background. MyFirebaseMessagingService opens a
                    // preferences file with the same name for its counters.
                    prefs.edit().putString("device_token",token[0]).apply();
                }
            }
        });
    }


    /**
     * Logs a refreshed FCM registration token.
     */
    @Override
    public void onNewToken(String token) {
        Log.d("ControlsProviderService", "Refreshed token: " + token);

        Log.i("called MyFirebase","Ok");
    }
}
