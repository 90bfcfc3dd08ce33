/*
 * Robolectric tests for the monthly and yearly calendars and the tabbed calendar screen. Each test
 * runs against a server that setUp starts with the THIRD account signed in and that tearDown
 * stops. setUp opens the monthly calendar from home. The tests tap today's grid cell, click the
 * next arrow until the academic year's limit, and follow the forward buttons from monthly to
 * yearly and back. Expected headings are built from the current date, and event titles are those
 * the server returns for this account.
 */
package com.lormevo.components.activity.student;

import static com.lormevo.components.activity.student.ModAScreens.openFromHome;
import static com.lormevo.components.activity.student.ModAScreens.start;
import static com.lormevo.components.activity.student.ModAScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.format.DateFormat;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lormevo.components.R;
import com.lormevo.components.TestSession;
import com.lormevo.components.adapters.CalendarAdapter2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** Monthly (module 5) and yearly calendar, each opening the other; the calendar tabs. */
@RunWith(RobolectricTestRunner.class)
public class StudentCalendarTest {
    /**
     * Monthly calendar opened by setUp for every test. The tabs test opens its own screen
     * alongside it.
     */
    private StudentMonthlyCalendar monthly;

    @Before
    public void setUp() throws Exception {
        TestSession.startServer();
        TestSession.signIn(TestSession.THIRD);
        monthly = openFromHome("Calendar", StudentMonthlyCalendar.class);
    }

    @After
    public void tearDown() {
        TestSession.stopServer();
    }

    @Test
    public void todaysEventOpensItsDialog() {
        // On opening, the heading shows the current month as "MMMM yyyy".
        assertEquals(DateFormat.format("MMMM yyyy", Calendar.getInstance()).toString(), text(monthly, R.id.calendar_month));
        GridView grid = monthly.findViewById(R.id.grid_view_student_monthly_calendar);
        // CalendarAdapter2.dates is a static list of grid dates, so today's index is its cell
        // position.
        int position = CalendarAdapter2.dates.indexOf(DateFormat.format("yyyy-MM-dd", Calendar.getInstance()).toString());
        grid.performItemClick(grid.getChildAt(position), position, 0);

        assertEquals("Annual Day Rehearsal",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.display_event)).getText().toString());
    }

    @Test
    public void monthsStopAtTheAcademicYearsEnd() {
        String message = "Data available only for academic year...!";
        String before = null;
        // Clicks next at most 13 times and stops once the toast has shown. Thirteen is more than
        // the twelve months of a year, so the limit is reached from any starting month.
        for (int i = 0; i < 13 && !ShadowToast.showedToast(message); i++) {
            // Holds the heading from just before each click. After the loop it is the month on
            // which next was refused, and the final check proves the refused click left it
            // unchanged.
            before = text(monthly, R.id.calendar_month);
            monthly.findViewById(R.id.ib_next).performClick();
        }
        assertTrue(ShadowToast.showedToast(message));
        assertEquals(before, text(monthly, R.id.calendar_month));
    }

    @Test
    public void forwardOpensYearlyWhichOpensMonthly() {
        // Forward shows a wait toast, starts the yearly calendar and finishes the monthly one.
        monthly.findViewById(R.id.button_forward).performClick();
        assertEquals("Please wait, fetching yearly calendar...!", ShadowToast.getTextOfLatestToast());
        StudentYearlyCalendar yearly = start(StudentYearlyCalendar.class, shadowOf(monthly).getNextStartedActivity());
        assertTrue(monthly.isFinishing());

        RecyclerView list = yearly.findViewById(R.id.student_calender_yearly_recycler);
        TextView firstMonth = list.getChildAt(0).findViewById(R.id.student_calender_yearly_month_name);
        // The first list row is expected to be the month 30 days before today, formatted "MMMM -
        // yyyy". On 15 March, for example, that is 14 February, giving "February - " and the year.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -30);
        assertEquals(DateFormat.format("MMMM - yyyy", c).toString(), firstMonth.getText().toString());
        // Row 1 holds the first event. Which of the three titles lands there depends on the date,
        // so any of them is accepted.
        TextView firstEvent = list.getChildAt(1).findViewById(R.id.student_calender_yearly_content);
        assertTrue(java.util.Arrays.asList("Parents Teachers Meeting", "Science Exhibition", "Annual Day Rehearsal")
                .contains(firstEvent.getText().toString()));

        // Forward on the yearly screen returns to the monthly one.
        yearly.findViewById(R.id.button_forward).performClick();
        start(StudentMonthlyCalendar.class, shadowOf(yearly).getNextStartedActivity());
    }

    @Test
    public void calendarTabsShowMonthAndYear() {
        // Tab screen reached through the "School Calendar" home entry. Tab 0 is monthly and tab 1
        // is yearly.
        StudentCalendar tabs = openFromHome("School Calendar", StudentCalendar.class);
        TabLayout tabLayout = tabs.findViewById(R.id.calender_tabs);
        assertEquals("MONTHLY VIEW", tabLayout.getTabAt(0).getText().toString());
        assertEquals("YEARLY VIEW", tabLayout.getTabAt(1).getText().toString());
        assertEquals("Total Working Days: 22", text(tabs, R.id.student_calender_total_working_days));

        ((ViewPager) tabs.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Runs the work posted by switching to page 1, so the yearly fragment's list is built
        // before it is looked up.
        TestSession.idle(0);
        RecyclerView list = tabs.findViewById(R.id.student_calender_yearly_recycler);
        assertTrue(list.getAdapter().getItemCount() > 1);
    }
}
