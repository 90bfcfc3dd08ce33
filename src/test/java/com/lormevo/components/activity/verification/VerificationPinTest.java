/*
 * A server is started and THIRD signed in before each test, so a fresh app start leads to the PIN
 * gate. start() builds splash_screen and returns whichever of VerificationPin or LoginPanel it
 * opens. gate() insists on the gate and builds it from that intent, and type() enters a code.
 * VerificationPinChangeTest reuses gate and type. The tests cover a wrong and a right PIN, and
 * "Forgot PIN" followed by another start.
 */
package com.lormevo.components.activity.verification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.lormevo.components.R;
import com.lormevo.components.TestSession;
import com.lormevo.components.activity.login.LoginPanel;
import com.lormevo.components.activity.menu.MenuFrontPage;
import com.lormevo.components.activity.splashscreen.splash_screen;
import com.lormevo.components.utils2.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The PIN gate of a logged-in user's start, and "Forgot PIN". */
@RunWith(RobolectricTestRunner.class)
public class VerificationPinTest {
    @Before
    public void setUp() throws Exception {
        TestSession.startServer();
        TestSession.signIn(TestSession.THIRD);
    }

    @After
    public void tearDown() {
        TestSession.stopServer();
    }

    /** Starts the app (splash_screen) and returns the screen it goes on to. */
    static Intent start() {
        Robolectric.buildActivity(splash_screen.class).setup();
        // Either screen is accepted here and the caller decides which one it expects; after the
        // forgot-PIN logout the start must reach LoginPanel.
        return TestSession.waitForStarted(VerificationPin.class, LoginPanel.class);
    }

    static VerificationPin gate() {
        Intent next = start();
        assertEquals(VerificationPin.class.getName(), next.getComponent().getClassName());
        // The gate is built with the intent splash_screen produced, so it receives whatever extras
        // that intent carries.
        return Robolectric.buildActivity(VerificationPin.class, next).setup().get();
    }

    static void type(VerificationPin pin, String code) {
        ((EditText) pin.findViewById(R.id.pin_one)).setText(code);
        // No button is clicked. Entering the text and then running queued work is enough to bring
        // either the mismatch toast or the menu.
        TestSession.idle(0);
    }

    @Test
    public void startLeadsToTheGateWhichTakesOnlyTheRightPin() {
        VerificationPin pin = gate();
        type(pin, "9999");
        assertEquals("Pin does not match", ShadowToast.getTextOfLatestToast());
        // A wrong PIN starts no activity, so the next started activity is null.
        assertNull(shadowOf(pin).getNextStartedActivity());
        type(pin, TestSession.PIN);
        assertEquals(MenuFrontPage.class.getName(), shadowOf(pin).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forgotPinLogsTheDeviceOutAndTheNextStartGoesToLogin() {
        VerificationPin pin = gate();
        pin.findViewById(R.id.btn_forgot_pin).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicking the positive button of the confirmation dialog starts the logout.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSession.waitForStarted(LoginPanel.class);
        assertEquals("You are successfully logged out!", ShadowToast.getTextOfLatestToast());
        // After the logout the server no longer holds a slot for that number in father mode, and
        // the local session is marked logged out.
        assertNull(TestSession.server().slot("9123456780", "father"));
        assertFalse(SessionManager.isLoggedIn(pin));
        // The next app start now goes to login instead of the gate.
        assertEquals(LoginPanel.class.getName(), start().getComponent().getClassName());
    }
}
