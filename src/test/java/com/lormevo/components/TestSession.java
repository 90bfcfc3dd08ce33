package com.lormevo.components;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevo.components.activity.login.LoginPanel;
import com.lormevo.components.activity.menu.MenuFrontPage;
import com.lormevo.components.activity.student.Siblings;
import com.lormevo.components.activity.verification.VerificationCode;
import com.lormevo.components.activity.verification.VerificationPhone;
import com.lormevo.stub.SchoolServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Shared test helper: the stand-in school server (stubs/server SchoolServer) and a signed-in student.
 *
 * <pre>
 *   &#64;Before public void setUp() throws Exception {
 *       TestSession.startServer();              // fresh server on a free port, app pointed at it ("school.server")
 *       TestSession.signIn(TestSession.STUDENT_1); // the app's own login + OTP + PIN path (and the sibling choice)
 *   }
 *   &#64;After public void tearDown() { TestSession.stopServer(); }
 * </pre>
 *
 * signIn(which) runs LoginPanel (admission id, SMS number, Father, Login), VerificationCode (the OTP the server
 * issued), VerificationPhone (PIN {@link #PIN}) and, for the two siblings, Siblings (a tap on that student's row),
 * until MenuFrontPage is started. Afterwards the app is in the state that path leaves: "androidx.multidex" prefs
 * (device_code = PIN, device_mode = "father", device_mobl, login_pid and the other getLogin* keys, user_photo),
 * the default-prefs session (logged_in_status true, logged_in_id, logged_in_pin), user_details rows with the PIN
 * and the chosen student's student_profile row. Nothing is left running; activities it built stay as they are.
 * which: {@link #STUDENT_1} = 101 ASHA RAO (V-B, girl), {@link #SIBLING} = 102 ARUN RAO (III-A, boy, same family),
 * {@link #THIRD} = 103 MEERA NAIR (VII-A, girl, no sibling). Start a new server for every test (slots are per device).
 * Retrofit calls run on real threads: {@link #waitUntil} / {@link #waitForStarted} pump the main looper (the fake
 * clock moves 100 ms per round, so the app's postDelayed steps pass) for up to 15 s of real time.
 */
public final class TestSession {
    public static final int STUDENT_1 = 1, SIBLING = 2, THIRD = 3;
    public static final String PIN = "1234";
    private static final int[] IDS = {0, 101, 102, 103};
    private static final String[] ADMISSION = {"", "A1001", "A1002", "A1003"};
    private static final String[] SMS = {"", "9876543210", "9876543210", "9123456780"};

    private static SchoolServer server;

    private TestSession() {
    }

    /** Starts a fresh stand-in server on a free port and points the app at it. */
    public static SchoolServer startServer() throws Exception {
        stopServer();
        server = SchoolServer.start(0);
        System.setProperty("school.server", server.url());
        return server;
    }

    public static SchoolServer server() {
        return server;
    }

    public static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
        System.clearProperty("school.server");
    }

    /** Server id (sb_id) of STUDENT_1, SIBLING or THIRD. */
    public static int studentId(int which) {
        return IDS[which];
    }

    public static String admissionId(int which) {
        return ADMISSION[which];
    }

    public static String smsNumber(int which) {
        return SMS[which];
    }

    /**
     * Signs the student in through the app's own screens (see class comment); returns the intent that started
     * MenuFrontPage (extra "std_id").
     */
    public static Intent signIn(int which) {
        Intent otpIntent = requestOtp(which);
        VerificationCode otp = Robolectric.buildActivity(VerificationCode.class, otpIntent).setup().get();
        ((EditText) otp.findViewById(R.id.otp_one)).setText(server.otp(IDS[which]));
        otp.findViewById(R.id.btn_verify_otp).performClick();

        Intent pinIntent = waitForStarted(VerificationPhone.class);
        VerificationPhone phone = Robolectric.buildActivity(VerificationPhone.class, pinIntent).setup().get();
        ((EditText) phone.findViewById(R.id.pin_one)).setText(PIN);
        phone.findViewById(R.id.btn_secret_pin).performClick();

        Intent next = waitForStarted(MenuFrontPage.class, Siblings.class);
        if (next.getComponent().getClassName().equals(Siblings.class.getName())) {
            Siblings siblings = Robolectric.buildActivity(Siblings.class, next).setup().get();
            RecyclerView list = siblings.findViewById(R.id.siblings_list_view);
            tapRow(list, rowOf(list, which));
            next = waitForStarted(MenuFrontPage.class);
        }
        return next;
    }

    /**
     * The login step alone: LoginPanel with the student's admission id, SMS number and Father, tapped (twice: the
     * first tap only starts fetching the FCM token) until the server's OTP came back; returns the intent that started
     * VerificationCode (extras stdId, login_otp, student_name, class_name, deviceMode).
     */
    public static Intent requestOtp(int which) {
        LoginPanel login = Robolectric.buildActivity(LoginPanel.class).setup().get();
        ((EditText) login.findViewById(R.id.text_user_name)).setText(ADMISSION[which]);
        ((EditText) login.findViewById(R.id.text_user_mobile)).setText(SMS[which]);
        login.findViewById(R.id.layout_father).performClick();
        submitLogin(login);
        return waitForStarted(VerificationCode.class);
    }

    /**
     * Taps Login as a user does: the first tap of a fresh install only starts fetching the FCM token (LoginPanel's
     * own polling) and returns silently, so once the token is stored it taps again.
     */
    public static void submitLogin(LoginPanel login) {
        login.findViewById(R.id.front_btn_login).performClick();
        waitUntil(() -> {
            String token = login.getSharedPreferences("androidx.multidex", 0).getString("device_token", "-");
            return !token.equals("-") && !token.equals("failed");
        });
        login.findViewById(R.id.front_btn_login).performClick();
    }

    /** Position of the student's row in the Siblings list (rows are ordered by name, the name is shown). */
    public static int rowOf(RecyclerView list, int which) {
        String first = ADMISSION[which].equals("A1001") ? "ASHA" : "ARUN";
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            android.widget.TextView name = row.findViewById(R.id.siblings_name);
            if (name.getText().toString().startsWith(first)) {
                return list.getChildAdapterPosition(row);
            }
        }
        throw new AssertionError("no row for " + first);
    }

    /** A finger tap (down + up) on the row at position, as the RecyclerView's touch listeners see it. */
    public static void tapRow(RecyclerView list, int position) {
        idle(0);
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        list.dispatchTouchEvent(down);
        list.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    /** The latest message shown through DialogUtil.showMessage / showToast (both toasts). */
    public static String shownMessage() {
        idle(0);
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** Runs the main looper with the fake clock moved on by ms. */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Pumps the main looper until cond holds (15 s real time at most). */
    public static void waitUntil(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle(100);
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Pumps the main looper until an activity of one of the classes is started; returns its intent.
     * Started intents of other classes met on the way are dropped.
     */
    @SafeVarargs
    public static Intent waitForStarted(Class<? extends Activity>... classes) {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            Intent i;
            while ((i = shadowOf(app).getNextStartedActivity()) != null) {
                for (Class<? extends Activity> c : classes) {
                    if (i.getComponent() != null && i.getComponent().getClassName().equals(c.getName())) {
                        found[0] = i;
                        return true;
                    }
                }
            }
            return false;
        });
        return found[0];
    }
}
