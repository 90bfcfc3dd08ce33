/*
 * Opens each of the four dashboard screens directly and checks their content and their way back.
 * The grid and the list show one entry per name in menu_images_name, and a list row tap toasts
 * "Read: " plus that name. Back, or the toolbar back button, must start MenuFrontPage.
 */
package com.lormevo.components.activity.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevo.components.R;
import com.lormevo.components.activity.menu.MenuFrontPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The four dashboard screens: grid, list, today's events and today's message. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * Reads the next started intent from the Robolectric shadow, which removes it from the queue.
     * If the screen started nothing, the intent is null and the check fails with an exception.
     */
    private static void assertHome(Activity a) {
        assertEquals(MenuFrontPage.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gridShowsModuleTiles() {
        Dashboard a = Robolectric.buildActivity(Dashboard.class).setup().get();
        RecyclerView grid = a.findViewById(R.id.recyclerView);
        String[] names = a.getResources().getStringArray(R.array.menu_images_name);
        // There is one tile per name in the array, so the item count must match the array length.
        assertEquals(names.length, grid.getAdapter().getItemCount());
        assertEquals("Menu Grid Layout", a.getSupportActionBar().getTitle());
        // Tile 0 shows names[0], so the tiles follow the array order.
        assertEquals(names[0], ((TextView) grid.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertTrue(grid.getChildAt(0).getLeft() > 0); // the spacing decoration keeps the edge free
        a.onBackPressed();
        assertHome(a);
    }

    @Test
    public void listTapReadsItem() {
        DashboardList a = Robolectric.buildActivity(DashboardList.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // Clicking lyt_parent inside row 1 must toast the second name in the array.
        list.getChildAt(1).findViewById(R.id.lyt_parent).performClick();
        assertEquals("Read: " + a.getResources().getStringArray(R.array.menu_images_name)[1], ShadowToast.getTextOfLatestToast());
        a.onBackPressed();
        assertHome(a);
    }

    @Test
    public void todayScreensGoHome() {
        DashboardTodayEvents e = Robolectric.buildActivity(DashboardTodayEvents.class).setup().get();
        // The events screen titles its toolbar "DASHBOARD" and goes home through its own back
        // button. The message screen goes home through the system Back.
        assertEquals("DASHBOARD", ((TextView) e.findViewById(R.id.toolbar_title)).getText().toString());
        e.findViewById(R.id.button_back).performClick();
        assertHome(e);
        DashboardTodayMessage m = Robolectric.buildActivity(DashboardTodayMessage.class).setup().get();
        m.onBackPressed();
        assertHome(m);
    }
}
