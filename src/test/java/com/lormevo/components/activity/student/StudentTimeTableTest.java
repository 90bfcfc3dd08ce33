package com.lormevo.components.activity.student;

import static com.lormevo.components.activity.student.ModAScreens.openFromHome;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lormevo.components.R;
import com.lormevo.components.TestSession;
import com.lormevo.components.database.DatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J36: the Monday-Friday timetable tabs from the home screen (they show table_student_timetable); J36b TimeTable. */
@RunWith(RobolectricTestRunner.class)
public class StudentTimeTableTest {
    @Before
    public void setUp() throws Exception {
        TestSession.startServer();
        TestSession.signIn(TestSession.THIRD);
    }

    @After
    public void tearDown() {
        TestSession.stopServer();
    }

    @Test
    public void tabsShowWhatTheTableHolds() {
        // nothing in the app fills the table: a row is put there directly
        new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL(
                "INSERT INTO table_student_timetable VALUES (?,?,?,?,?,?,?,?)",
                new Object[]{103, "MON", "Period 1", "08:45 - 09:30", "English", "Mrs. KAVITHA R", "1", "8"});
        StudentTimeTable timetable = openFromHome("Timetable", StudentTimeTable.class);

        TabLayout tabs = timetable.findViewById(R.id.timetable_tabs);
        assertEquals(5, tabs.getTabCount());
        assertEquals("MON", tabs.getTabAt(0).getText().toString());
        assertEquals("FRI", tabs.getTabAt(4).getText().toString());

        RecyclerView monday = timetable.findViewById(R.id.student_timetable_monday_recycler);
        assertEquals(1, monday.getAdapter().getItemCount());
        View row = monday.getChildAt(0);
        assertEquals("Period 1", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.lyt_expand).getVisibility());
        row.findViewById(R.id.bt_expand).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.lyt_expand).getVisibility());
        assertEquals("English", ((TextView) row.findViewById(R.id.txt_subject_name)).getText().toString());
        assertEquals("Mrs. KAVITHA R", ((TextView) row.findViewById(R.id.txt_teacher_name)).getText().toString());
        assertEquals(0, ((RecyclerView) timetable.findViewById(R.id.student_timetable_tuesday_recycler))
                .getAdapter().getItemCount());
    }

    @Test
    public void staticTimetableHasFiveDaysOfEightPeriods() {
        TimeTable table = Robolectric.buildActivity(TimeTable.class).setup().get();
        RecyclerView days = table.findViewById(R.id.rv_item);
        assertEquals(5, days.getAdapter().getItemCount());
        View monday = days.getChildAt(0);
        assertEquals("MONDAY", ((TextView) monday.findViewById(R.id.tv_item_title)).getText().toString());
        assertEquals(8, ((RecyclerView) monday.findViewById(R.id.rv_sub_item)).getAdapter().getItemCount());
    }
}
