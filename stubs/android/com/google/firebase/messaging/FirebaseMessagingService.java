/*
 * Stand-in for firebase-messaging's com.google.firebase.messaging.FirebaseMessagingService, which can't run
 * here: the real one is fed by Google Play services / Google's servers, unreachable here.
 * A plain android.app.Service with the two callbacks, plus deliver(...), which plays the host's part: it hands a
 * message to the app's service registered in the manifest for com.google.firebase.MESSAGING_EVENT.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

import java.util.List;

public abstract class FirebaseMessagingService extends Service {
    private static final String ACTION = "com.google.firebase.MESSAGING_EVENT";

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Host's part: resolves the first service of this package that handles MESSAGING_EVENT, creates it with the
     * application context as its base, and runs onCreate, onMessageReceived and onDestroy on the calling thread.
     * Returns the service instance used.
     */
    public static FirebaseMessagingService deliver(Context context, RemoteMessage message) {
        Intent intent = new Intent(ACTION).setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        FirebaseMessagingService service;
        try {
            service = (FirebaseMessagingService) Class.forName(services.get(0).serviceInfo.name).newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        service.attachBaseContext(context.getApplicationContext());
        service.onCreate();
        try {
            service.onMessageReceived(message);
        } finally {
            service.onDestroy();
        }
        return service;
    }
}
