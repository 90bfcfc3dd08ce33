/*
 * Drives StudentApplyLeave, whose form and status tabs hold cards that flip when tapped, and
 * ApplyLeave, the older list whose rows open a bottom sheet. The first test seeds a login pid and
 * a badge count, then checks the badge reset, the tabs, the card flip and the back button; the
 * second checks the sheet and back navigation. Both screens go back to MenuFrontPage.
 */
package com.lormevo.components.activity.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lormevo.components.R;
import com.lormevo.components.activity.menu.MenuFrontPage;
import com.lormevo.components.utils2.FlipAnimation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Apply leave with its form and status tabs, and the older leave-status screen. */
@RunWith(RobolectricTestRunner.class)
public class StudentApplyLeaveTest {

    /**
     * Sends a down and an up 50 ms apart at the child's centre, in the list's coordinates, so the
     * list's own touch handling sees a tap rather than a performClick on the row.
     */
    private static void tap(RecyclerView list, View child) {
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void statusCardFlipsAndResetsBadge() {
        Context ctx = RuntimeEnvironment.getApplication();
        // Seeds pid 101 with badge 2 under "101_Apply Leave", the key the screen clears on open.
        ctx.getSharedPreferences("androidx.multidex", 0).edit()
                .putString("login_pid", "101").putInt("101_Apply Leave", 2).commit();
        StudentApplyLeave a = Robolectric.buildActivity(StudentApplyLeave.class).setup().get();
        // The default -1 tells a missing key apart from one reset to 0.
        assertEquals(0, ctx.getSharedPreferences("androidx.multidex", 0).getInt("101_Apply Leave", -1));

        TabLayout tabs = a.findViewById(R.id.student_leave_tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("APPLY LEAVE", tabs.getTabAt(0).getText().toString());
        assertEquals("LEAVE STATUS", tabs.getTabAt(1).getText().toString());
        ViewPager pager = a.findViewById(R.id.apply_leave_viewpager);
        assertEquals(0, pager.getCurrentItem());
        pager.setCurrentItem(1);
        // Idling lets the tab switch and the status page finish before the list is read.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = a.findViewById(R.id.student_leave_status_recycler);
        assertEquals(10, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("From Date : 23-04-2017",
                ((android.widget.TextView) row.findViewById(R.id.leave_from_date)).getText().toString());
        View face = row.findViewById(R.id.student_leave_card_face), back = row.findViewById(R.id.student_leave_card_back);
        assertEquals(View.VISIBLE, face.getVisibility());

        // The tap starts a FlipAnimation on the card root, but the test advances it itself:
        // initialize with the view sizes, start at 0, then one frame at 1000 ms, where the
        // assertions expect the face hidden and the back shown.
        tap(list, row);
        FlipAnimation flip = (FlipAnimation) row.findViewById(R.id.student_leave_activity_root).getAnimation();
        flip.initialize(row.getWidth(), row.getHeight(), list.getWidth(), list.getHeight());
        flip.setStartTime(0);
        flip.getTransformation(1000, new Transformation());
        assertEquals(View.GONE, face.getVisibility());
        assertEquals(View.VISIBLE, back.getVisibility());

        a.findViewById(R.id.button_back).performClick();
        assertEquals(MenuFrontPage.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void olderStatusScreenOpensBottomSheet() {
        ApplyLeave a = Robolectric.buildActivity(ApplyLeave.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        assertEquals(10, list.getAdapter().getItemCount());
        // The click target is the row's lyt_parent, which opens the bottom sheet; bt_close then
        // dismisses it.
        list.getChildAt(0).findViewById(R.id.lyt_parent).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.bt_close).performClick();
        assertTrue(!sheet.isShowing());
        a.onBackPressed();
        assertEquals(MenuFrontPage.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
