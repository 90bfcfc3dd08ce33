/*
 * Opens the profile screen from the home screen as THIRD, with a server started before and stopped
 * after each test. One test reads the header fields, then clicks the family and other-info buttons
 * and checks the fields on the pages they bring up. The other test waits until the profile image
 * holds the photo served for that student.
 */
package com.lormevo.components.activity.studentprofile;

import static com.lormevo.components.activity.student.ModAScreens.openFromHome;
import static com.lormevo.components.activity.student.ModAScreens.text;
import static org.junit.Assert.assertEquals;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.lormevo.components.R;
import com.lormevo.components.TestSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The profile (module 0) from the home screen, with the stand-in server's data. */
@RunWith(RobolectricTestRunner.class)
public class StudentProfileTest {
    @Before
    public void setUp() throws Exception {
        TestSession.startServer();
    }

    @After
    public void tearDown() {
        TestSession.stopServer();
    }

    @Test
    public void profileShowsHeaderAndTabs() {
        TestSession.signIn(TestSession.THIRD);
        // openFromHome reaches the screen through the home screen's "Profile" entry and returns
        // the StudentProfile activity it opens.
        StudentProfile profile = openFromHome("Profile", StudentProfile.class);

        assertEquals("MEERA NAIR", text(profile, R.id.profile_student_name));
        assertEquals("VII-A", text(profile, R.id.profile_class));
        assertEquals("A1003", text(profile, R.id.profile_admission_id));
        assertEquals("2014-01-25", text(profile, R.id.txt_dob));
        assertEquals("Girl", text(profile, R.id.txt_gender));

        profile.findViewById(R.id.family_info).performClick();
        // family_info selects pager page 1, and the father's name on that page is read at once,
        // with no idle in between.
        assertEquals(1, ((ViewPager) profile.findViewById(R.id.profile_view_pager)).getCurrentItem());
        assertEquals("VINOD NAIR", text(profile, R.id.txt_father_name));
        profile.findViewById(R.id.other_info).performClick();
        // Runs the work queued on the main looper before the address is read, so the other-info
        // page is checked only after that work has run.
        TestSession.idle(0);
        assertEquals("21, Gandhi Street Adyar Chennai", text(profile, R.id.txt_comm_address));
    }

    @Test
    public void profilePhotoIsLoadedFromTheStandIn() {
        TestSession.signIn(TestSession.THIRD);
        StudentProfile profile = openFromHome("Profile", StudentProfile.class);
        // waitUntil polls until the check holds. The instanceof test comes first, so a drawable
        // that is not a BitmapDrawable is skipped before its bitmap is read.
        ImageView photo = profile.findViewById(R.id.profile_image);
        // the stand-in's meera.png, resized to 400 x 400; the bundled icon_girl (placeholder and error) is 24 x 24
        TestSession.waitUntil(() -> photo.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 400);
    }
}
