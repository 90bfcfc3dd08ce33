/*
 * Opens five student modules through NotificationPanel with a module_id, as the home screen does,
 * and checks what each screen shows from the TestSession server's data. Each test signs in one
 * student through TestSession, confirms the stored login pid, then calls openModule, which builds
 * the panel and then the screen from the intent the panel's loader started. The server is started
 * before and stopped after every test.
 */
package com.lormevo.components.activity.student;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lormevo.components.R;
import com.lormevo.components.TestSession;
import com.lormevo.components.utils.PrefKeys;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static com.lormevo.components.activity.student.ModBFixtures.*;
import static org.junit.Assert.*;

/**
 * Modules 1, 2, 3, 4, 13 opened as the home screen opens them: NotificationPanel with the module_id for the
 * signed-in student, whose loader fetches the stand-in server's rows and starts the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ModBFromHomeTest {

    @Before
    public void server() throws Exception {
        TestSession.startServer();
    }

    @After
    public void stop() {
        TestSession.stopServer();
    }

    private static <T extends Activity> T open(int which, int moduleId, String label, Class<T> screen) {
        TestSession.signIn(which);
        // Ties the TestSession student to the pid that openModule sends as reg_id, so a failure
        // here points at sign-in rather than at the screen.
        assertEquals(String.valueOf(TestSession.studentId(which)),
                ctx().getSharedPreferences("androidx.multidex", 0).getString(PrefKeys.getLoginPid(), "0"));
        return openModule(moduleId, label, screen);
    }

    @Test
    public void circulars() throws Exception {
        StudentCircular a = open(TestSession.THIRD, 1, "Circular", StudentCircular.class);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        assertEquals(2, rv.getAdapter().getItemCount());                  // the school's and class VII's
        // The title is matched instead of a fixed position, so the test does not rely on the order
        // of the two cards.
        for (int i = 0; i < 2; i++) {
            View card = row(rv, i);
            if (text(card, R.id.circular_title).equals("Science Fair")) card.findViewById(R.id.btn_download).performClick();
        }
        String url = lastDownload();
        assertEquals(TestSession.server().url() + "files/science_fair.pdf", url);
        HttpURLConnection answer = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, answer.getResponseCode());
        try (InputStream body = answer.getInputStream()) {
            // ISO-8859-1 maps each byte to one character, so the first five bytes compare directly
            // with the PDF header "%PDF-".
            assertEquals("%PDF-", new String(body.readNBytes(5), StandardCharsets.ISO_8859_1));
        }

        // the Circular List shows the stored rows; the Fee Reminder has no file, so its dialog offers no download
        RecyclerView list = Robolectric.buildActivity(Circular.class).setup().get().findViewById(R.id.circular_recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) {
            row(list, i).findViewById(R.id.circular_background_layout).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            boolean file = "Science Fair".equals(text(d.getWindow().getDecorView(), R.id.popup_circular_title));
            assertEquals(file ? View.VISIBLE : View.GONE, d.findViewById(R.id.circular_download_button).getVisibility());
        }
    }

    @Test
    public void homework() {
        StudentHomework a = open(TestSession.THIRD, 2, "Homework", StudentHomework.class);
        ViewPager pager = a.findViewById(R.id.subject_viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        // Takes the pager's first child view, which the assertions expect to be the Science page;
        // it has no attachment, so its button is GONE.
        View science = pager.getChildAt(0);
        assertEquals("Science", text(science, R.id.txt_subject_title));
        assertEquals("Draw and label a plant cell", text(science, R.id.txt_subject_content));
        assertEquals(View.GONE, science.findViewById(R.id.btn_subject_attachment).getVisibility());
    }

    @Test
    public void classwork() {
        StudentClasswork a = open(TestSession.THIRD, 3, "Classwork", StudentClasswork.class);
        RecyclerView list = a.findViewById(R.id.classwork_list_view);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Tamil", text(row(list, 1), R.id.txt_subject_name));
    }

    @Test
    public void remarksOfTheSibling() {
        // Signs in as the sibling, so the one remark listed belongs to that student rather than to
        // THIRD.
        StudentRemarks a = open(TestSession.SIBLING, 4, "Remarks", StudentRemarks.class);
        RecyclerView list = a.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Arun won the 50 m race.", text(row(list, 0), R.id.remarks_content));
    }

    @Test
    public void schoolNewsOfAnotherClass() {
        StudentSchoolNews a = open(TestSession.THIRD, 13, "School News", StudentSchoolNews.class);
        RecyclerView list = a.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        boolean robotics = false;
        // Either row may hold the other class's news, so both are checked and the flag ORs the
        // matches.
        for (int i = 0; i < 2; i++) robotics |= text(row(list, i), R.id.title).equals("Robotics Club");
        assertTrue(robotics);
    }
}
