package com.lormevo.components.activity.student;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevo.components.R;
import com.lormevo.components.TestSession;
import com.lormevo.components.activity.menu.MenuFrontPage;

import org.robolectric.Robolectric;

import java.util.Arrays;

/** Test helper (modA screens): opens a module from the home screen's tile, as a user does. */
public final class ModAScreens {
    private ModAScreens() {
    }

    /**
     * Taps the home tile with this label; a server-fed module goes through NotificationPanel's loader (stand-in
     * server) first. Returns the screen that gets started, built with the intent it was started with.
     */
    public static <T extends Activity> T openFromHome(String label, Class<T> screen) {
        MenuFrontPage home = Robolectric.buildActivity(MenuFrontPage.class).setup().get();
        RecyclerView tiles = home.findViewById(R.id.menu_recycler);
        int position = Arrays.asList(home.getResources().getStringArray(R.array.menu_images_name)).indexOf(label);
        tiles.scrollToPosition(position);
        TestSession.idle(0);
        tiles.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        if (next.getComponent().getClassName().equals(NotificationPanel.class.getName())) {
            Robolectric.buildActivity(NotificationPanel.class, next).setup();
            next = TestSession.waitForStarted(screen);
        }
        return start(screen, next);
    }

    /** Builds the screen that another one started (the intent it was started with). */
    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        if (!intent.getComponent().getClassName().equals(screen.getName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName());
        }
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        TestSession.idle(0);
        return activity;
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
