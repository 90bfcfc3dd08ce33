/*
 * Drives a forced logout end to end against the server that TestSession starts. Before each test
 * the server runs and STUDENT_1 is signed in, and afterwards the server is stopped. The test marks
 * student 102 "Inactive" and opens that sibling from the Siblings list. It expects the app to land
 * on LoginPanel with the session cleared and the stored user row marked "logout". It then checks
 * that a PIN-change screen opened while logged out also ends on LoginPanel.
 */
package com.lormevo.components.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.database.Cursor;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevo.components.R;
import com.lormevo.components.TestSession;
import com.lormevo.components.activity.login.LoginPanel;
import com.lormevo.components.activity.student.Siblings;
import com.lormevo.components.activity.verification.VerificationPinChange;
import com.lormevo.components.database.UserDao;
import com.lormevo.components.utils2.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Forced logout (activity.LogoutHandler on "inactive") and SessionManager.requireLogin. */
@RunWith(RobolectricTestRunner.class)
public class LogoutHandlerTest {
    @Before
    public void setUp() throws Exception {
        TestSession.startServer();
        TestSession.signIn(TestSession.STUDENT_1);
    }

    @After
    public void tearDown() {
        TestSession.stopServer();
    }

    @Test
    public void inactiveAnswerLogsOutAndLoggedOutScreensSendToLogin() {
        // The status is set before the Siblings screen is built, so the first answer about student
        // 102 already reports it inactive.
        TestSession.server().setStatus(102, "Inactive");
        Siblings siblings = Robolectric.buildActivity(Siblings.class).setup().get();
        RecyclerView list = siblings.findViewById(R.id.siblings_list_view);
        TestSession.tapRow(list, TestSession.rowOf(list, TestSession.SIBLING));
        TestSession.waitForStarted(LoginPanel.class);
        assertFalse(SessionManager.isLoggedIn(siblings));
        // The user row for "102" is read back from the local store, and its column 9 must hold
        // "logout".
        Cursor row = new UserDao(siblings).getUser("102");
        row.moveToFirst();
        assertEquals("logout", row.getString(9));

        // Opened with no session, the PIN-change screen must start LoginPanel and toast the
        // credential message.
        Robolectric.buildActivity(VerificationPinChange.class).setup();
        TestSession.waitForStarted(LoginPanel.class);
        assertEquals("Invalid credential...!", ShadowToast.getTextOfLatestToast());
    }
}
