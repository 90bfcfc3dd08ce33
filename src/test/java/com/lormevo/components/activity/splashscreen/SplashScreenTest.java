/*
 * Runs the launcher screen splash_screen online and offline. Online and signed out, it must start
 * LoginPanel exactly once and finish. Offline, it must show a warning dialog with a close button
 * and finish without starting anything.
 */
package com.lormevo.components.activity.splashscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.lormevo.components.R;
import com.lormevo.components.activity.login.LoginPanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.lormevo.components.TestSession.idle;

/** Issue 2 item 6: the start (splash_screen, the launcher). */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void onlineAndNotLoggedInGoesOnToLogin() {
        splash_screen splash = Robolectric.buildActivity(splash_screen.class).setup().get();
        // After idle(1000), the start to LoginPanel must already have happened.
        idle(1000);
        // getNextStartedActivity removes the intent it returns, so the later null check proves no
        // second start was queued.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginPanel.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // started once only (onCreate and onResume no longer both schedule it)
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void offlineShowsTheWarningAndFinishes() {
        Context ctx = RuntimeEnvironment.getApplication();
        // A null active network makes the device look offline before the screen is created.
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        splash_screen splash = Robolectric.buildActivity(splash_screen.class).setup().get();
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertNotNull(warning.findViewById(R.id.bt_close));
        idle(1000);
        assertTrue(splash.isFinishing());
        // Nothing is started on the offline path, even after the wait.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }
}
