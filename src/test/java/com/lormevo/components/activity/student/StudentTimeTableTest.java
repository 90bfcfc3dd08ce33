/*
 * Tests the timetable screens. Before each test the stub server is started, and afterwards it is
 * stopped. The first test opens the Timetable from home as STUDENT_1, waits for the five weekday
 * tabs, checks Monday and Tuesday and a row's expansion, then switches to SIBLING through the
 * Siblings chooser and checks that a different week is shown. The other tests check the fixed
 * TimeTable grid and that StudentTimetableDao returns an empty, readable cursor for the id "0".
 */
package com.lormevo.components.activity.student;

import static com.lormevo.components.activity.student.ModAScreens.openFromHome;
import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lormevo.components.R;
import com.lormevo.components.TestSession;
import com.lormevo.components.activity.menu.MenuFrontPage;
import com.lormevo.components.database.StudentTimetableDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Monday-Friday timetable tabs from the home screen (each class's week, fetched and stored), and TimeTable. */
@RunWith(RobolectricTestRunner.class)
public class StudentTimeTableTest {
    @Before
    public void setUp() throws Exception {
        TestSession.startServer();
    }

    @After
    public void tearDown() {
        TestSession.stopServer();
    }

    private static View row(RecyclerView day, int position) {
        // findViewByPosition returns only rows the layout manager has laid out, and null for any
        // other position.
        return day.getLayoutManager().findViewByPosition(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void tabsShowTheFetchedWeekOfEachStudentsClass() {
        TestSession.signIn(TestSession.STUDENT_1);                              // V-B
        StudentTimeTable timetable = openFromHome("Timetable", StudentTimeTable.class);
        TabLayout tabs = timetable.findViewById(R.id.timetable_tabs);
        // The tabs appear only after the week has been fetched, so the test waits for all five
        // before reading them.
        TestSession.waitUntil(() -> tabs.getTabCount() == 5);
        assertEquals("MON", tabs.getTabAt(0).getText().toString());
        assertEquals("FRI", tabs.getTabAt(4).getText().toString());

        RecyclerView monday = timetable.findViewById(R.id.student_timetable_monday_recycler);
        // STUDENT_1's class has 3 Monday periods and 2 Tuesday periods; the sibling's has 2 and 3,
        // which shows each class's own week is used.
        assertEquals(3, monday.getAdapter().getItemCount());
        View first = row(monday, 0);
        assertEquals("Period 1", text(first, R.id.name));
        // A row's details stay hidden until its expand button is tapped.
        assertEquals(View.GONE, first.findViewById(R.id.lyt_expand).getVisibility());
        first.findViewById(R.id.bt_expand).performClick();
        assertEquals(View.VISIBLE, first.findViewById(R.id.lyt_expand).getVisibility());
        assertEquals("English", text(first, R.id.txt_subject_name));
        assertEquals("Mrs. KAVITHA R", text(first, R.id.txt_teacher_name));
        assertEquals(2, ((RecyclerView) timetable.findViewById(R.id.student_timetable_tuesday_recycler))
                .getAdapter().getItemCount());

        // the sibling, chosen from the chooser, is in III-A
        Siblings siblings = Robolectric.buildActivity(Siblings.class).setup().get();
        RecyclerView list = siblings.findViewById(R.id.siblings_list_view);
        // Tapping SIBLING's row makes that sibling the current student and starts MenuFrontPage,
        // which the test waits for before reopening the timetable.
        TestSession.tapRow(list, TestSession.rowOf(list, TestSession.SIBLING));
        TestSession.waitForStarted(MenuFrontPage.class);
        timetable = openFromHome("Timetable", StudentTimeTable.class);
        // A new local is needed because timetable is reassigned, and a lambda can only capture
        // effectively final locals.
        TabLayout siblingTabs = timetable.findViewById(R.id.timetable_tabs);
        TestSession.waitUntil(() -> siblingTabs.getTabCount() == 5);
        monday = timetable.findViewById(R.id.student_timetable_monday_recycler);
        assertEquals(2, monday.getAdapter().getItemCount());
        row(monday, 0).findViewById(R.id.bt_expand).performClick();
        assertEquals("Tamil", text(row(monday, 0), R.id.txt_subject_name));
        assertEquals(3, ((RecyclerView) timetable.findViewById(R.id.student_timetable_tuesday_recycler))
                .getAdapter().getItemCount());
    }

    @Test
    public void staticTimetableHasFiveDaysOfEightPeriods() {
        TestSession.signIn(TestSession.THIRD);
        TimeTable table = Robolectric.buildActivity(TimeTable.class).setup().get();
        RecyclerView days = table.findViewById(R.id.rv_item);
        assertEquals(5, days.getAdapter().getItemCount());
        // The first laid-out child is taken as Monday's row, and its nested list holds the eight
        // periods.
        View monday = days.getChildAt(0);
        assertEquals("MONDAY", ((TextView) monday.findViewById(R.id.tv_item_title)).getText().toString());
        assertEquals(8, ((RecyclerView) monday.findViewById(R.id.rv_sub_item)).getAdapter().getItemCount());
    }

    @Test
    public void theZeroIdGivesACursorThatCanBeRead() {
        // The id "0" yields a cursor with no rows that can still be counted, and the test closes
        // it.
        Cursor all = new StudentTimetableDao(RuntimeEnvironment.getApplication()).getTimetable("0");
        assertEquals(0, all.getCount());
        all.close();
    }
}
