/*
 * Opens Achievements as module 9 through openModule after signing in the first student, then
 * checks the two pages, the indicator's dots, which page offers a download, and the download
 * request the click queues. The server starts inside the test and tearDown stops it.
 */
package com.lormevo.components.activity.student;

import static com.lormevo.components.activity.student.ModAScreens.text;
import static com.lormevo.components.activity.student.ModBFixtures.*;
import static com.lormevo.components.activity.student.ModBFixtures.text;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.lormevo.components.R;
import com.lormevo.components.TestSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import me.relex.circleindicator.CircleIndicator;

import static org.junit.Assert.assertEquals;

/** Achievements: pages from loader 9 with the indicator, and an attachment's download. */
@RunWith(RobolectricTestRunner.class)
public class StudentAchievementsTest {

    @After
    public void tearDown() {
        TestSession.stopServer();
    }

    @Test
    public void pagesWithIndicatorAndDownload() throws Exception {
        TestSession.startServer();
        TestSession.signIn(TestSession.STUDENT_1);
        StudentAchievements screen = openModule(9, "Achievements", StudentAchievements.class);
        ViewPager pager = screen.findViewById(R.id.achievements_viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        // The indicator has one child per page, so two.
        assertEquals(2, ((CircleIndicator) screen.findViewById(R.id.achievements_indicator)).getChildCount());
        View page = pager.getChildAt(0);
        assertEquals("Drawing Competition", text(page, R.id.game_title));
        assertEquals("District", text(page, R.id.game_level));
        assertEquals("First", text(page, R.id.game_prize));
        View download = page.findViewById(R.id.btn_download);
        assertEquals(View.VISIBLE, download.getVisibility());
        // Only the first page's achievement has an attachment, so its button is visible and the
        // second page's is GONE.
        assertEquals(View.GONE, pager.getChildAt(1).findViewById(R.id.btn_download).getVisibility());

        download.performClick();
        // The click shows this toast before the request is queued.
        assertEquals("Downloading file, please wait...!", ShadowToast.getTextOfLatestToast());
        // lastDownload reads the request back from the DownloadManager shadow; its uri is the
        // server's files path.
        assertEquals(TestSession.server().url() + "files/drawing.pdf", lastDownload());
    }
}
