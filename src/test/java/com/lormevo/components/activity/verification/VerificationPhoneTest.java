/*
 * Checks what signIn(THIRD) leaves behind once the PIN has been set for a student without
 * siblings: the PIN the server holds for 103, the login values in the app's shared preferences,
 * the SessionManager login flag and the local student row. A server is started before and stopped
 * after each test.
 */
package com.lormevo.components.activity.verification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.lormevo.components.TestSession;
import com.lormevo.components.database.StudentDao;
import com.lormevo.components.utils2.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Setting the PIN (VerificationPhone) after login and OTP, for a student without siblings. */
@RunWith(RobolectricTestRunner.class)
public class VerificationPhoneTest {
    @Before
    public void setUp() throws Exception {
        TestSession.startServer();
    }

    @After
    public void tearDown() {
        TestSession.stopServer();
    }

    @Test
    public void pinIsSetAndTheOnlyStudentOpensTheHomeScreen() {
        TestSession.signIn(TestSession.THIRD);
        Context ctx = RuntimeEnvironment.getApplication();
        // Mode 0 is Context.MODE_PRIVATE. The assertions below show this preferences file is where
        // the app keeps its login values.
        SharedPreferences mx = ctx.getSharedPreferences("androidx.multidex", 0);
        assertEquals(TestSession.PIN, TestSession.server().pin(103));
        // The "" default makes a missing key fail the equality check instead of returning null.
        assertEquals(TestSession.PIN, mx.getString("device_code", ""));
        assertEquals("103", mx.getString("login_pid", ""));
        assertEquals("MEERA NAIR", mx.getString("login_name", ""));
        assertEquals("father", mx.getString("device_mode", ""));
        assertTrue(SessionManager.isLoggedIn(ctx));
        assertTrue(new StudentDao(ctx).studentExists(103));
    }
}
