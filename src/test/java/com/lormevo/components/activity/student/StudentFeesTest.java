/*
 * Robolectric tests of the fees module. Each test starts the stub server, signs in a student and
 * opens module 8 through openModule, then reads the totals, the two-arc ring and the follow-on
 * screens. A screen reached by a click is not started for real: TestSession.waitForStarted returns
 * the captured intent, and the test builds that activity from it, so any extras reach the next
 * screen. tearDown stops the server after every test, including one that failed.
 */
package com.lormevo.components.activity.student;

import static com.lormevo.components.activity.student.ModAScreens.text;
import static com.lormevo.components.activity.student.ModBFixtures.*;
import static com.lormevo.components.activity.student.ModBFixtures.text;

import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevo.components.R;
import com.lormevo.components.TestSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Fees: totals with the ring, the due list and the receipts, from the server through loader 8. */
@RunWith(RobolectricTestRunner.class)
public class StudentFeesTest {

    @After
    public void tearDown() {
        // Runs even when an assertion fails, so a server left running cannot break the next test's
        // startServer.
        TestSession.stopServer();
    }

    @Test
    public void totalsRingDuesAndReceipts() throws Exception {
        TestSession.startServer();
        TestSession.signIn(TestSession.STUDENT_1);
        StudentFees fees = openModule(8, "Fees", StudentFees.class);
        assertEquals("45000.00", text(fees, R.id.text_total_fees));
        assertEquals("30000.00", text(fees, R.id.text_paid_fees));
        assertEquals("15000.00", text(fees, R.id.text_due_fees));
        // paid 30000 of 45000 = 240 degrees green, then the red arc closes the circle
        RelativeLayout ring = fees.findViewById(R.id.interior);
        // The two arcs are found by position: the second-to-last child of the interior layout is
        // the paid arc and the last is the due arc, so adding a view after them would break these
        // lookups.
        ProgressBar paidArc = (ProgressBar) ring.getChildAt(ring.getChildCount() - 2);
        ProgressBar dueArc = (ProgressBar) ring.getChildAt(ring.getChildCount() - 1);
        assertEquals(240, paidArc.getProgress());
        // The due arc is rotated by exactly the paid progress, so it starts where the paid arc
        // ends; 240 plus its 120 (15000 of 45000 is one third of 360) gives a full 360.
        assertEquals(240f, dueArc.getRotation(), 0f);
        assertEquals(120, dueArc.getProgress());

        fees.findViewById(R.id.layout_due).performClick();
        Intent toDue = TestSession.waitForStarted(StudentFeesDue.class);
        // The extra carries the due amount without decimals ("15000", not the "15000.00" shown on
        // the fees screen), and the due screen shows it as "Rs. 15000".
        assertEquals("15000", toDue.getStringExtra("total_due"));
        StudentFeesDue due = Robolectric.buildActivity(StudentFeesDue.class, toDue).setup().get();
        assertEquals("Rs. 15000", text(due, R.id.total_due));
        RecyclerView dueList = due.findViewById(R.id.fee_due_list_view);
        assertEquals(2, dueList.getAdapter().getItemCount());
        assertEquals("Term 3", text(row(dueList, 0), R.id.fee_name));
        // Only the prefix is checked because the date after it is not fixed by this test.
        assertTrue(text(row(dueList, 0), R.id.due_date).startsWith("Tuition (Due Date: "));
        assertEquals("12000", text(row(dueList, 0), R.id.due_amount));

        // A second fees screen is built directly with Robolectric, not through openModule, and is
        // used only to reach the receipts through its paid layout.
        StudentFees again = Robolectric.buildActivity(StudentFees.class).setup().get();
        again.findViewById(R.id.layout_paid).performClick();
        StudentFeesReceipt receipts = Robolectric.buildActivity(StudentFeesReceipt.class,
                TestSession.waitForStarted(StudentFeesReceipt.class)).setup().get();
        RecyclerView list = receipts.findViewById(R.id.receipt_list_view);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Term 1", text(row(list, 0), R.id.txt_term_name));
        assertEquals("Tuition", text(row(list, 0), R.id.txt_fee_name));
        assertEquals("15000", text(row(list, 0), R.id.txt_paid_amount));
    }

    @Test
    public void fullyPaidStudentGetsNoDueMessage() throws Exception {
        TestSession.startServer();
        TestSession.signIn(TestSession.SIBLING);
        StudentFees fees = openModule(8, "Fees", StudentFees.class);
        // SIBLING owes nothing, so a tap on the due layout shows a dialog instead of starting
        // StudentFeesDue.
        assertEquals("0.00", text(fees, R.id.text_due_fees));
        fees.findViewById(R.id.layout_due).performClick();
        // The latest dialog is cast to AlertDialog, and its message is read from the platform's
        // android.R.id.message view.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("No due fee found...!",
                ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
