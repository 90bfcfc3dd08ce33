/*
 * Exercises the OTP screen. setUp starts a server, has it issue an OTP for THIRD and opens
 * VerificationCode with the intent requestOtp returns, so every test begins with a code issued and
 * the resend countdown running. enter() types into otp_one, clicks verify and runs the looper
 * once; shownMessage() then gives the message that entry produced. The server's otp(103) gives the
 * currently issued code, which the tests use to send right and wrong entries.
 */
package com.lormevo.components.activity.verification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.widget.EditText;

import com.lormevo.components.R;
import com.lormevo.components.TestSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.lormevo.components.TestSession.shownMessage;

/** The OTP screen (VerificationCode). */
@RunWith(RobolectricTestRunner.class)
public class VerificationCodeTest {
    /**
     * Rebuilt in every setUp. No test shares a screen or its countdown with another.
     */
    private VerificationCode screen;

    @Before
    public void setUp() throws Exception {
        TestSession.startServer();
        Intent intent = TestSession.requestOtp(TestSession.THIRD);
        screen = Robolectric.buildActivity(VerificationCode.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        TestSession.stopServer();
    }

    private void enter(String otp) {
        ((EditText) screen.findViewById(R.id.otp_one)).setText(otp);
        screen.findViewById(R.id.btn_verify_otp).performClick();
        // Running queued work here lets the verify click's result, whether a message or a started
        // activity, appear before the caller checks it.
        TestSession.idle(0);
    }

    @Test
    public void shortOrWrongOtpShowsItsMessageAndTheIssuedOneLetsOn() {
        String issued = TestSession.server().otp(103);
        enter("12");
        assertEquals("please enter your 4 digit otp code", shownMessage());
        // A wrong code of the right length: "4322" when the issued code is "4321", otherwise
        // "4321".
        enter(issued.equals("4321") ? "4322" : "4321");
        assertEquals("Invalid otp code", shownMessage());
        enter(issued);
        Intent next = TestSession.waitForStarted(VerificationPhone.class);
        // The phone screen receives the student id and the "father" device mode that the OTP was
        // requested with.
        assertEquals("103", next.getStringExtra("stdId"));
        assertEquals("father", next.getStringExtra("deviceMode"));
    }

    @Test
    public void resendWaitsForTheCountdownThenTheNewOtpLetsOn() {
        String first = TestSession.server().otp(103);
        screen.findViewById(R.id.btn_resend_otp).performClick();
        assertEquals("please wait untill the time complete", shownMessage());
        // Moves the looper clock 121 s forward, so the countdown has ended before the second
        // resend click.
        TestSession.idle(121000);
        screen.findViewById(R.id.btn_resend_otp).performClick();
        TestSession.waitUntil(() -> "OTP sent to your registered sms number".equals(ShadowToast.getTextOfLatestToast()));
        String second = TestSession.server().otp(103);
        assertNotEquals(null, second);
        // The server may issue the same code again. The first code is tried only when it differs,
        // and in that case it must be refused.
        if (!second.equals(first)) {
            enter(first);
            assertEquals("Invalid otp code", shownMessage());
        }
        enter(second);
        TestSession.waitForStarted(VerificationPhone.class);
    }

    @Test
    public void aWrongOtpLetsANewOneBeAskedForAtOnce() {
        enter("0000");                                              // issued codes are 1000-9999
        assertEquals("Invalid otp code", shownMessage());
        TestSession.idle(1000);                                     // the next tick stops the countdown
        screen.findViewById(R.id.btn_resend_otp).performClick();
        // Resending completes asynchronously, so the test polls for the confirmation toast instead
        // of reading it at once.
        TestSession.waitUntil(() -> "OTP sent to your registered sms number".equals(ShadowToast.getTextOfLatestToast()));
    }
}
