/*
 * Drives the transport screens in Robolectric against a server that each test starts itself before
 * signing in as TestSession.THIRD; tearDown stops it after every test. The first test opens module
 * 11 through openModule and checks the route and bus fields, the dial intent from the driver
 * contact and the extras passed to MapsActivity. The second moves the tab pager with its buttons
 * and checks the back button's target. The third reads StudentTransportDao directly, after the
 * module has loaded its data.
 */
package com.lormevo.components.activity.student;

import static com.lormevo.components.activity.student.ModAScreens.text;
import static com.lormevo.components.activity.student.ModBFixtures.*;
import static com.lormevo.components.activity.student.ModBFixtures.text;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.lormevo.components.R;
import com.lormevo.components.TestSession;
import com.lormevo.components.activity.MapsActivity;
import com.lormevo.components.database.StudentTransportDao;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Transport: routes, crew and dial actions from loader 11, the track button, and the transport tabs. */
@RunWith(RobolectricTestRunner.class)
public class StudentTransportTest {

    @After
    public void tearDown() {
        // Runs after every test, whether it passed or failed, so the server a test started does
        // not outlive it.
        TestSession.stopServer();
    }

    @Test
    public void routeCrewDialAndTracking() throws Exception {
        TestSession.startServer();
        TestSession.signIn(TestSession.THIRD);
        // openModule takes loader 11 and the "Transport" label and returns the
        // StudentTransportDetails activity the module opens; the fields checked below are filled
        // from the data served for THIRD.
        StudentTransportDetails details = openModule(11, "Transport", StudentTransportDetails.class);
        assertEquals("7", text(details, R.id.pic_txt_route_no));
        assertEquals("TN02CD5678", text(details, R.id.txt_bus_regno));
        // For this data only the pickup leg has tracking: the pickup button shows and the drop
        // button and dc_layout stay hidden.
        assertEquals(View.GONE, details.findViewById(R.id.dc_layout).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.pickup_tracking_button).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.drop_tracking_button).getVisibility());
        assertEquals("Bus Tracking", text(details, R.id.txt_pickup_track));

        // The permission is granted before the click, so the click handler isn't stopped by a
        // CALL_PHONE check; the started intent is still expected to be ACTION_DIAL.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        String driverPhone = text(details, R.id.txt_driver_mobile);
        details.findViewById(R.id.pickup_driver_contact).performClick();
        Intent dial = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Only the digits of the shown number are compared: a shown "+91 98765-43210" would expect
        // "tel:919876543210".
        assertEquals("tel:" + driverPhone.replaceAll("[^0-9]", ""), dial.getDataString());

        // The tracking click is made on a newly built activity that has no launch intent, so bus,
        // reg_no and route_name must come from data the screen loads itself.
        StudentTransportDetails again = Robolectric.buildActivity(StudentTransportDetails.class).setup().get();
        again.findViewById(R.id.pickup_tracking_button).performClick();
        // waitForStarted waits for the map intent rather than reading it at once, since the click
        // may start MapsActivity only after queued work has run.
        Intent track = TestSession.waitForStarted(MapsActivity.class);
        assertEquals("BUS07", track.getStringExtra("bus"));
        assertEquals("TN02CD5678", track.getStringExtra("reg_no"));
        assertEquals("7", track.getStringExtra("route_name"));
    }

    @Test
    public void transportTabsFollowTheButtons() throws Exception {
        TestSession.startServer();
        TestSession.signIn(TestSession.THIRD);
        StudentTransport tabs = Robolectric.buildActivity(StudentTransport.class).setup().get();
        ViewPager pager = tabs.findViewById(R.id.transport_view_pager);
        // Three pages. Attender selects page 2 and driver then selects page 1, which shows that
        // each button sets its own page rather than stepping from the current one.
        assertEquals(3, pager.getAdapter().getCount());
        tabs.findViewById(R.id.transport_attender).performClick();
        assertEquals(2, pager.getCurrentItem());
        tabs.findViewById(R.id.transport_driver).performClick();
        assertEquals(1, pager.getCurrentItem());
        tabs.findViewById(R.id.button_back).performClick();
        assertEquals("com.lormevo.components.activity.menu.MenuFrontPage",
                shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theZeroIdGivesACursorThatCanBeRead() throws Exception {
        TestSession.startServer();
        TestSession.signIn(TestSession.THIRD);
        openModule(11, "Transport", StudentTransportDetails.class);
        // Runs after openModule so the module's data is already stored. "0" is passed as the id,
        // and the cursor is still expected to have a row whose first column is "103", the student
        // id THIRD has in the verification tests.
        Cursor all = new StudentTransportDao(RuntimeEnvironment.getApplication()).getTransport("0");
        assertEquals(true, all.moveToNext());
        assertEquals("103", all.getString(0));
        // The cursor is closed here because the test is its only user.
        all.close();
    }
}
