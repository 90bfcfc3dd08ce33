/*
 * Checks the home screen's tiles and its switch-student, change-PIN and logout controls, with the
 * server from TestSession running around each test. tile locates a tile by its label's position in
 * menu_images_name, next reads the started screen, and assertStarted compares class names. One
 * test reaches the home screen by entering the PIN after circulars were pushed, and checks the
 * student details and badge counts. The others sign in a student, build the home screen directly
 * and tap labels. Entries in SERVER_MODULES go through NotificationPanel with their index as
 * module_id; every other label opens its own screen, whose Back returns home.
 */
package com.lormevo.components.activity.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lormevo.components.R;
import com.lormevo.components.TestSession;
import com.lormevo.components.activity.dashboard.Dashboard;
import com.lormevo.components.activity.dashboard.DashboardList;
import com.lormevo.components.activity.dashboard.DashboardTodayEvents;
import com.lormevo.components.activity.dashboard.DashboardTodayMessage;
import com.lormevo.components.activity.login.LoginPanel;
import com.lormevo.components.activity.student.*;
import com.lormevo.components.activity.studentprofile.StudentProfile;
import com.lormevo.components.activity.verification.VerificationPin;
import com.lormevo.components.activity.verification.VerificationPinChange;
import com.lormevo.components.utils2.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Home screen: tiles with badges after the PIN, server tiles, every other entry, Back home. */
@RunWith(RobolectricTestRunner.class)
public class MenuFrontPageTest {

    @Before
    public void setUp() throws Exception {
        TestSession.startServer();
    }

    @After
    public void tearDown() {
        TestSession.stopServer();
    }

    /**
     * Scrolls the grid to the label's index and idles the main looper so that row gets laid out.
     * findViewHolderForAdapterPosition only returns rows that have a view holder.
     */
    private static View tile(Activity home, String label) {
        RecyclerView grid = home.findViewById(R.id.menu_recycler);
        int pos = labels(home).indexOf(label);
        grid.scrollToPosition(pos);
        shadowOf(Looper.getMainLooper()).idle();
        return grid.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static List<String> labels(Context c) {
        return Arrays.asList(c.getResources().getStringArray(R.array.menu_images_name));
    }

    /**
     * Takes the next started intent from the shadow, which also removes it. It fails if the screen
     * started nothing.
     */
    private static Intent next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull(i);
        return i;
    }

    private static void assertStarted(Class<?> cls, Intent i) {
        assertEquals(cls.getName(), i.getComponent().getClassName());
    }

    /**
     * Builds a fresh home screen for whichever student is signed in.
     */
    private static MenuFrontPage home() {
        return Robolectric.buildActivity(MenuFrontPage.class).setup().get();
    }

    @Test
    public void afterThePinShowsTheStudentsTilesWithBadges() {
        TestSession.signIn(TestSession.STUDENT_1);
        Context ctx = RuntimeEnvironment.getApplication();
        // two circulars pushed for this student raise "<id>_Circular"
        for (int n = 0; n < 2; n++) {
            // The reg_id "101" must match the signed-in student, because the Circular badge below
            // counts these two pushes.
            FirebaseMessagingService.deliver(ctx, new RemoteMessage.Builder("school@fcm").addData("reg_id", "101")
                    .addData("module_id", "1").addData("module_name", "Circular").addData("module_message", "New circular")
                    .addData("title", "Circular").addData("body", "New circular").addData("message_id", "7")
                    .addData("user_role", "Student").build());
        }

        // Typing the PIN into pin_one must make VerificationPin start MenuFrontPage. That start
        // intent is then used to build the home screen.
        VerificationPin pin = Robolectric.buildActivity(VerificationPin.class).setup().get();
        ((EditText) pin.findViewById(R.id.pin_one)).setText(TestSession.PIN);
        Intent toHome = TestSession.waitForStarted(MenuFrontPage.class);
        MenuFrontPage home = Robolectric.buildActivity(MenuFrontPage.class, toHome).setup().get();

        assertEquals("ASHA RAO", ((TextView) home.findViewById(R.id.menu_student_name)).getText().toString());
        assertEquals("V - B", ((TextView) home.findViewById(R.id.menu_student_class)).getText().toString());
        // The grid holds 33 tiles for this student.
        assertEquals(33, ((RecyclerView) home.findViewById(R.id.menu_recycler)).getAdapter().getItemCount());
        // The Circular badge shows the count of 2 raised by the two pushes. Attendance got no
        // push, so its badge stays GONE.
        TextView badge = tile(home, "Circular").findViewById(R.id.notification_count);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());
        assertEquals(View.GONE, tile(home, "Attendance").findViewById(R.id.notification_count).getVisibility());

        // two active students (siblings) here: switching is offered
        View switchStudent = home.findViewById(R.id.menu_switch_student);
        assertEquals(View.VISIBLE, switchStudent.getVisibility());
        switchStudent.performClick();
        assertStarted(Siblings.class, next(home));
    }

    @Test
    public void serverTileOpensItsScreenWithTheStudentsData() {
        // THIRD (id 103) is signed in here, and unlike STUDENT_1 it gets no switch-student
        // control.
        TestSession.signIn(TestSession.THIRD);
        MenuFrontPage home = home();
        assertEquals(View.GONE, home.findViewById(R.id.menu_switch_student).getVisibility());

        // "Profile" is a server-fed tile with module_id "0", so it goes to NotificationPanel
        // first, carrying the student's reg_id.
        tile(home, "Profile").performClick();
        Intent panel = next(home);
        assertStarted(NotificationPanel.class, panel);
        assertEquals("0", panel.getStringExtra("module_id"));
        assertEquals("103", panel.getStringExtra("reg_id"));

        // NotificationPanel loads the data and starts StudentProfile. That screen shows THIRD's
        // name and goes home on Back.
        Robolectric.buildActivity(NotificationPanel.class, panel).setup();
        Intent profile = TestSession.waitForStarted(StudentProfile.class);
        StudentProfile screen = Robolectric.buildActivity(StudentProfile.class, profile).setup().get();
        assertEquals("MEERA NAIR", ((TextView) screen.findViewById(R.id.profile_student_name)).getText().toString());
        screen.onBackPressed();
        assertStarted(MenuFrontPage.class, next(screen));
    }

    @Test
    public void everyOtherEntryOpensItsScreenAndBackComesHome() {
        TestSession.signIn(TestSession.THIRD);
        // Maps each label to the screen its tile opens. The count check below requires these
        // labels plus SERVER_MODULES to equal the whole label array, so a new label fails it until
        // it joins one group.
        Map<String, Class<? extends Activity>> screens = new LinkedHashMap<>();
        screens.put("Timetable", StudentTimeTable.class);
        screens.put("Apply Leave", StudentApplyLeave.class);
        screens.put("Leave Status", ApplyLeave.class);
        screens.put("Communication", StudentCommunication.class);
        screens.put("Inbox", StudentCommunicationInbox.class);
        screens.put("Resources", StudentResources.class);
        screens.put("Video Gallery", StudentGalleryVideos.class);
        screens.put("Bus Info", StudentTransport.class);
        screens.put("Daily Homework", Homework.class);
        screens.put("School Calendar", StudentCalendar.class);
        screens.put("Circular List", Circular.class);
        screens.put("Voice Circulars", StudentCircularVoiceList.class);
        screens.put("Directory Cards", SchoolDirectoryDetails.class);
        screens.put("Today Events", DashboardTodayEvents.class);
        screens.put("Today Message", DashboardTodayMessage.class);
        screens.put("Dashboard", Dashboard.class);
        screens.put("Dashboard List", DashboardList.class);
        screens.put("Lesson Plan", StudentPdfViewer.class);
        assertEquals(labels(RuntimeEnvironment.getApplication()).size(), MenuFrontPage.SERVER_MODULES.size() + screens.size());

        for (Map.Entry<String, Class<? extends Activity>> e : screens.entrySet()) {
            // A new home screen for each entry keeps each tap's started intent apart from the
            // previous one.
            MenuFrontPage home = home();
            tile(home, e.getKey()).performClick();
            Intent i = next(home);
            assertStarted(e.getValue(), i);
            Activity module = Robolectric.buildActivity(e.getValue(), i).setup().get();
            if (module instanceof StudentGalleryVideos || module instanceof StudentCircularVoiceList
                    || module instanceof StudentPdfViewer) {
                continue; // their Back goes to the gallery, the circulars, or back to the home screen left open
            }
            // Back on each remaining module must start MenuFrontPage.
            module.onBackPressed();
            assertStarted(MenuFrontPage.class, next(module));
        }
        // server-fed tiles go through NotificationPanel with NotificationPanel's module numbers
        for (int id = 0; id < MenuFrontPage.SERVER_MODULES.size(); id++) {
            MenuFrontPage home = home();
            // The module_id passed on is the label's index in SERVER_MODULES; index 0 passes "0",
            // as the Profile test shows.
            tile(home, MenuFrontPage.SERVER_MODULES.get(id)).performClick();
            Intent i = next(home);
            assertStarted(NotificationPanel.class, i);
            assertEquals(String.valueOf(id), i.getStringExtra("module_id"));
        }

        MenuFrontPage home = home();
        // Change PIN must open VerificationPinChange.
        home.findViewById(R.id.menu_change_pin).performClick();
        assertStarted(VerificationPinChange.class, next(home));
        // A fresh home screen is used because the previous one already started the PIN screen.
        // Logout opens LoginPanel and leaves SessionManager reporting no login.
        home = home();
        home.findViewById(R.id.menu_logout).performClick();
        assertStarted(LoginPanel.class, next(home));
        assertFalse(SessionManager.isLoggedIn(home));
    }
}
