/*
 * Checks the school directory screen's four bottom sheets against directory rows, and the
 * SchoolDirectoryDetails swipe cards. The first test inserts a row and signs in with its id, then
 * checks a valid email, an invalid one and dialing; the second fetches the row through module 14
 * and dials each sheet's office number; the third pages the cards and watches the dots. Both
 * dialing paths install a SecurityManager whose checkExit throws, and remove it in finally.
 */
package com.lormevo.components.activity.student;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lormevo.components.R;
import com.lormevo.components.TestSession;
import com.lormevo.components.database.DirectoryTable;
import com.lormevo.components.model.DirectoryEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.lormevo.components.activity.student.ModBFixtures.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** School directory with its bottom sheet, and the directory swipe cards. */
@RunWith(RobolectricTestRunner.class)
public class SchoolDirectoryTest {

    @Test
    public void bottomSheetShowsContactsMailsAndChecksEmail() {
        // One row for directory id 101 with four sections of name, phone, email and hours, in
        // admin, academic, principal, transport order; the academic email is "-".
        new DirectoryTable(ctx()).insertDirectory(new DirectoryEntry(101,
                "School Office", "044 2200 1100", "office@school.example", "8:30 AM - 4:30 PM",
                "Academic Coordinator", "04422001101", "-", "9:00 AM - 3:30 PM",
                "Principal", "04422001102", "principal@school.example", "10:00 AM - 12:00 PM",
                "Transport Desk", "04422001103", "transport@school.example", "7:00 AM - 5:00 PM"));
        // Signs in as 101 so the screen looks up the row just inserted.
        signIn("101");
        SchoolDirectory a = Robolectric.buildActivity(SchoolDirectory.class).setup().get();

        a.findViewById(R.id.dir_admin).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("Admin Directory", ((TextView) sheet.findViewById(R.id.name_title)).getText().toString());
        assertEquals("School Office", ((TextView) sheet.findViewById(R.id.office_number)).getText().toString());
        sheet.findViewById(R.id.img_email_id).performClick();
        Intent mail = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The tapped address goes in the EXTRA_EMAIL array of an ACTION_SENDTO intent.
        assertEquals("office@school.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        sheet.findViewById(R.id.bt_close).performClick();

        a.findViewById(R.id.dir_academic).performClick();
        Dialog academic = ShadowDialog.getLatestDialog();
        assertEquals("Academic Directory", ((TextView) academic.findViewById(R.id.name_title)).getText().toString());
        academic.findViewById(R.id.img_email_id).performClick();
        // The "-" email is rejected with a toast and no intent is started.
        assertEquals("Invalid email id found.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        // Allowing every permission check but throwing on checkExit keeps the JVM alive through
        // System.exit; resetting to null in finally restores normal exit handling for later tests.
        System.setSecurityManager(new SecurityManager() {               // the dial path ends in System.exit(0)
            @Override public void checkPermission(java.security.Permission p) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit"); }
        });
        try {
            academic.findViewById(R.id.img_mobile_number).performClick(); // dials without CALL_PHONE
        } finally {
            System.setSecurityManager(null);
        }
        // The started intent's data is tel: plus the academic phone, "04422001101".
        assertEquals("tel:04422001101", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void officeButtonsDialTheStandInsOfficeNumbers() throws Exception {
        TestSession.startServer();
        try {
            TestSession.signIn(TestSession.STUDENT_1);
            SchoolDirectory a = openModule(14, "Directory", SchoolDirectory.class);
            // Granting CALL_PHONE here means these taps take the permitted dial path.
            shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
            int[] sheets = {R.id.dir_admin, R.id.dir_academic, R.id.dir_principal, R.id.dir_transport};
            // offices[i] is the number expected for sheets[i], so the two arrays must keep the
            // same order.
            String[] offices = {"04422001000", "04422001010", "04422001020", "04422001030"};
            System.setSecurityManager(new SecurityManager() {           // the dial path ends in System.exit(0)
                @Override public void checkPermission(java.security.Permission p) { }
                @Override public void checkExit(int status) { throw new SecurityException("exit"); }
            });
            // Each sheet is opened fresh and only its office icon is tapped; every tap must start
            // ACTION_DIAL with that sheet's number.
            for (int i = 0; i < sheets.length; i++) {
                a.findViewById(sheets[i]).performClick();
                ShadowDialog.getLatestDialog().findViewById(R.id.img_office_number).performClick();
                Intent dial = shadowOf(a).getNextStartedActivity();
                assertEquals(Intent.ACTION_DIAL, dial.getAction());
                assertEquals("tel:" + offices[i], dial.getDataString());
            }
        } finally {
            // The security manager is cleared before the server stops, both in finally so neither
            // outlives this test.
            System.setSecurityManager(null);
            TestSession.stopServer();
        }
    }

    @Test
    public void swipeCardsMoveTheDots() {
        SchoolDirectoryDetails a = Robolectric.buildActivity(SchoolDirectoryDetails.class).setup().get();
        ViewPager pager = a.findViewById(R.id.view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        LinearLayout dots = a.findViewById(R.id.layoutDots);
        assertEquals(4, dots.getChildCount());
        // Switching to page 2 and idling lets the page-change listener run; the dot count must
        // stay at four, one per page.
        pager.setCurrentItem(2);
        idle();
        assertEquals(4, dots.getChildCount());
        boolean principal = false;
        // Only loaded pages are children, so all of them are searched for the Principal title
        // rather than indexing by position.
        for (int i = 0; i < pager.getChildCount(); i++) {
            principal |= "Principal".equals(((TextView) pager.getChildAt(i).findViewById(R.id.txt_title)).getText().toString());
        }
        assertTrue(principal);
        a.onBackPressed();
        assertEquals(".activity.menu.MenuFrontPage", nextStarted(a));
    }
}
