/*
 * Robolectric tests for the circular carousel, the older circular list and two voice players. The
 * circular screens read rows that @Before inserts through CircularDao: two for student "101" and
 * one for "102", after which "101" is signed in. A count of 2 therefore shows that each screen
 * lists only the signed-in student's rows. The voice tests register track durations with
 * ShadowMediaPlayer before building their activity, so the shadow player can prepare the tracks
 * the activity loads. The helpers ctx, signIn, row, text, lastDownload, nextStarted and idle come
 * from the static ModBFixtures import.
 */
package com.lormevo.components.activity.student;

import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevo.components.R;
import com.lormevo.components.database.CircularDao;
import com.lormevo.components.model.Circular;
import com.lormevo.components.snap.CenterSnapHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.lormevo.components.activity.student.ModBFixtures.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Circular carousel, the old circular list, and the voice circulars. */
@RunWith(RobolectricTestRunner.class)
public class StudentCircularTest {

    /**
     * Inserts the rows before signIn. Rows 502 and 503 carry "-" as their attachment, and the
     * carousel hides the download button on row 502.
     */
    @Before
    public void rows() {
        CircularDao dao = new CircularDao(ctx());
        dao.insertCircular(new Circular("501", "1", "101", "2026-12-01", "01", "Dec", "Annual Day",
                "Report at 8 AM in uniform.", "annual_day.pdf", "01 Dec 2026", "10:30 AM"));
        dao.insertCircular(new Circular("502", "1", "101", "2026-12-02", "02", "Dec", "Fee Reminder",
                "Term fees are due.", "-", "02 Dec 2026", "11:00 AM"));
        dao.insertCircular(new Circular("503", "1", "102", "2026-12-03", "03", "Dec", "Field Trip",
                "Planetarium visit.", "-", "03 Dec 2026", "09:00 AM"));
        signIn("101");
    }

    @Test
    public void carouselShowsOwnCircularsAndDownloadsAttachment() {
        // setup() drives the activity through create, start and resume, so the list is filled
        // before the assertions run.
        StudentCircular a = Robolectric.buildActivity(StudentCircular.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        assertEquals(2, rv.getAdapter().getItemCount());                  // not the other student's row
        // The snap helper is attached as the list's fling listener, which centres a card after a
        // swipe.
        assertTrue(rv.getOnFlingListener() instanceof CenterSnapHelper);

        View first = row(rv, 0);
        assertEquals("Annual Day", text(first, R.id.circular_title));
        assertEquals("10:30 AM", text(first, R.id.circular_time));
        assertEquals(View.GONE, row(rv, 1).findViewById(R.id.btn_download).getVisibility());

        first.findViewById(R.id.btn_download).performClick();
        assertEquals("Downloading attachment, please wait...!", ShadowToast.getTextOfLatestToast());
        // lastDownload returns the requested URL, which ends in the circular's attachment file
        // name.
        assertEquals("https://erp-portal.example/files/annual_day.pdf", lastDownload());

        a.onBackPressed();
        // nextStarted gives the started class name in its short form, with a leading dot.
        assertEquals(".activity.menu.MenuFrontPage", nextStarted(a));
    }

    @Test
    public void oldListOpensDetailDialogWithDownload() {
        // Fully qualified because the model Circular imported above has the same simple name.
        android.app.Activity a = Robolectric.buildActivity(
                com.lormevo.components.activity.student.Circular.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.circular_recycler_view);
        assertEquals(2, rv.getAdapter().getItemCount());
        // Tapping a row's background opens a detail dialog. Its download button uses a different
        // base URL than the carousel's.
        row(rv, 0).findViewById(R.id.circular_background_layout).performClick();
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("Annual Day", ((TextView) d.findViewById(R.id.popup_circular_title)).getText().toString());
        d.findViewById(R.id.circular_download_button).performClick();
        assertEquals("Downloading file, please wait...!", ShadowToast.getTextOfLatestToast());
        assertEquals("https://school-portal.example/erp/annual_day.pdf", lastDownload());
    }

    /**
     * Registers a duration in milliseconds for a track's URL so the shadow player can prepare it.
     * The second MediaInfo argument, 0, is the preparation delay.
     */
    private static void media(String name, int ms) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ctx(),
                Uri.parse("https://media-host.example/app_music/" + name + ".mp3")), new ShadowMediaPlayer.MediaInfo(ms, 0));
    }

    @Test
    public void voiceCircularPlaysPausesSwitchesAndGoesBack() {
        media("enna_satham", 100000);
        media("raja_raja_chozan", 50000);
        // The durations registered above, 100 s and 50 s, must be in place before this build
        // starts loading tracks.
        StudentCircularVoice a = Robolectric.buildActivity(StudentCircularVoice.class).setup().get();
        TextView title = a.findViewById(R.id.textView15);
        assertEquals("Enna satham intha nearm", title.getText().toString());

        // Next changes the title at once, but the new track is only prepared once idle() runs.
        a.findViewById(R.id.bt_next).performClick();
        assertEquals("Raja raja chozan", title.getText().toString());
        idle();                                               // the track is prepared off the main thread
        View play = a.findViewById(R.id.bt_play);
        play.performClick();
        // Five seconds of a 50 s track on a 0..10000 bar gives 5000 / 50000 × 10000 = 1000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // 5 s of the 50 s track on the 0..10000 bar
        assertEquals(1000, ((ProgressBar) a.findViewById(R.id.song_progressbar)).getProgress());
        play.performClick();                                  // pause

        a.findViewById(R.id.bt_prev).performClick();
        // Back from this player returns to the carousel screen, StudentCircular.
        assertEquals("Mandram vantha thenralukku", title.getText().toString());
        a.onBackPressed();
        assertEquals(".activity.student.StudentCircular", nextStarted(a));
    }

    @Test
    public void voiceListSwitchesTrackAndShowsProgress() {
        // 65000 ms is shown as "1:05" and 130000 ms as "2:10".
        media("raja_raja_chozan", 65000);
        media("mandram_vandha", 130000);
        StudentCircularVoiceList a = Robolectric.buildActivity(StudentCircularVoiceList.class).setup().get();
        TextView total = a.findViewById(R.id.txtTotalDuration);
        assertEquals("1:05", total.getText().toString());
        a.findViewById(R.id.btn_two).performClick();
        idle();                                               // the track is prepared off the main thread
        assertEquals("2:10", total.getText().toString());
        a.findViewById(R.id.imagePlayPause).performClick();
        // Thirteen seconds of the 130 s track is 10 % of a 0..100 seek bar, with the current time
        // shown as "0:13".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        assertEquals(10, ((SeekBar) a.findViewById(R.id.playerSeekBar)).getProgress());
        assertEquals("0:13", ((TextView) a.findViewById(R.id.txtCurrentTime)).getText().toString());
        a.onBackPressed();
        assertEquals(".activity.student.StudentCircular", nextStarted(a));
    }
}
