/*
 * Walks the learning resources flow: subjects, then a subject's chapters, then a chapter's topics,
 * then StudentPlayVideo loading the topic's video in a WebView. Each step checks the started
 * intent's target class or extras, then builds the next screen from that intent. The file also
 * checks that opening resources resets only its own badge, and that the video gallery and the
 * photo gallery lead to each other. No server is started and no one signs in, except that one test
 * sets login_pid directly.
 */
package com.lormevo.components.activity.student;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.lormevo.components.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Learning resources: subjects -> chapters -> topics -> the video in its WebView; the video gallery. */
@RunWith(RobolectricTestRunner.class)
public class StudentResourcesTest {

    /**
     * Measures and lays out the list at a fixed 1080 by 4000 pixels so its rows are bound.
     * findViewHolderForAdapterPosition returns null for a position that was not laid out, which
     * would end in a NullPointerException here.
     */
    static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The start may go through the activity or the application context, so both shadows are
     * checked in that order. getNextStartedActivity removes the intent it returns, so each call
     * gives the next start, and the test fails with "nothing started" if neither shadow has one.
     */
    static Intent next(android.app.Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        if (i == null) i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", i);
        return i;
    }

    @Test
    public void subjectChapterTopicThenVideoPlays() {
        StudentResources subjects = Robolectric.buildActivity(StudentResources.class).setup().get();
        RecyclerView list = subjects.findViewById(R.id.recyclerView);
        assertEquals(5, list.getAdapter().getItemCount());
        // Maths is the third of the five subjects.
        View maths = row(list, 2);
        assertEquals("Maths", ((TextView) maths.findViewById(R.id.subject_name)).getText().toString());
        maths.findViewById(R.id.lyt_parent).performClick();
        Intent toChapters = next(subjects);
        assertEquals(StudentResourcesChapter.class.getName(), toChapters.getComponent().getClassName());

        StudentResourcesChapter chapters = Robolectric.buildActivity(StudentResourcesChapter.class, toChapters).setup().get();
        RecyclerView chapterList = chapters.findViewById(R.id.recyclerView);
        View first = row(chapterList, 0);
        // Chapter numbers are padded to two digits.
        assertEquals("01", ((TextView) first.findViewById(R.id.chapter_number)).getText().toString());
        assertEquals("Numbers", ((TextView) first.findViewById(R.id.name)).getText().toString());
        // The video button of a chapter opens its topic list.
        first.findViewById(R.id.res_video).performClick();
        Intent toTopics = next(chapters);
        assertEquals(StudentResourcesChapterDetail.class.getName(), toTopics.getComponent().getClassName());

        StudentResourcesChapterDetail topics = Robolectric.buildActivity(StudentResourcesChapterDetail.class, toTopics).setup().get();
        RecyclerView topicList = topics.findViewById(R.id.recyclerView);
        assertEquals(5, topicList.getAdapter().getItemCount());
        row(topicList, 1).findViewById(R.id.lyt_parent).performClick();
        Intent toVideo = next(topics);
        // The topic's title and embed URL travel as the "video_key" and "video_url" extras.
        assertEquals("Key Ideas", toVideo.getStringExtra("video_key"));
        assertEquals("https://www.youtube.com/embed/JVrTinSRxUA", toVideo.getStringExtra("video_url"));

        StudentPlayVideo player = Robolectric.buildActivity(StudentPlayVideo.class, toVideo).setup().get();
        assertEquals("Key Ideas", ((TextView) player.findViewById(R.id.toolbar_title)).getText().toString());
        WebView web = player.findViewById(R.id.video_view);
        // The player loads the URL exactly as it was passed in, and uses the key as its title.
        assertEquals("https://www.youtube.com/embed/JVrTinSRxUA", shadowOf(web).getLastLoadedUrl());
        player.findViewById(R.id.button_back).performClick();
        assertEquals(StudentResourcesChapterDetail.class.getName(), next(player).getComponent().getClassName());
    }

    @Test
    public void openingResourcesClearsItsOwnBadgeOnly() {
        android.content.SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("androidx.multidex", 0);
        // login_pid sets the current student to 101 without signing in, and two badges are set so
        // the test can check that only the Resources count changes.
        prefs.edit().putString("login_pid", "101").putInt("101_Resources", 2).putInt("101_Remarks", 3).commit();
        // setup() takes the activity through create, start and resume, which is where the badge
        // gets reset.
        Robolectric.buildActivity(StudentResources.class).setup();
        assertEquals(0, prefs.getInt("101_Resources", -1));
        assertEquals(3, prefs.getInt("101_Remarks", -1));
    }

    @Test
    public void videoGalleryListsVideosAndBackGoesToPhotoGallery() {
        StudentGalleryVideos videos = Robolectric.buildActivity(StudentGalleryVideos.class).setup().get();
        RecyclerView list = videos.findViewById(R.id.recyclerView);
        assertEquals(5, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("Introduction", ((TextView) first.findViewById(R.id.name)).getText().toString());
        assertEquals("https://www.youtube.com/embed/0t_qRc8356Y",
                shadowOf((WebView) first.findViewById(R.id.video_image)).getLastLoadedUrl());

        // Back from the video gallery starts StudentGallery rather than only finishing.
        videos.onBackPressed();
        Intent toGallery = next(videos);
        assertEquals(StudentGallery.class.getName(), toGallery.getComponent().getClassName());
        StudentGallery gallery = Robolectric.buildActivity(StudentGallery.class, toGallery).setup().get();
        gallery.findViewById(R.id.fb_video).performClick();
        assertEquals(StudentGalleryVideos.class.getName(), next(gallery).getComponent().getClassName());
        // Drains tasks still queued on the main looper before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
