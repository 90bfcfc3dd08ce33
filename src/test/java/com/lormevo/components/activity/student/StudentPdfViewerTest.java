/*
 * Tests that StudentPdfViewer downloads the lesson PDF from a stub server and shows its pages.
 * Before each test a SchoolServer is started and its address is published in the "school.server"
 * system property. Afterwards the property is cleared and the server is stopped.
 */
package com.lormevo.components.activity.student;

import android.os.Looper;

import com.github.barteksc.pdfviewer.PDFView;
import com.lormevo.components.R;
import com.lormevo.stub.SchoolServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** PDF viewer: the lesson PDF is downloaded from the server setting's URL and shown in the PDFView. */
@RunWith(RobolectricTestRunner.class)
public class StudentPdfViewerTest {
    private SchoolServer server;

    @Before
    public void startServer() throws Exception {
        server = SchoolServer.start(0);
        System.setProperty("school.server", server.url());
    }

    @After
    public void stopServer() {
        System.clearProperty("school.server");
        server.stop();
    }

    @Test
    public void downloadsTheLessonAndShowsItsPages() throws Exception {
        StudentPdfViewer viewer = Robolectric.buildActivity(StudentPdfViewer.class).setup().get();
        PDFView pdf = viewer.findViewById(R.id.pdfView);
        // The download finishes off the main thread, so the test polls up to 200 times with a 50
        // ms sleep, about 10 seconds in all. Each round idles the main looper so the viewer's
        // posted work runs, and the loop stops as soon as a page count appears.
        for (int i = 0; i < 200 && pdf.getPageCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("no page shown", pdf.getPageCount() > 0);
    }
}
