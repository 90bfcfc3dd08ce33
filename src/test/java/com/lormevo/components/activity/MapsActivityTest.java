/*
 * Checks the live bus map against the server from TestSession. The screen is opened with the bus
 * id, registration, driver and route extras, and the test then waits for the map and its single
 * bus marker. A later poll must move the marker north-west, switch its icon to running, rotate it
 * to match and keep the camera on it. Tapping the marker opens a details dialog. Finally the
 * screen is paused and resumed, and the marker must keep advancing.
 */
package com.lormevo.components.activity;

import android.content.Intent;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.lormevo.components.R;
import com.lormevo.components.TestSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Live bus map: polls the tracker, moves the bus marker with its bearing, details on a tap. */
@RunWith(RobolectricTestRunner.class)
public class MapsActivityTest {

    @After
    public void tearDown() {
        TestSession.stopServer();
    }

    @Test
    public void busMarkerFollowsTheTrackerWithBearing() throws Exception {
        TestSession.startServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapsActivity.class);
        intent.putExtra("bus", "BUS12");
        intent.putExtra("reg_no", "TN01AB1234");
        intent.putExtra("driver", "SELVAM P");
        intent.putExtra("route_name", "12");
        ActivityController<MapsActivity> screen = Robolectric.buildActivity(MapsActivity.class, intent).setup();
        MapsActivity maps = screen.get();

        // The map is set up asynchronously, so the test polls until it exists and holds exactly
        // one marker before reading it.
        TestSession.waitUntil(() -> maps.map != null && maps.map.getMarkers().size() == 1);
        Marker bus = maps.map.getMarkers().get(0);
        LatLng start = bus.getPosition();
        // The first fix places the bus at this point with the idle icon, and the camera starts at
        // zoom 16.5.
        assertEquals(new LatLng(13.0067, 80.257), start);
        assertEquals(R.mipmap.new_car_idle, bus.getIconResource());
        assertEquals(16.5f, maps.map.getCameraPosition().zoom, 0f);

        // the next poll (4.5 s later) brings the bus one step north-west; it glides there and turns that way
        TestSession.waitUntil(() -> bus.getPosition().latitude > start.latitude);
        // Once the bus moves, its icon switches from new_car_idle to new_car_running.
        assertEquals(R.mipmap.new_car_running, bus.getIconResource());
        assertTrue(bus.getPosition().longitude < start.longitude);
        // A move with rising latitude and falling longitude points between west (270°) and north
        // (360°) on a clockwise compass, so the rotation must fall strictly inside that range.
        assertTrue("heading " + bus.getRotation(), bus.getRotation() > 270f && bus.getRotation() < 360f);
        // The camera target tracks the marker's current position.
        assertEquals(bus.getPosition(), maps.map.getCameraPosition().target);

        maps.map.clickMarker(bus);
        android.app.Dialog details = ShadowDialog.getLatestDialog();
        assertTrue(details.isShowing());
        assertEquals("Reg.No: TN01AB1234", ((TextView) details.findViewById(R.id.reg_number)).getText().toString());
        String status = ((TextView) details.findViewById(R.id.display_status)).getText().toString();
        // Either status is accepted, because the bus may be moving or standing when the dialog
        // fills in.
        assertTrue(status, status.equals("Status : Running") || status.equals("Status : Idle"));
        // Only the label and the leading digits are fixed; the rest of the time differs from run
        // to run.
        assertTrue(((TextView) details.findViewById(R.id.display_time)).getText().toString().startsWith("Last Updated Time : 20"));

        // paused without being stopped, then resumed: the polls go on
        screen.pause();
        Thread.sleep(500);                                          // a poll already sent lands and glides
        // Four seconds pass while the screen is paused, and then the marker's position is
        // recorded.
        TestSession.idle(4000);
        LatLng paused = bus.getPosition();
        screen.resume();
        // After resume, a later poll must carry the bus further north than where it stood while
        // paused.
        TestSession.waitUntil(() -> bus.getPosition().latitude > paused.latitude);
        maps.finish();
    }
}
