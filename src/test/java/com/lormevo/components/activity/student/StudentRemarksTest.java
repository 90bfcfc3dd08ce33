/*
 * Tests the remarks list on records stored in RemarkDao. It stores two remarks for student 101 and
 * one for 102, signs in as 101, and checks that only 101's remarks are listed, that the badge
 * count is reset, that each row's background matches its category and that back returns to the
 * menu.
 */
package com.lormevo.components.activity.student;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevo.components.R;
import com.lormevo.components.database.RemarkDao;
import com.lormevo.components.model.ReminderItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.lormevo.components.activity.student.ModBFixtures.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Remarks: the student's remarks from RemarkDao through RemarksAdapter. */
@RunWith(RobolectricTestRunner.class)
public class StudentRemarksTest {

    @Test
    public void listsOnlyTheStudentsRemarksWithTheirCategoryColour() {
        RemarkDao dao = new RemarkDao(ctx());
        // The first argument selects the student; "P" and "N" are the categories the rows are
        // checked against further down.
        dao.insertRemark(new ReminderItem(101, 701, "1", "P", "Monday", "14", "Dec", "2026", "Good Work",
                "Presented the project well.", "11:15 AM", "14 Dec 2026"));
        dao.insertRemark(new ReminderItem(101, 702, "1", "N", "Friday", "11", "Dec", "2026", "Homework",
                "Homework was incomplete.", "11:15 AM", "11 Dec 2026"));
        dao.insertRemark(new ReminderItem(102, 703, "1", "P", "Monday", "14", "Dec", "2026", "Sports",
                "Won the race.", "11:15 AM", "14 Dec 2026"));
        signIn("101");
        // The badge key is prefixed with the signed-in id, so "101_Remarks" is the count this
        // screen should reset.
        ctx().getSharedPreferences("androidx.multidex", 0).edit().putInt("101_Remarks", 3).commit();

        StudentRemarks a = Robolectric.buildActivity(StudentRemarks.class).setup().get();
        assertEquals("Remarks", ((TextView) a.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(0, a.getSharedPreferences("androidx.multidex", 0).getInt("101_Remarks", -1));
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // Two rows, because remark 703 belongs to student 102 and is left out.
        assertEquals(2, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("14", ((TextView) first.findViewById(R.id.left_date)).getText().toString());
        assertEquals("Dec", ((TextView) first.findViewById(R.id.left_month)).getText().toString());
        assertEquals("Presented the project well.", ((TextView) first.findViewById(R.id.remarks_content)).getText().toString());
        // getCreatedFromResId shows which drawable resource the background was inflated from:
        // positive for the "P" remark and negative for the "N" one.
        assertEquals(R.drawable.remarks_positive,
                shadowOf(first.findViewById(R.id.remarks_layout).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.remarks_negative,
                shadowOf(row(list, 1).findViewById(R.id.remarks_layout).getBackground()).getCreatedFromResId());

        a.findViewById(R.id.button_back).performClick();
        // The back button starts MenuFrontPage, compared in short form relative to the app
        // package.
        assertEquals(".activity.menu.MenuFrontPage", nextStarted(a));
    }
}
