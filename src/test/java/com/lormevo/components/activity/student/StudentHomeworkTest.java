/*
 * Tests the homework screens on records stored in HomeworkDao rather than fetched from a server.
 * Each record's content packs entries separated by "@@", and each entry is
 * "content~~subject~~attachment"; "ND" in the attachment part means there is no file.
 * StudentHomework shows a strip of days, a pager with one page per subject and month buttons.
 * Homework puts a daily page and a defaulter page behind two tabs. The ModBFixtures helpers supply
 * the context, dates, sign-in, row lookup, the last download and the next started screen.
 */
package com.lormevo.components.activity.student;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lormevo.components.R;
import com.lormevo.components.database.HomeworkDao;
import com.lormevo.components.model.HomeworkRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.lormevo.components.activity.student.ModBFixtures.*;
import static org.junit.Assert.*;

/** Homework day strip and subject pager, and the homework tabs. */
@RunWith(RobolectricTestRunner.class)
public class StudentHomeworkTest {

    /**
     * Used as the Mathematics attachment in the seeded record and later expected as the recorded
     * download.
     */
    private static final String MATHS_URL = "http://files.example/maths_sheet.pdf";

    @Before
    public void rows() {
        HomeworkDao dao = new HomeworkDao(ctx());
        dao.insertHomework(new HomeworkRecord("901", "1", "101", day(0, "yyyy-MM-dd"),
                "Read chapter 4~~English~~ND@@Solve exercise 3.2~~Mathematics~~" + MATHS_URL, "homework", "12", "2"));
        dao.insertHomework(new HomeworkRecord("902", "1", "101", day(0, "yyyy-MM-01"),
                "Learn the poem~~Tamil~~ND", "homework", "12", "1"));
        // Sign-in happens after the inserts, so the screen opens as student 101 with both records
        // already stored.
        signIn("101");
    }

    /**
     * Pages are created only for the current item and its neighbours. Raising the offscreen limit
     * to 5 lets more subject pages exist as children so the scan can find them. The scan fails the
     * test with an AssertionError that names the subject if no page title matches.
     */
    private static View page(ViewPager pager, String subject) {
        pager.setOffscreenPageLimit(5);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View p = pager.getChildAt(i);
            if (subject.equals(((TextView) p.findViewById(R.id.txt_subject_title)).getText().toString())) return p;
        }
        throw new AssertionError("no page " + subject);
    }

    @Test
    public void todaysSubjectsShowAndAttachmentDownloads() {
        StudentHomework a = Robolectric.buildActivity(StudentHomework.class).setup().get();
        ViewPager pager = a.findViewById(R.id.subject_viewpager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(day(0, "dd-MM-yyyy"), ((TextView) a.findViewById(R.id.homework_date)).getText().toString());
        // English's attachment part is "ND", so its download button is hidden.
        assertEquals(View.GONE, page(pager, "English").findViewById(R.id.btn_subject_attachment).getVisibility());
        View maths = page(pager, "Mathematics");
        assertEquals("Solve exercise 3.2", ((TextView) maths.findViewById(R.id.txt_subject_content)).getText().toString());
        // Tapping the attachment shows the waiting toast and hands the stored URL to the
        // downloader, which lastDownload reads back.
        maths.findViewById(R.id.btn_subject_attachment).performClick();
        assertEquals("Downloading attachment, please wait...!", ShadowToast.getTextOfLatestToast());
        assertEquals(MATHS_URL, lastDownload());
    }

    @Test
    public void dayTapAndMonthNavigation() {
        StudentHomework a = Robolectric.buildActivity(StudentHomework.class).setup().get();
        RecyclerView strip = a.findViewById(R.id.homework_list_view);
        row(strip, 0).performClick();                                    // the 1st of this month
        assertEquals(day(0, "01-MM-yyyy"), ((TextView) a.findViewById(R.id.homework_date)).getText().toString());
        ViewPager pager = a.findViewById(R.id.subject_viewpager);
        assertNotNull(page(pager, "Tamil"));

        TextView month = a.findViewById(R.id.homework_month);
        // Next is refused in the current month: it shows a toast, and the month label keeps
        // today's month.
        a.findViewById(R.id.ib_next).performClick();
        assertEquals("Data available only up to current month...!", ShadowToast.getTextOfLatestToast());
        assertEquals(day(0, "MMMM yyyy"), month.getText().toString());
        a.findViewById(R.id.ib_prev).performClick();
        a.findViewById(R.id.ib_prev).performClick();
        // The expected label comes from a Calendar set to the 1st and moved back one month,
        // formatted as "MMMM yyyy" like the screen.
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(java.util.Calendar.DAY_OF_MONTH, 1);
        c.add(java.util.Calendar.MONTH, -1);
        assertEquals(android.text.format.DateFormat.format("MMMM yyyy", c).toString(), month.getText().toString());
    }

    @Test
    public void otherStudentWithoutHomeworkSeesNoHomework() {
        // Student 102 has no stored records, so the pager is hidden and the no-homework layout is
        // shown.
        signIn("102");
        StudentHomework a = Robolectric.buildActivity(StudentHomework.class).setup().get();
        assertEquals(View.GONE, a.findViewById(R.id.subject_viewpager).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_no_homework).getVisibility());
    }

    @Test
    public void subjectWithAnEmptyAttachmentPartStillShows() {
        // The attachment part is empty here, not "ND", and the subject page must still show its
        // content.
        new HomeworkDao(ctx()).insertHomework(new HomeworkRecord("903", "1", "104", day(0, "yyyy-MM-dd"),
                "Draw a map~~Social Science~~", "homework", "12", "1"));
        signIn("104");
        StudentHomework a = Robolectric.buildActivity(StudentHomework.class).setup().get();
        View social = page(a.findViewById(R.id.subject_viewpager), "Social Science");
        assertEquals("Draw a map", ((TextView) social.findViewById(R.id.txt_subject_content)).getText().toString());
    }

    @Test
    public void homeworkTabsShowDailySubjectsAndDefaulters() {
        Homework a = Robolectric.buildActivity(Homework.class).setup().get();
        ViewPager tabsPager = a.findViewById(R.id.homework_viewpager);
        TabLayout tabs = a.findViewById(R.id.homework_tabs);
        assertEquals("HOMEWORK", tabs.getTabAt(0).getText().toString());
        View daily = null, defaulter = null;
        // The two tab pages are told apart by content: only the daily page contains a subject
        // pager, and any other child is taken as the defaulter page.
        for (int i = 0; i < tabsPager.getChildCount(); i++) {
            View v = tabsPager.getChildAt(i);
            if (v.findViewById(R.id.subject_viewpager) != null) daily = v; else defaulter = v;
        }
        row((RecyclerView) daily.findViewById(R.id.homework_list_view), 0).performClick();
        assertEquals(day(0, "01-MM-yyyy"), ((TextView) daily.findViewById(R.id.homework_date)).getText().toString());
        assertEquals(5, ((ViewPager) daily.findViewById(R.id.subject_viewpager)).getAdapter().getCount());

        tabs.getTabAt(1).select();
        // Idling the main looper lets the tab selection reach the pager before the current item is
        // checked.
        idle();
        assertEquals(1, tabsPager.getCurrentItem());
        TextView count = defaulter.findViewById(R.id.text_no_subject);
        assertEquals("Total defaulters count: 0", count.getText().toString());
        // The defaulter list has no remarks for the first day, so the description falls back to
        // its placeholder text.
        row((RecyclerView) defaulter.findViewById(R.id.homework_list_view), 0).performClick();
        assertEquals("No remarks available",
                ((TextView) defaulter.findViewById(R.id.student_homework_description)).getText().toString());
        defaulter.findViewById(R.id.ib_next).performClick();
        assertEquals("Data available only up to current month...!", ShadowToast.getTextOfLatestToast());

        a.onBackPressed();
        // nextStarted returns the started class in short form, relative to the app package.
        assertEquals(".activity.menu.MenuFrontPage", nextStarted(a));
    }
}
