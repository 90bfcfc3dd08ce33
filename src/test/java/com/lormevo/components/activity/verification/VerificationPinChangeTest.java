/*
 * Signs in as THIRD, then opens VerificationPinChange before each test. change() fills the old and
 * new PIN fields, clicks the button and runs queued work. One test goes through every validation
 * message. The others make real changes, then check the PIN the server holds and the start gate,
 * whose helpers come from VerificationPinTest.
 */
package com.lormevo.components.activity.verification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.lormevo.components.R;
import com.lormevo.components.TestSession;
import com.lormevo.components.activity.menu.MenuFrontPage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.lormevo.components.TestSession.shownMessage;

/** Changing the PIN (VerificationPinChange), then the gate. */
@RunWith(RobolectricTestRunner.class)
public class VerificationPinChangeTest {
    /**
     * Replaced within a test when the screen is reopened, because a successful change moves on to
     * MenuFrontPage.
     */
    private VerificationPinChange screen;

    @Before
    public void setUp() throws Exception {
        TestSession.startServer();
        TestSession.signIn(TestSession.THIRD);
        screen = Robolectric.buildActivity(VerificationPinChange.class).setup().get();
    }

    @After
    public void tearDown() {
        TestSession.stopServer();
    }

    private void change(String oldPin, String newPin) {
        ((EditText) screen.findViewById(R.id.pin_old)).setText(oldPin);
        ((EditText) screen.findViewById(R.id.pin_new)).setText(newPin);
        screen.findViewById(R.id.btn_secret_pin).performClick();
        TestSession.idle(0);
    }

    @Test
    public void checksShowTheirMessages() {
        // Each case is built so that the checks before it pass. For example, "1111" and "5678" are
        // both four digits, so only the match against the current PIN fails.
        change("", "5678");
        assertEquals("Please enter the old pin", shownMessage());
        change("1234", "");
        assertEquals("Please enter the new pin", shownMessage());
        change("12", "5678");
        assertEquals("Old pin length should be in 4 digits", shownMessage());
        change("1234", "567");
        assertEquals("New pin length should be in 4 digits", shownMessage());
        change("1111", "5678");
        assertEquals("Old pin does not match", shownMessage());
        // Both values are the right length and the old one matches, so only the rule that the two
        // must differ is left to fail.
        change(TestSession.PIN, TestSession.PIN);
        assertEquals("Old & New pin should not be the same", shownMessage());
    }

    @Test
    public void afterTheChangeTheGateTakesTheNewPinAndRefusesTheOld() {
        change(TestSession.PIN, "5678");
        // A successful change opens MenuFrontPage and updates the PIN the server holds for student
        // 103.
        TestSession.waitForStarted(MenuFrontPage.class);
        assertEquals("5678", TestSession.server().pin(103));
        // gate() restarts the app through splash_screen. The previous PIN must now bring the
        // mismatch toast, and "5678" must open the menu.
        VerificationPin pin = VerificationPinTest.gate();
        VerificationPinTest.type(pin, TestSession.PIN);
        assertEquals("Pin does not match", ShadowToast.getTextOfLatestToast());
        VerificationPinTest.type(pin, "5678");
        assertEquals(MenuFrontPage.class.getName(), shadowOf(pin).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPinThatBeginsWithZeroCanBeChangedAndTheOldOneIsRefusedAfterwards() {
        // The new PIN starts with 0. The next change has to accept "0592" as the old PIN, so the
        // leading zero must be kept wherever the PIN is stored.
        change(TestSession.PIN, "0592");
        TestSession.waitForStarted(MenuFrontPage.class);
        // Reopened, because the previous change left this screen for the menu.
        screen = Robolectric.buildActivity(VerificationPinChange.class).setup().get();
        change("0592", "6159");
        TestSession.waitForStarted(MenuFrontPage.class);
        assertEquals("6159", TestSession.server().pin(103));
        screen = Robolectric.buildActivity(VerificationPinChange.class).setup().get();
        // After the change to "6159", the earlier "0592" must be refused as the old PIN.
        change("0592", "7315");
        assertEquals("Old pin does not match", shownMessage());
    }
}
