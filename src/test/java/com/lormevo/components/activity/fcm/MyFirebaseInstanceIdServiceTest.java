package com.lormevo.components.activity.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** registerFcm, as LoginPanel calls it: the token from the Firebase stand-in lands in MX "device_token". */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseInstanceIdServiceTest {

    @Test
    public void registerFcmStoresTheDeviceToken() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences mx = app.getSharedPreferences("androidx.multidex", Context.MODE_PRIVATE);

        new MyFirebaseInstanceIdService().registerFcm(app);
        assertEquals("-", mx.getString("device_token", null));   // cleared until the token arrives
        shadowOf(Looper.getMainLooper()).idle();
        String token = mx.getString("device_token", "-");
        assertTrue(token, token.startsWith("standin-"));

        new MyFirebaseInstanceIdService().registerFcm(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(token, mx.getString("device_token", null));  // same device, same token
    }
}
