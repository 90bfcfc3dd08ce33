/*
 * Shows one bus moving live on a Google map. onCreate reads the bus id and labels from the intent,
 * asks for the map and starts pollRunnable, which calls fetchBusLocation every 4500 ms. That
 * method POSTs for the bus. On a successful reply it either places the marker and camera (first
 * fix) or swaps the status icon and glides the marker to the new fix through animateMarker,
 * rotated by BearingCalculator. The latest reply is kept in lastResponse so a marker tap can open
 * showBusDetails. Lifecycle methods stop and restart polling, and moveRunnable can replay the
 * marker along routePoints on the same handler.
 */
package com.lormevo.components.activity;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.lormevo.components.R;
import com.lormevo.components.activity.student.StudentTransportDetails;
import com.lormevo.components.activity.verification.VerificationPin;
import com.lormevo.components.utils.PrefKeys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MapsActivity extends FragmentActivity implements OnMapReadyCallback {
    private SupportMapFragment mapFragment;
    /**
     * Null until onMapReady runs. fetchBusLocation dereferences it, so a poll before then throws
     * inside pollRunnable's try.
     */
    GoogleMap map;
    private BottomSheetBehavior bottomSheet;
    private FrameLayout bottomSheetView;
    String encodedPath = "q`epCakwfP_@EMvBEv@iSmBq@GeGg@}C]mBS{@KTiDRyCiBS";
    /**
     * Read only by moveRunnable, which needs it set before it runs.
     */
    List<LatLng> routePoints; // full path
    /**
     * Grows by one point, the glide's target, each time animateMarker starts; nothing in this
     * class removes points.
     */
    List<LatLng> drawnPath = new ArrayList<>();
    double defaultLatitude = 23.7877649;
    double defaultLongitude = 90.4007049;
    /**
     * Index of the route point moveRunnable last advanced to. It is reset to -1 at the end, so the
     * next run advances to 0.
     */
    private int routeIndex;
    private int nextIndex;
    /**
     * Start and end of the current glide. currentPosition is refreshed from the marker on each
     * animation frame, so the next glide starts where the marker really is.
     */
    private LatLng currentPosition;
    private LatLng targetPosition;
    private Marker busMarker;
    private Handler handler;
    private double animLongitude;
    private double animLatitude;
    private float animFraction;
    private Double busLatitude, busLongitude;
    private String busId, regNo, driverName, routeName;
    private String tag = "MapsActivity";
    /**
     * Stored before the success check, so it can hold a failed reply; the marker tap checks
     * success again.
     */
    private JSONObject lastResponse;

    /**
     * True until the first successful fix creates busMarker; later fixes reuse that marker.
     */
    private boolean firstUpdate = true;
    /**
     * Set in onPause so that onResume re-posts pollRunnable only after a pause. Without it, the
     * first onResume after onCreate would post a second poll loop beside the one startPolling
     * began.
     */
    private boolean pollingPaused;
    /**
     * Created on the first fetch, reused by later polls and stopped in onDestroy.
     */
    private RequestQueue requestQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_maps);
        Intent intent = getIntent();
        busId = intent.getStringExtra("bus");
        regNo = intent.getStringExtra("reg_no");
        driverName = intent.getStringExtra("driver");
        routeName = intent.getStringExtra("route_name");
        bottomSheetView = (FrameLayout) findViewById(R.id.bottom_sheet);
        bottomSheet = BottomSheetBehavior.from(bottomSheetView);
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        startPolling();
        handler = new Handler();
    }

    /**
     * Polling and route playback both run on handler, so removing their callbacks stops all
     * periodic work while hidden; a glide already animating still runs to its end.
     */
    protected void onPause() {
        super.onPause();
        stopPolling();
        stopMoving();
        pollingPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pollingPaused) {
            pollingPaused = false;
            handler.post(pollRunnable);
        }
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Runs on each return from the stopped state, so coming back to this screen sends the user
     * through VerificationPin and closes the map.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        Intent intent = new Intent(getApplicationContext(), VerificationPin.class);
        startActivity(intent);
        finish();
    }

    /**
     * Glides busMarker in a straight line of latitude and longitude over 3000 ms, which is below
     * the 4500 ms poll gap. At fraction f the point is f*to + (1-f)*from, so going from latitude
     * 10 to 14, f = 0.25 gives 11. Rotation keeps the fixed bearing from start to end, and the
     * camera follows each frame at zoom 16.5.
     */
    private void animateMarker(LatLng fromPosition, LatLng toPosition, String remark) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(3000L);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                animFraction = valueAnimator.getAnimatedFraction();
                animLongitude = animFraction * toPosition.longitude + (1 - animFraction)
                        * fromPosition.longitude;
                animLatitude = animFraction * toPosition.latitude + (1 - animFraction)
                        * fromPosition.latitude;
                LatLng newPosition = new LatLng(animLatitude, animLongitude);
                busMarker.setPosition(newPosition);
                busMarker.setAnchor(0.5F, 0.5F);
                busMarker.setRotation(BearingCalculator.bearingBetween(fromPosition, toPosition));
                map.moveCamera(CameraUpdateFactory.newCameraPosition(
                        new CameraPosition.Builder()
                                .target(newPosition)
                                .zoom(16.5F).build()
                ));
                // Keeps currentPosition on the marker's live spot, which the next poll uses as its
                // glide start.
                currentPosition = busMarker.getPosition();
            }
        });
        valueAnimator.start();

        LatLng temp = new LatLng(toPosition.latitude, toPosition.longitude);

        // The target is recorded when the glide starts, not when it ends.
        drawnPath.add(temp);

    }

    /**
     * Builds a title-less dialog from transport_bottom_sheet. The text fields are filled only when
     * success is "true" and the data.driver fields parse; otherwise the exception is dropped and
     * the layout's own text stays. The dialog opens either way, is cancelable with back and closes
     * from bt_close.
     */
    private void showBusDetails(JSONObject jsonObject) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = getLayoutInflater().inflate(R.layout.transport_bottom_sheet, null);
        PrefKeys.applyFontRecursively(getApplicationContext(),v);

        ((LinearLayout) v.findViewById(R.id.dialog_bottom)).setBackgroundColor(getApplicationContext().getResources().getColor(R.color.deep_orange_500));

        try {
            if (jsonObject.getString("success").trim().equals("true")) {

                // Each level is read as a string and parsed again, which accepts data and driver
                // both as nested objects and as JSON text.
                JSONObject dataObject = new JSONObject(jsonObject.getString("data"));
                JSONObject driverObject = new JSONObject(dataObject.getString("driver"));

                Double currentLatitude = Double.valueOf(driverObject.getString("lat"));
                Double currentLongitude = Double.valueOf(driverObject.getString("lng"));
                String imei = driverObject.getString("imei");
                String speed = driverObject.getString("speed");
                String busTime = driverObject.getString("time");
                String stat = driverObject.getString("ignit");


                // The status label is the trimmed ignit value, the same field fetchBusLocation
                // compares with "Running" and "Idle".
                String remark = driverObject.getString("ignit").trim();

                ((TextView) v.findViewById(R.id.display_speed)).setText("Speed : " + speed + "/km");
                ((TextView) v.findViewById(R.id.reg_number)).setText("Reg.No: " + regNo);

                ((TextView) v.findViewById(R.id.display_route)).setText("Route : " + routeName);
                ((TextView) v.findViewById(R.id.display_status)).setText("Status : " + remark);
                ((TextView) v.findViewById(R.id.display_address)).setText("Address : ND");

                ((TextView) v.findViewById(R.id.display_time)).setText("Last Updated Time : " + busTime);


            }
        } catch (Exception e) {

        }
        dialog.setContentView(v);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setCancelable(true);

        dialog.findViewById(R.id.bt_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Queues one POST for busId with empty headers and an empty form body; Volley hands the reply
     * to the listener on the main thread later. Each call also replaces the marker click listener.
     */
    private void fetchBusLocation() {
        // busId is appended as it came in the intent, without URL encoding.
        final String myUrl = com.lormevo.components.api.ApiClient.url("https://school-tracker.example/erp_gps/bus.php?bus=") + busId;
        // One queue is made and reused by later polls so that onDestroy can stop it.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        RequestQueue queue = requestQueue;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, myUrl,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            lastResponse = jsonObject;
                            if (jsonObject.getString("success").trim().equals("true")) {
                                JSONObject dataObject = new JSONObject(jsonObject.getString("data"));
                                JSONObject driverObject = new JSONObject(dataObject.getString("driver"));
                                // A missing or non-numeric lat or lng throws. The catch below then
                                // skips the rest of this reply, so the marker and positions stay
                                // as they were.
                                busLatitude = Double.valueOf(driverObject.getString("lat"));
                                busLongitude = Double.valueOf(driverObject.getString("lng"));
                                Log.d(tag, busLatitude + "--" + busLongitude);
                                String stat = driverObject.getString("ignit");
                                String stat_der = driverObject.getString("speed");
                                stat = stat.trim();
                                // First fix: adds a flat marker, anchored at its centre so
                                // rotation turns it about its middle, and jumps the camera there
                                // without animation.
                                if (firstUpdate) {
                                    currentPosition = new LatLng(busLatitude, busLongitude);
                                    // The icon follows ignit: "Running", "Idle", and any other
                                    // value gives the stopped icon.
                                    if (stat.equals("Running")) {
                                        busMarker = map.addMarker(new MarkerOptions().position(currentPosition).flat(true).icon(BitmapDescriptorFactory.fromResource(R.mipmap.new_car_running)));
                                    } else if (stat.equals("Idle")) {
                                        busMarker = map.addMarker(new MarkerOptions().position(currentPosition).flat(true).icon(BitmapDescriptorFactory.fromResource(R.mipmap.new_car_idle)));
                                    } else {
                                        busMarker = map.addMarker(new MarkerOptions().position(currentPosition).flat(true).icon(BitmapDescriptorFactory.fromResource(R.mipmap.new_car_stopped)));
                                    }
                                    busMarker.setAnchor(0.5F, 0.5F);
                                    map.moveCamera(CameraUpdateFactory.newCameraPosition(
                                            new CameraPosition.Builder()
                                                    .target(currentPosition)
                                                    .zoom(16.5F).build()
                                    ));
                                    firstUpdate = false;
                                } else {
                                    targetPosition = new LatLng(busLatitude, busLongitude);
                                    if (stat.equals("Running")) {
                                        busMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.new_car_running));
                                    } else if (stat.equals("Idle")) {
                                        busMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.new_car_idle));
                                    } else {
                                        busMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.new_car_stopped));
                                    }
                                    // Exact equality of both coordinates means the bus has not
                                    // moved, so no glide starts and only the icon change applies.
                                    if ((currentPosition.latitude == targetPosition.latitude) && (currentPosition.longitude == targetPosition.longitude)) {

                                    } else {
                                        animateMarker(currentPosition, targetPosition, stat);
                                    }

                                }
                            }
                            String message = jsonObject.getString("message");
                            if (message.trim().equals("Unauthorized")) {

                            }

                        } catch (Exception e) {

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                return params;
            }

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();

                return params;
            }
        };

        queue.add(stringRequest);

        // Returning false lets the map also run its default marker-click behaviour after the
        // dialog opens.
        map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                try {
                    // lastResponse is null before the first reply; the exception that follows is
                    // caught and the tap opens nothing.
                    if (lastResponse.getString("success").trim().equals("true")) {
                        showBusDetails(lastResponse);
                    }
                } catch (Exception e) {

                }
                return false;
            }

        });

    }

    /**
     * Polls every 4500 ms. The try keeps an exception from fetchBusLocation, such as map still
     * being null, from skipping the reschedule below.
     */
    Runnable pollRunnable = new Runnable() {

        @Override
        public void run() {
            try {
                fetchBusLocation();
            } catch (Exception e) {
                Log.e(tag, e.getMessage());
            }
            handler.postDelayed(pollRunnable, 4500);
        }
    };

    /**
     * Steps the marker along routePoints, one segment every 5000 ms, with a 3000 ms glide each; it
     * needs routePoints set and busMarker created. With three points and routeIndex 0, the first
     * run sets routeIndex 1 and targets point 2. The second run sets routeIndex 2 and keeps the
     * old start and target. The third run resets the indices to -1 and 1 and stops.
     */
    Runnable moveRunnable = new Runnable() {
        @Override
        public void run() {
            if (routeIndex < routePoints.size() - 1) {
                routeIndex++;
                nextIndex = routeIndex + 1;
                if (routeIndex < routePoints.size() - 1) {
                    currentPosition = busMarker.getPosition();
                    targetPosition = routePoints.get(nextIndex);
                }
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
                valueAnimator.setDuration(3000);
                valueAnimator.setInterpolator(new LinearInterpolator());
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        animFraction = valueAnimator.getAnimatedFraction();
                        animLongitude = animFraction * targetPosition.longitude + (1 - animFraction)
                                * currentPosition.longitude;
                        animLatitude = animFraction * targetPosition.latitude + (1 - animFraction)
                                * currentPosition.latitude;
                        LatLng newPosition = new LatLng(animLatitude, animLongitude);
                        busMarker.setPosition(newPosition);
                        busMarker.setAnchor(0.5F, 0.5F);
                        busMarker.setRotation(BearingCalculator.bearingBetween(currentPosition, newPosition));
                        map.moveCamera(CameraUpdateFactory.newCameraPosition(
                                new CameraPosition.Builder()
                                        .target(newPosition)
                                        .zoom(16.5F).build()
                        ));
                    }
                });
                valueAnimator.start();
                // Reposts itself on handler, so the removeCallbacks in stopMoving ends the loop.
                handler.postDelayed(this, 5000);
            } else {
                routeIndex = -1;
                nextIndex = 1;
                stopMoving();
            }
        }
    };

    /**
     * The new Handler binds to the calling thread's looper, and the first poll runs as soon as
     * that looper is free.
     */
    void startPolling() {
        handler = new Handler();
        handler.post(pollRunnable);
    }

    void stopMoving() {
        if (moveRunnable != null)
            handler.removeCallbacks(moveRunnable);

    }

    /**
     * Removes only pending posts. A request already queued can still reply and move the marker.
     */
    void stopPolling() {
        if (pollRunnable != null)
            handler.removeCallbacks(pollRunnable);
    }

    /**
     * Polling is stopped here too, because back handling and onRestart also close this screen
     * through finish. The slide animation replaces the default exit transition.
     */
    @Override
    public void finish() {
        super.finish();
        this.stopPolling();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Only stores and configures the map; markers wait for the first successful poll.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        googleMap.setMapType(1);
        googleMap.setTrafficEnabled(false);
        googleMap.setIndoorEnabled(false);
        googleMap.setBuildingsEnabled(false);

    }

    /**
     * Back opens StudentTransportDetails as a new screen rather than returning to whatever started
     * this one.
     */
    @Override
    public void onBackPressed() {
        this.stopPolling();
        startActivity(new Intent(getBaseContext(), StudentTransportDetails.class));
        finish();
    }
}
