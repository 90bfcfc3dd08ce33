/*
 * Robolectric tests for the attendance screen. Before each test, setUp starts a local server,
 * signs in the THIRD account and opens the screen from home, and tearDown stops the server
 * afterwards. The tests read text fields, click the month arrows, tap one grid cell and follow the
 * intents to the graph screen and back. They compare the results with headings built from today's
 * date by month() and with the fixed counts the server returns for this account. Because the
 * expectations depend on the current date, some of them are chosen by month or by day.
 */
package com.lormevo.components.activity.student;

import static com.lormevo.components.activity.student.ModAScreens.openFromHome;
import static com.lormevo.components.activity.student.ModAScreens.start;
import static com.lormevo.components.activity.student.ModAScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.text.format.DateFormat;
import android.widget.GridView;
import android.widget.TextView;

import com.lormevo.components.R;
import com.lormevo.components.TestSession;
import com.lormevo.components.adapters.CalendarAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** Attendance (module 6) from the home screen: month grid, totals, punch times, months, graph. */
@RunWith(RobolectricTestRunner.class)
public class StudentAttendanceTest {
    /**
     * Screen opened fresh by setUp for each test. Tests read its views and take the intents it
     * starts.
     */
    private StudentAttendance attendance;

    @Before
    public void setUp() throws Exception {
        TestSession.startServer();
        TestSession.signIn(TestSession.THIRD);
        // Reaches the screen through the home screen entry labelled "Attendance" and returns it as
        // the expected class. The label must match the home screen's text.
        attendance = openFromHome("Attendance", StudentAttendance.class);
    }

    @After
    public void tearDown() {
        // Runs after every test, so each setUp's startServer begins with no server already
        // running.
        TestSession.stopServer();
    }

    /**
     * Builds the "MMMM yyyy" heading for a month relative to the current one. Pinning the day to
     * the first keeps the result independent of today's day: on 31 March, month(-1) gives
     * "February" of that year.
     */
    private static String month(int offset) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, offset);
        return DateFormat.format("MMMM yyyy", c).toString();
    }

    @Test
    public void showsThisMonthsTotals() {
        assertEquals(month(0), text(attendance, R.id.calendar_month));
        // The first pair are this month's counts and the rest are year totals. The percentage is
        // 114 of 120 = 0.95, shown as "95.0 %".
        assertEquals("12", text(attendance, R.id.txt_working_days));
        assertEquals("11", text(attendance, R.id.txt_present_days));
        assertEquals("Total No of Working Days: 120", text(attendance, R.id.total_no_of_working_days));
        assertEquals("Total No of Present Days: 114", text(attendance, R.id.total_no_of_present_days));
        assertEquals("95.0 %", text(attendance, R.id.annual_percentage));
    }

    @Test
    public void monthsMoveBackButNotPastThisMonth() {
        // On the current month the next arrow only shows a toast; the heading stays on month(0).
        attendance.findViewById(R.id.ib_next).performClick();
        assertEquals("Data available only up to current month...!", ShadowToast.getTextOfLatestToast());
        assertEquals(month(0), text(attendance, R.id.calendar_month));

        attendance.findViewById(R.id.ib_prev).performClick();
        attendance.findViewById(R.id.ib_prev).performClick();
        // The expected heading after going back depends on today's month. In June the screen stays
        // put, and in any other month it shows the previous month with 22 working and 21 present
        // days.
        if (Calendar.getInstance().get(Calendar.MONTH) == Calendar.JUNE) {
            // June opens the academic year: the month before it is refused too
            assertEquals(month(0), text(attendance, R.id.calendar_month));
        } else {
            assertEquals(month(-1), text(attendance, R.id.calendar_month));
            assertEquals("22", text(attendance, R.id.txt_working_days));
            assertEquals("21", text(attendance, R.id.txt_present_days));
        }
    }

    @Test
    public void presentDayShowsItsPunchTimes() {
        // the stand-in server's present day for this student: four days ago
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -4);
        // If four days ago falls in the previous month (for example on the 2nd), the grid is
        // stepped back one month so that the day's cell exists.
        if (day.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) {
            attendance.findViewById(R.id.ib_prev).performClick();
        }
        GridView grid = attendance.findViewById(R.id.grid_view_student_attendance_calendar);
        // CalendarAdapter.dates is a static list of "yyyy-MM-dd" strings in grid order, so its
        // index is the cell position. A date not in the grid gives -1.
        int position = CalendarAdapter.dates.indexOf(DateFormat.format("yyyy-MM-dd", day).toString());
        // The grid's item listener opens the detail dialog, which ShadowDialog.getLatestDialog
        // then returns.
        grid.performItemClick(grid.getChildAt(position), position, 0);

        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog header shows the tapped day as "dd MMM yyyy", alongside that day's in and out
        // punch times.
        assertEquals(DateFormat.format("dd MMM yyyy", day).toString(), textOf(dialog, R.id.bottom_date));
        assertEquals("08:50", textOf(dialog, R.id.in_time));
        assertEquals("15:40", textOf(dialog, R.id.out_time));
    }

    /**
     * Reads a TextView inside the dialog by id. An id the dialog lacks gives null and a
     * NullPointerException, which fails the test.
     */
    private static String textOf(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void summaryRowOpensTheGraphWhichComesBack() {
        // Tapping the summary row starts the graph and finishes attendance. start() builds the
        // graph from the captured intent.
        attendance.findViewById(R.id.tableRow1).performClick();
        StudentAttendanceGraph graph = start(StudentAttendanceGraph.class, shadowOf(attendance).getNextStartedActivity());
        assertTrue(attendance.isFinishing());

        // The graph's menu_nav_5 item starts attendance again, and that intent is built into a
        // StudentAttendance to close the loop.
        graph.findViewById(R.id.menu_nav_5).performClick();
        start(StudentAttendance.class, shadowOf(graph).getNextStartedActivity());
    }
}
