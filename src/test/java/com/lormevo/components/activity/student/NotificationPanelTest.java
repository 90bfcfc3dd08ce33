/*
 * Follows a push data message through MyFirebaseMessagingService, the notification it posts,
 * NotificationPanel opened from that notification's content intent, the loader storing server
 * rows, and the module screen the loader starts. push and tap are the two steps each test chains;
 * push asserts exactly one notification is showing, so tests that push more than once cancel all
 * notifications in between. setUp starts the server, signs in the first student and clears earlier
 * started activities.
 */
package com.lormevo.components.activity.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.lormevo.components.TestSession;
import com.lormevo.components.activity.fcm.MyFirebaseMessagingService;
import com.lormevo.components.activity.login.LoginPanel;
import com.lormevo.components.activity.menu.MenuFrontPage;
import com.lormevo.components.activity.verification.VerificationPin;
import com.lormevo.components.database.AttendanceDao;
import com.lormevo.components.database.DirectoryTable;
import com.lormevo.components.database.ReportCardTable;
import com.lormevo.components.database.StudentTransportDao;
import com.lormevo.components.utils2.SessionManager;
import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

/** Push message -> notification -> NotificationPanel -> loader -> module screen. */
@RunWith(RobolectricTestRunner.class)
public class NotificationPanelTest {
    private Context app;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        TestSession.startServer();
        TestSession.signIn(TestSession.STUDENT_1);
        app = RuntimeEnvironment.getApplication();
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // Each call removes one queued intent, so the empty loop drains any left by sign-in and
        // later checks see only what the test starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    @After
    public void tearDown() {
        TestSession.stopServer();
    }

    /** The FCM service handles a data message; returns the notification it posted. */
    private Notification push(int regId, String moduleId, String moduleName) {
        // reg_id chooses the student and module_id the screen; module_name doubles as the title
        // and builds the body text, for example "New Attendance".
        RemoteMessage message = new RemoteMessage.Builder("school").addData("reg_id", String.valueOf(regId))
                .addData("module_id", moduleId).addData("module_name", moduleName)
                .addData("module_message", "New " + moduleName).addData("title", moduleName)
                .addData("body", "New " + moduleName).addData("message_id", "77").addData("user_role", "Student")
                .build();
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(message);
        // Passes only when this is the sole notification showing since the last cancel, so get(0)
        // is the one just posted.
        assertEquals(1, notifications.size());
        return notifications.getAllNotifications().get(0);
    }

    /** Taps the panel notification: its content intent opens the panel. */
    private NotificationPanel tap(Notification n) {
        // getSavedIntent is the Intent the PendingIntent wraps; building the panel from it
        // reproduces a tap on the notification.
        Intent intent = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(NotificationPanel.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(NotificationPanel.class, intent).setup().get();
    }

    @Test
    public void attendanceMessageLoadsAttendanceAndOpensItsScreen() {
        int id = TestSession.studentId(TestSession.STUDENT_1);
        Notification n = push(id, "6", "Attendance");
        // The push raises this student's badge for the module, stored under the id plus
        // "_Attendance", from 0 to 1.
        assertEquals(1, app.getSharedPreferences("androidx.multidex", 0).getInt(id + "_Attendance", 0));

        NotificationPanel panel = tap(n);
        // Opening the panel cancels the notification it came from.
        assertEquals(0, notifications.size());

        Intent started = TestSession.waitForStarted(StudentAttendance.class);
        assertEquals(id, started.getIntExtra("dir_id", 0));
        assertTrue(new AttendanceDao(app).existsForStudent(id));
        // Once the loader has stored the rows and started the screen with dir_id set to the
        // student, the panel finishes itself.
        assertTrue(panel.isFinishing());
    }

    @Test
    public void siblingMessageSwitchesTheStudent() {
        int sibling = TestSession.studentId(TestSession.SIBLING);
        NotificationPanel panel = tap(push(sibling, "1", "Circular"));

        // The panel stores the sibling's id as login_pid before starting the screen, which then
        // receives that id as dir_id.
        assertEquals(String.valueOf(sibling),
                panel.getSharedPreferences("androidx.multidex", 0).getString("login_pid", ""));
        Intent started = TestSession.waitForStarted(StudentCircular.class);
        assertEquals(sibling, started.getIntExtra("dir_id", 0));
    }

    /**
     * Reads the named column of the first row and closes the cursor; an empty cursor fails the
     * assertion and a missing column throws.
     */
    private static String column(Cursor c, String name) {
        assertTrue(c.moveToFirst());
        String value = c.getString(c.getColumnIndexOrThrow(name));
        c.close();
        return value;
    }

    @Test
    public void loadersStoreTheServerRowsColumnForColumn() {
        int id = TestSession.studentId(TestSession.STUDENT_1);
        String sid = String.valueOf(id);

        // Each loader runs before its screen starts, so after waitForStarted the rows are already
        // in the tables and can be read by student id; values are compared exactly as the server
        // sent them.
        tap(push(id, "7", "Report Card"));
        TestSession.waitForStarted(StudentReportCard.class);
        Cursor exam = new ReportCardTable(app).queryByStudentAndExam(sid, "11");
        assertEquals("12:30 PM", column(exam, "rc_exam_end"));

        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // The cancelAll before this push keeps push's one-notification check true.
        tap(push(id, "11", "Transport"));
        TestSession.waitForStarted(StudentTransportDetails.class);
        assertEquals("12~TN01AB1234", column(new StudentTransportDao(app).getTransport(sid), "pc_route"));

        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        tap(push(id, "14", "Directory"));
        TestSession.waitForStarted(SchoolDirectory.class);
        assertEquals("044 2200 1000", column(new DirectoryTable(app).queryByDirectoryId(sid), "inst_office_contact"));
    }

    @Test
    public void moduleAbove14GoesHomeAndNegativeGoesToPinGate() {
        int id = TestSession.studentId(TestSession.STUDENT_1);
        // Module id 20, above 14, sends the panel home to MenuFrontPage and it finishes; a
        // negative id starts VerificationPin instead.
        NotificationPanel home = tap(push(id, "20", "Timetable"));
        assertEquals(MenuFrontPage.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());

        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        NotificationPanel pin = tap(push(id, "-1", "Pin"));
        assertEquals(VerificationPin.class.getName(),
                shadowOf(pin).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineSaysSoAndStays() {
        // A null active network makes the panel's connectivity check read as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        NotificationPanel panel = tap(push(TestSession.studentId(TestSession.STUDENT_1), "6", "Attendance"));

        assertEquals("No WiFi/Mobile Networks Connected!", ShadowToast.getTextOfLatestToast());
        // Offline, the panel only shows the toast: it neither finishes nor starts another
        // activity.
        assertFalse(panel.isFinishing());
        assertNull(shadowOf(panel).getNextStartedActivity());
    }

    @Test
    public void inactiveAnswerLogsTheDeviceOut() {
        int id = TestSession.studentId(TestSession.STUDENT_1);
        // The server answers this student with status "Inactive", which the panel treats as logged
        // out: LoginPanel starts and the session flag is cleared.
        TestSession.server().setStatus(id, "Inactive");
        tap(push(id, "8", "Fees"));

        assertNotNull(TestSession.waitForStarted(LoginPanel.class));
        assertFalse(SessionManager.isLoggedIn(app));
    }

    @Test
    public void serverErrorStatusClosesTheWaitAndSaysSo() throws Exception {
        // Port 0 lets the system choose a free port; every request gets 503 with response length
        // -1, meaning no body.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        failing.start();
        try {
            // Sets the school.server property to this server's address; the test relies on the
            // panel's fetch going there.
            System.setProperty("school.server", "http://127.0.0.1:" + failing.getAddress().getPort() + "/");
            tap(push(TestSession.studentId(TestSession.STUDENT_1), "6", "Attendance"));

            // Waits through TestSession.waitUntil until the latest dialog's message view shows the
            // slow-server text.
            TestSession.waitUntil(() -> {
                TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
                return message != null && message.getText().toString().equals("Internet / Server seems to be slow...!");
            });
            assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());   // the wait is gone
        } finally {
            // stop(0) frees the port at once, and being in finally it runs even when an assertion
            // fails.
            failing.stop(0);
        }
    }
}
