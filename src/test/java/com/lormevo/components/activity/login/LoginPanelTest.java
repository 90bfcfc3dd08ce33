/*
 * Exercises LoginPanel's checks and its exchange with the server from TestSession. Each test
 * starts the server, builds a fresh LoginPanel, and stops the server afterwards. fill types the
 * admission id and SMS number, tapLogin presses the login button, and Father or Mother is chosen
 * by clicking its layout. The local checks come first, and only input that passes them reaches the
 * server. The server can refuse wrong details or a parent slot held by another device, or answer
 * with the OTP that opens the verification screen.
 */
package com.lormevo.components.activity.login;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lormevo.components.R;
import com.lormevo.components.TestSession;
import com.lormevo.components.api.ApiClient;
import com.lormevo.components.api.StudentApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.lormevo.components.TestSession.shownMessage;

/** The login (admission id, SMS number, Father or Mother, m_check_login + m_update_fcm). */
@RunWith(RobolectricTestRunner.class)
public class LoginPanelTest {
    private LoginPanel login;

    @Before
    public void setUp() throws Exception {
        TestSession.startServer();
        login = Robolectric.buildActivity(LoginPanel.class).setup().get();
    }

    @After
    public void tearDown() {
        TestSession.stopServer();
    }

    private void fill(String id, String sms) {
        ((EditText) login.findViewById(R.id.text_user_name)).setText(id);
        ((EditText) login.findViewById(R.id.text_user_mobile)).setText(sms);
    }

    private void tapLogin() {
        login.findViewById(R.id.front_btn_login).performClick();
        TestSession.idle(0);
    }

    @Test
    public void checksShowTheirMessages() {
        tapLogin();
        assertEquals("Enter the student admission Id", shownMessage());
        fill("A1003", "91234");
        tapLogin();
        assertEquals("Please enter registered sms number", shownMessage());
        fill("A1003", "9123456780");
        tapLogin();
        assertEquals("Please choose Father (or) Mother", shownMessage());
        fill("admin", "9123456780");
        login.findViewById(R.id.layout_mother).performClick();
        tapLogin();
        // "admin" is refused locally even with a 10-digit number and a parent chosen.
        assertEquals("Invalid login details...!", shownMessage());
    }

    @Test
    public void wrongDetailsAreRefusedByTheServer() {
        fill("A1003", "9876543210");
        login.findViewById(R.id.layout_father).performClick();
        TestSession.submitLogin(login);
        // A number that does not match A1003 passes the local checks, and the server's refusal
        // appears as a toast.
        TestSession.waitUntil(() -> "Username/password does not match".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void fatherSlotTakenByAnotherDeviceIsRefused() throws Exception {
        // Logging in as the father of A1003 from "other-device" through the API first takes the
        // father slot. The screen's own login for that slot is then refused.
        StudentApi api = ApiClient.getClient().create(StudentApi.class);
        assertEquals("Yes", api.checkLogin("checkLogin", "A1003", "9123456780", "father", "mvmhss", "1.0",
                "other-device").execute().body().getSuccess());
        fill("A1003", "9123456780");
        login.findViewById(R.id.layout_father).performClick();
        TestSession.submitLogin(login);
        // The refusal comes as a dialog, and its text is read from the standard
        // android.R.id.message view. The lambda returns false while there is no dialog yet or the
        // dialog lacks that view.
        TestSession.waitUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView msg = d == null ? null : d.findViewById(android.R.id.message);
            return msg != null && msg.getText().toString().startsWith("Father already logged in some other device");
        });
    }

    @Test
    public void successGoesToTheOtpScreen() {
        Intent otp = TestSession.requestOtp(TestSession.THIRD);
        assertEquals("103", otp.getStringExtra("stdId"));
        // The OTP passed on must equal the one the server holds for student 103.
        assertEquals(TestSession.server().otp(103), otp.getStringExtra("login_otp"));
        assertEquals("father", otp.getStringExtra("deviceMode"));
        assertEquals("MEERA NAIR", otp.getStringExtra("student_name"));
        // The chosen parent is also saved under "device_mode" in the "androidx.multidex"
        // preferences, not only passed in the intent.
        assertEquals("father", login.getSharedPreferences("androidx.multidex", 0).getString("device_mode", ""));
    }
}
