/*
 * Covers the Siblings chooser: tapping a student loads that student and starts MenuFrontPage for
 * them, pressing back twice leaves through QuitApplication, and nine children are all listed. The
 * first two tests use the TestSession server and students; the third inserts users directly and
 * signs in with ModBFixtures.signIn.
 */
package com.lormevo.components.activity.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevo.components.R;
import com.lormevo.components.TestSession;
import com.lormevo.components.activity.QuitApplication;
import com.lormevo.components.activity.menu.MenuFrontPage;
import com.lormevo.components.database.StudentDao;
import com.lormevo.components.database.UserDao;
import com.lormevo.components.model.StudentProfile3;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Several students -> Siblings: choosing or switching the student. */
@RunWith(RobolectricTestRunner.class)
public class SiblingsTest {
    @Before
    public void setUp() throws Exception {
        TestSession.startServer();
    }

    @After
    public void tearDown() {
        TestSession.stopServer();
    }

    @Test
    public void tapLoadsThatStudentAndOpensHomeForIt() {
        // TestSession.signIn returns the home intent, whose std_id is the first student's id.
        Intent home = TestSession.signIn(TestSession.STUDENT_1);
        assertEquals("101", home.getStringExtra("std_id"));
        // switch to the sibling from the chooser
        Siblings siblings = Robolectric.buildActivity(Siblings.class).setup().get();
        RecyclerView list = siblings.findViewById(R.id.siblings_list_view);
        assertEquals(2, list.getAdapter().getItemCount());
        // rowOf gives the sibling's position and tapRow taps it, so the test does not depend on
        // list order.
        TestSession.tapRow(list, TestSession.rowOf(list, TestSession.SIBLING));
        home = TestSession.waitForStarted(MenuFrontPage.class);
        assertEquals("102", home.getStringExtra("std_id"));
        // After the tap, the login preferences hold the sibling's pid, name and grade, and the
        // student row is stored.
        SharedPreferences mx = siblings.getSharedPreferences("androidx.multidex", 0);
        assertEquals("102", mx.getString("login_pid", ""));
        assertEquals("ARUN RAO", mx.getString("login_name", ""));
        assertEquals("III", mx.getString("login_grade_name", ""));
        assertTrue(new StudentDao(siblings).studentExists(102));
    }

    @Test
    public void doubleBackLeavesThroughQuitApplication() {
        TestSession.signIn(TestSession.SIBLING);
        Siblings siblings = Robolectric.buildActivity(Siblings.class).setup().get();
        siblings.onBackPressed();
        // The first back press only warns; the second starts QuitApplication and finishes the
        // chooser.
        assertEquals("Press once again to exit", ShadowToast.getTextOfLatestToast());
        siblings.onBackPressed();
        Intent quit = shadowOf(siblings).getNextStartedActivity();
        assertEquals(QuitApplication.class.getName(), quit.getComponent().getClassName());
        assertTrue(siblings.isFinishing());
        // QuitApplication finishes as soon as it is set up.
        assertTrue(Robolectric.buildActivity(QuitApplication.class, quit).setup().get().isFinishing());
    }

    @Test
    public void nineChildrenAreAllListed() {
        UserDao users = new UserDao(ModBFixtures.ctx());
        for (int i = 1; i <= 9; i++) {
            // Adds nine users with ids 201 to 209 that share every other field.
            users.insertUser(new StudentProfile3(200 + i, "B" + i, 1, 1, "I", "A", "CHILD " + i, "9000000000",
                    "Student", "Active", "-", "girl"));
        }
        ModBFixtures.signIn("201");
        Siblings siblings = Robolectric.buildActivity(Siblings.class).setup().get();
        RecyclerView list = siblings.findViewById(R.id.siblings_list_view);
        assertEquals(9, list.getAdapter().getItemCount());
        // Row 8 is the last; row() lays the list out 4000 pixels tall, so it must be bound and
        // shown.
        assertTrue(ModBFixtures.row(list, 8).isShown());
    }
}
