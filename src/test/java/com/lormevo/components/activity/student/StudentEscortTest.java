/*
 * Robolectric test of the escort screen, opened from home with the THIRD account signed in,
 * against a server started and stopped around each test. It checks that the pager holds four pages
 * and that each page shows the expected name, relation and mobile. For each page it switches
 * without animation and idles the main thread. It then picks the child whose profession matches,
 * because the pager's child order need not follow page order.
 */
package com.lormevo.components.activity.student;

import static com.lormevo.components.activity.student.ModAScreens.openFromHome;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lormevo.components.R;
import com.lormevo.components.TestSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The four pick-up persons (module 10) from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class StudentEscortTest {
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
    public void escortPagerShowsTheFourPersons() {
        StudentEscort escort = openFromHome("Escort", StudentEscort.class);
        ViewPager pager = escort.findViewById(R.id.escort_viewpager);
        assertEquals(4, pager.getAdapter().getCount());

        // Each entry is name, relation and mobile, with the mobile shown after a "Mob:" prefix.
        String[][] expected = {{"VINOD NAIR", "Father", "Mob:9123456780"}, {"ANITHA NAIR", "Mother", "Mob:9123456789"},
                {"LATHA S", "Guardian", "Mob:9444000222"}, {"RAMU K", "Attender", "Mob:9444000111"}};
        for (int i = 0; i < 4; i++) {
            pager.setCurrentItem(i, false);
            TestSession.idle(0);
            View page = null;
            // The pager keeps only nearby pages as children, so the selected page is found by its
            // profession text. If none matches, page stays null and the next line fails.
            for (int c = 0; c < pager.getChildCount(); c++) {
                TextView profession = pager.getChildAt(c).findViewById(R.id.profession);
                if (profession.getText().toString().equals(expected[i][1])) {
                    page = pager.getChildAt(c);
                }
            }
            assertEquals(expected[i][0], ((TextView) page.findViewById(R.id.name)).getText().toString());
            assertEquals(expected[i][1], ((TextView) page.findViewById(R.id.profession)).getText().toString());
            assertEquals(expected[i][2], ((TextView) page.findViewById(R.id.mobile)).getText().toString());
        }
    }
}
