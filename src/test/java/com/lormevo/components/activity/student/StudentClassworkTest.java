/*
 * Robolectric tests for the classwork screen. Two tests are fed by ClassworkDao rows inserted
 * before signIn, and one by a server that it starts and stops itself in try/finally. A
 * HomeworkRecord packs its periods as "@@"-separated entries with "~~"-separated fields. The tests
 * check that the list turns each entry into a row and that the detail dialog shows the staff and
 * lesson text of the tapped period. A student with no row gets the empty state with the list
 * hidden.
 */
package com.lormevo.components.activity.student;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevo.components.R;
import com.lormevo.components.TestSession;
import com.lormevo.components.adapters.HomeworkCalendarAdapter;
import com.lormevo.components.database.ClassworkDao;
import com.lormevo.components.model.HomeworkRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.lormevo.components.activity.student.ModBFixtures.*;
import static org.junit.Assert.*;

/** Classwork: periods of the chosen day and the detail dialog. */
@RunWith(RobolectricTestRunner.class)
public class StudentClassworkTest {

    @Test
    public void periodsOfTodayAndDetailDialog() {
        // Today's record has two period entries, for example "2~~09:30 AM~~Mathematics", so the
        // list shows two rows. The staff and lesson fields use the same "@@" order.
        new ClassworkDao(ctx()).insertClasswork(new HomeworkRecord("902", "1", "101", day(0, "yyyy-MM-dd"),
                "1~~08:45 AM~~English@@2~~09:30 AM~~Mathematics", "classwork", "12", "2",
                "1~~Mrs. KAVITHA R@@2~~Mr. JOHN D", "08:45~~45@@09:30~~45", "Lesson explained~~done@@Worksheet~~done"));
        signIn("101");
        StudentClasswork a = Robolectric.buildActivity(StudentClasswork.class).setup().get();
        RecyclerView list = a.findViewById(R.id.classwork_list_view);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        View second = row(list, 1);
        assertEquals("Mathematics", text(second, R.id.txt_subject_name));
        assertEquals("Period - 2", text(second, R.id.txt_period_name));

        // Tapping period 1 opens a dialog with the first staff entry and the lesson text before
        // "~~". The date is rewritten from "yyyy-MM-dd" to "dd-MM-yyyy".
        row(list, 0).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Mrs. KAVITHA R", text(d.getWindow().getDecorView(), R.id.handle_staff_name));
        assertEquals("Lesson explained", text(d.getWindow().getDecorView(), R.id.txt_lesson_taught));
        assertEquals(day(0, "dd-MM-yyyy"), text(d.getWindow().getDecorView(), R.id.txt_date));
        d.findViewById(R.id.bt_close).performClick();
        assertFalse(d.isShowing());

        // Next on the current month is refused with a toast.
        a.findViewById(R.id.ib_next).performClick();
        assertEquals("Data available only up to current month...!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dayWithoutClassworkShowsEmptyState() {
        // Student "102" has no classwork row, so the screen shows its empty layout.
        signIn("102");
        StudentClasswork a = Robolectric.buildActivity(StudentClasswork.class).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_no_homework).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.classwork_list_view).getVisibility());
        a.onBackPressed();
        assertEquals(".activity.menu.MenuFrontPage", nextStarted(a));
    }

    @Test
    public void dayWithAnEmptyTeacherNameAndEmptyMinutesListsItsPeriods() throws Exception {
        // This test alone needs the server, so it stops it in finally even when an assertion
        // fails.
        TestSession.startServer();
        try {
            TestSession.signIn(TestSession.THIRD);
            StudentClasswork a = openModule(3, "Classwork", StudentClasswork.class);
            String yesterday = day(-1, "yyyy-MM-dd");
            // gridDates is a static list of the grid's "yyyy-MM-dd" dates. When yesterday is in
            // the previous month (on the 1st), the test steps back first so the date is in the
            // grid.
            if (!HomeworkCalendarAdapter.gridDates.contains(yesterday)) a.findViewById(R.id.ib_prev).performClick();
            RecyclerView days = a.findViewById(R.id.homework_list_view);
            int position = HomeworkCalendarAdapter.gridDates.indexOf(yesterday);
            // Scrolling first makes the row a laid-out child, so row() can find it and click it.
            days.scrollToPosition(position);
            row(days, position).performClick();

            RecyclerView list = a.findViewById(R.id.classwork_list_view);
            // The server gives three periods for yesterday. Row 1 shows "Class Teacher" rather
            // than a person's name, and row 2 shows its own teacher.
            assertEquals(3, list.getAdapter().getItemCount());
            row(list, 1).performClick();
            assertEquals("Class Teacher", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.handle_staff_name));
            row(list, 2).performClick();
            assertEquals("Ms. PRIYA M", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.handle_staff_name));
        } finally {
            TestSession.stopServer();
        }
    }
}
