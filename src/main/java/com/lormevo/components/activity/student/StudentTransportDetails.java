/*
 * Shows a signed-in student's school bus details: pickup and drop route, stop, time, bus
 * registration number, driver and attender. It reads them from a local database cursor keyed by
 * the login id kept in preferences. onCreate splits the route columns and then picks one of three
 * layouts: one route for both trips, only one trip, or two different routes with the drop trip on
 * a second card. Tracking buttons are shown and wired by comparing the trimmed tracking codes, and
 * each tap opens MapsActivity with that trip's data and closes this screen. Contact rows strip
 * phone numbers to digits and open the dialer, and back, restart and finish each route the user
 * away with a slide transition.
 */
package com.lormevo.components.activity.student;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.lormevo.components.R;
import com.lormevo.components.activity.MapsActivity;
import com.lormevo.components.activity.menu.MenuFrontPage;
import com.lormevo.components.activity.verification.VerificationPin;
import com.lormevo.components.utils.PrefKeys;
import com.lormevo.components.database.StudentTransportDao;
import com.lormevo.components.utils2.DialogHelper;
import com.lormevo.components.utils2.SessionManager;

/**
 * All data is loaded and laid out once, inside onCreate. The fields hold views found there, and
 * the listeners capture local copies of the values, so nothing is read again while the screen is
 * open.
 */
public class StudentTransportDetails extends AppCompatActivity {

    ImageView topImage;
    RelativeLayout transportParentLayout;
    /**
     * Opened in onCreate from the "androidx.multidex" file; the only value read from it is the
     * login id passed to the transport query.
     */
    SharedPreferences preferences;
    /**
     * The four contact rows each get a click listener at the end of onCreate that dials the
     * matching driver or attender number.
     */
    LinearLayout buttonBack, pickupLayout, dropLayout, pickupContactLayout, dropContactLayout,pickupDriverContact,pickupAttenderContact,dropDriverContact,dropAttenderContact;
    TextView pickupRouteNoText, pickupRouteText, pickupStopNameText,pickupStopText,dropRouteNoText,dropRouteText,dropStopNameText,dropStopText;

    /**
     * pickupRouteNoCopy and pickupStopNameCopy are looked up with the same ids as
     * pickupRouteNoText and pickupStopNameText, so each pair refers to the same view.
     */
    TextView  pickupRouteNoCopy, pickupStopNameCopy, pickupTimeText, dropTimeText, driverNameText, attenderNameText, driverMobileText, attenderMobileText, busRegNoText;
    /**
     * Assigned only inside the three route branches of onCreate, so they stay null when the cursor
     * returns no route and none of those branches runs.
     */
    LinearLayout pickupTrackingButton, dropTrackingButton;
    TextView pickupTrackText,dropTrackText;
    Toolbar toolbar;

    /**
     * Reads the window's current LayoutParams, changes only the requested bits and writes them
     * back; the change takes effect through setAttributes. For example, flags 0b0101 with bits
     * 0b0100 and on=false gives 0b0001, and on=true with bits 0b0010 gives 0b0111. Other bits are
     * left as they were.
     */
    public static void setWindowFlag(Activity activity, final int bits, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Lint warnings for the literal label strings passed to setText and for the API-level calls
     * are suppressed; the version checks below guard those calls.
     */
    @SuppressLint({"SetTextI18n", "NewApi"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE is set before the content is inflated, so this window's contents are kept
        // out of screenshots and the recent-apps preview.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_student_transport_details);
        // The session check runs before preferences or the database are read and before any data
        // reaches the views.
        SessionManager.requireLogin(getApplicationContext());
        // Font Path
        PrefKeys.applyFontRecursively(this, getWindow().getDecorView().getRootView());

        // On KitKat alone the status bar is made translucent, since setStatusBarColor does not
        // exist before Lollipop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
        }

        // LAYOUT_STABLE together with LAYOUT_FULLSCREEN lets the content draw under the status bar
        // while keeping stable insets, so the top image can sit behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        // From Lollipop on, the translucent flag is cleared first, because a colour set with
        // setStatusBarColor is not shown while FLAG_TRANSLUCENT_STATUS is on. The bar is then made
        // fully transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        // The login id stored under PrefKeys.getLoginPid() in this file selects the student's
        // transport rows below.
        preferences = getSharedPreferences("androidx.multidex", MODE_PRIVATE);
        transportParentLayout = findViewById(R.id.transport_parent_layout);

        // The zoom_enter animation is attached to the whole transport layout and started at once,
        // so the screen zooms in on entry.
        Animation parentLayoutAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_enter);
        transportParentLayout.setAnimation(parentLayoutAnimation);
        transportParentLayout.animate();
        parentLayoutAnimation.start();

        // Toolbar
        toolbar = findViewById(R.id.toolbar);

        // Toolbar Action Header Title Text
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(R.string.title_transport);

        topImage = findViewById(R.id.top_image);
        // The header image is fixed and does not depend on any transport data.
        topImage.setImageResource(R.drawable.menu_guru_transport);

        pickupLayout = findViewById(R.id.first_layout_pickup);
        dropLayout = findViewById(R.id.first_layout_drop);

        pickupContactLayout = findViewById(R.id.pc_layout);
        dropContactLayout = findViewById(R.id.dc_layout);

        // The first card has a pickup set and a drop set of route and stop labels. Each route
        // branch below decides which of them are filled and which are shown.
        pickupRouteNoText = findViewById(R.id.pic_txt_route_no);
        pickupRouteText = findViewById(R.id.pic_txt_route);
        pickupStopNameText = findViewById(R.id.pic_txt_bus_stop_name);
        pickupStopText = findViewById(R.id.pic_txt_bus_stop);
        dropRouteNoText = findViewById(R.id.drop_txt_route_no);
        dropRouteText = findViewById(R.id.drop_txt_route);
        dropStopNameText = findViewById(R.id.drop_txt_bus_stop_name);
        dropStopText = findViewById(R.id.drop_txt_bus_stop);

        // Only these tappable rows get dial listeners; the driverMobileText and attenderMobileText
        // views below only show the numbers.
        pickupDriverContact = findViewById(R.id.pickup_driver_contact);
        pickupAttenderContact = findViewById(R.id.pickup_attender_contact);
        dropDriverContact  = findViewById(R.id.drop_driver_contact);
        dropAttenderContact = findViewById(R.id.drop_attender_contact);

        busRegNoText = findViewById(R.id.txt_bus_regno);
        // These two lookups reuse the pickup route and stop ids found a few lines above.
        pickupRouteNoCopy = findViewById(R.id.pic_txt_route_no);
        pickupStopNameCopy = findViewById(R.id.pic_txt_bus_stop_name);
        pickupTimeText = findViewById(R.id.txt_pickup_time);
        dropTimeText = findViewById(R.id.txt_drop_time);
        driverNameText = findViewById(R.id.txt_driver_name);
        attenderNameText = findViewById(R.id.txt_attender_name);
        driverMobileText = findViewById(R.id.txt_driver_mobile);
        attenderMobileText = findViewById(R.id.txt_attender_mobile);


        // The back row does the same as onBackPressed: it opens MenuFrontPage and closes this
        // screen.
        buttonBack = findViewById(R.id.button_back);
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent moveBack = new Intent(getBaseContext(), MenuFrontPage.class);
                startActivity(moveBack);
                finish();
            }
        });

        // Every value starts as "-". All branch tests below compare against that placeholder, so a
        // trip the database does not fill keeps "-" and selects its branch. If no row comes back
        // at all, nothing below is filled.
        String pickupRegNo = "-", pickupDriver = "-", pickupAttender = "-", pickupTime = "-";
        String dropRegNo = "-", dropDriver = "-", dropAttender = "-", dropTime = "-";
        String pickupRouteNo = "-", pickupStopName = "-";
        String dropRouteNo = "-", dropStopName = "-";
        String pickupTrack= "-", dropTrack = "-";
        // The phone numbers live in one-element arrays because the contact listeners at the end
        // are anonymous classes. Such classes can capture only effectively final locals, yet these
        // values are assigned in the cursor loop. The array reference stays final while its
        // element is written, and later the listeners also write back the cleaned number.
        final String[] pickupDriverPhone = {"-"};
        final String[] pickupAttenderPhone= {"-"};
        final String[] dropDriverPhone= {"-"};
        final String[] dropAttenderPhone= {"-"};

        // The query uses the stored login id, or "0" when no id is stored. The result is read by
        // column position, so the column order from StudentTransportDao is a fixed contract for
        // the indexes used below.
        StudentTransportDao studentTransportDao = new StudentTransportDao(this);
        Cursor dbTransport = studentTransportDao.getTransport(preferences.getString(PrefKeys.getLoginPid(),"0"));
        // Each row overwrites every value, so when several rows come back the last one wins. With
        // zero rows everything stays "-", none of the three layout branches runs, and only the
        // contact listeners are attached.
        while (dbTransport.moveToNext()){
            // Column 1 must hold "routeNo~regNo": for example "12~TN01AB1234" gives pickupRouteNo
            // "12" and pickupRegNo "TN01AB1234". A value with no "~" splits into one element, so
            // reading index 1 throws ArrayIndexOutOfBoundsException. A null column throws at
            // split.
            String[] pickupRoute = dbTransport.getString(1).split("~");
            pickupRouteNo =  pickupRoute[0];
            pickupRegNo = pickupRoute[1];
            pickupStopName = dbTransport.getString(2);
            pickupTime = dbTransport.getString(3);
            pickupDriver = dbTransport.getString(4);
            pickupDriverPhone[0] =  dbTransport.getString(5);
            pickupAttender = dbTransport.getString(6);
            pickupAttenderPhone[0] = dbTransport.getString(7);
            // Column 8 holds the drop route in the same "routeNo~regNo" form and has the same
            // requirement: it must contain "~" and must not be null.
            String[] dropRoute  =dbTransport.getString(8).split("~");
            dropRouteNo = dropRoute[0];
            dropRegNo = dropRoute[1];
            dropStopName = dbTransport.getString(9);
            dropTime = dbTransport.getString(10);
            dropDriver = dbTransport.getString(11);
            dropDriverPhone[0] =  dbTransport.getString(12);
            dropAttender = dbTransport.getString(13);
            dropAttenderPhone[0] = dbTransport.getString(14);
            // The two tracking codes are later compared after trimming to decide how many tracking
            // buttons appear and which data each one sends.
            pickupTrack = dbTransport.getString(15);// Tracking code
            dropTrack = dbTransport.getString(16);// Tracking code
        }
        // The cursor is closed as soon as its values are copied into locals; nothing below reads
        // from it.
        dbTransport.close();

        // Same route for pickup and drop
        if(!pickupRouteNo.equals("-") && !dropRouteNo.equals("-") && pickupRouteNo.equals(dropRouteNo)){
            // Same-route case, for example pickup route "12" and drop route "12". Route numbers
            // and stop names of both trips go into the first card, and the contact card is filled
            // from the pickup staff only.
            pickupRouteNoText.setText(pickupRouteNo);
            pickupStopNameText.setText(pickupStopName);

            dropRouteNoText.setText(dropRouteNo);
            dropStopNameText.setText(dropStopName);

            pickupTimeText.setText(pickupTime);
            dropTimeText.setText(dropTime);

            // Only the first contact card is shown. The second one is used only when the two
            // routes differ.
            pickupContactLayout.setVisibility(View.VISIBLE);
            dropContactLayout.setVisibility(View.GONE);

            // The enclosing test already requires both routes, so this block always runs here. It
            // fills registration, driver and attender from the pickup columns.
            if(!pickupRouteNo.equals("-") && !dropRouteNo.equals("-")){

                busRegNoText.setText(pickupRegNo);
                driverNameText.setText(pickupDriver);
                attenderNameText.setText(pickupAttender);
                driverMobileText.setText(pickupDriverPhone[0]);
                attenderMobileText.setText(pickupAttenderPhone[0]);

                // Same pickup and drop stoppage, no need to display drop layout
                if(!pickupStopName.equals("-") && !dropStopName.equals("-") && dropStopName.equals(pickupStopName)){
                    dropLayout.setVisibility(View.GONE);
                }

                // When both stops are known and differ, for example pickup "Main Gate" and drop
                // "Park Road", the drop section is shown and both stop captions are relabelled. If
                // either stop is "-", neither test passes and the drop section keeps the
                // visibility set in the layout file.
                if(!pickupStopName.equals("-") && !dropStopName.equals("-") && !dropStopName.equals(pickupStopName)){
                    dropLayout.setVisibility(View.VISIBLE); // Displaying drop layout again
                    pickupStopText.setText("Pickup Stoppage"); //1st
                    dropStopText.setText("Drop Stoppage"); //2nd

                }
            }

            if(!pickupRouteNo.equals("-") && dropRouteNo.equals("-")){

                busRegNoText.setText(pickupRegNo);
                driverNameText.setText(pickupDriver);
                attenderNameText.setText(pickupAttender);
                driverMobileText.setText(pickupDriverPhone[0]);
                attenderMobileText.setText(pickupAttenderPhone[0]);
                pickupLayout.setVisibility(View.VISIBLE); // make sure visible if only pick-up details available
                dropLayout.setVisibility(View.GONE);
            }


            if(pickupRouteNo.equals("-") && !dropRouteNo.equals("-")){

                busRegNoText.setText(dropRegNo);
                driverNameText.setText(dropDriver);
                attenderNameText.setText(dropAttender);
                driverMobileText.setText(dropDriverPhone[0]);
                attenderMobileText.setText(dropAttenderPhone[0]);
                pickupLayout.setVisibility(View.GONE); // make sure drop visible if only drop details available
                dropLayout.setVisibility(View.VISIBLE);
            }

            // Check pickup tracking and drop tracking are equal or not
            String innerPickupTractText = pickupTrack.trim();
            String innerDropTractText = dropTrack.trim();
            // The tracking views are looked up inside each branch, so only the branch that runs
            // assigns the button fields.
            pickupTrackingButton = findViewById(R.id.pickup_tracking_button);
            dropTrackingButton = findViewById(R.id.drop_tracking_button);
            pickupTrackText = findViewById(R.id.txt_pickup_track);
            dropTrackText = findViewById(R.id.txt_drop_track);
            // Both buttons start visible, and each later check may override the one before, so the
            // order of these checks decides what the user finally sees.
            pickupTrackingButton.setVisibility(View.VISIBLE);
            dropTrackingButton.setVisibility(View.VISIBLE);

            // A "-" code means that trip has no tracker, so its button is hidden.
            if(innerPickupTractText.equals("-")){
                pickupTrackingButton.setVisibility(View.GONE);
            }
            if(innerDropTractText.equals("-")){
                dropTrackingButton.setVisibility(View.GONE);
            }
            // Equal codes that are not "-" mean one bus serves both trips, so only the pickup
            // button is kept and it is relabelled "Bus Tracking".
            if( innerPickupTractText.equals(innerDropTractText) && !innerPickupTractText.equals("-") && !innerDropTractText.equals("-")){
                pickupTrackingButton.setVisibility(View.VISIBLE);
                dropTrackingButton.setVisibility(View.GONE);
                pickupTrackText.setText("Bus Tracking");
            }

            // The listeners below are attached only when at least one code is real; with both
            // codes "-" both buttons are already hidden.
            if(!(innerPickupTractText.equals("-") && innerDropTractText.equals("-"))) // Skipped when both are "-"
            {
                if(!innerPickupTractText.equals("-") && !innerDropTractText.equals("-")){

                    // For example, codes "BUS7" and "BUS7" give one button that sends the pickup
                    // registration, driver and route.
                    if (innerPickupTractText.equals(innerDropTractText)){
                        pickupTrackingButton.setVisibility(View.VISIBLE);
                        dropTrackingButton.setVisibility(View.GONE);
                        pickupTrackText.setText("Bus Tracking");

                        // These copies exist because pickupRegNo and the other values are
                        // reassigned in the cursor loop and so are not effectively final. The
                        // anonymous listener can only capture these single-assignment copies.
                        String passInnerPickupTract  = innerPickupTractText;
                        String passBusRegNoSubHead = pickupRegNo;
                        String passBusDriver = pickupDriver;
                        String passBusRoute = pickupRouteNo;

                        pickupTrackingButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each tracking tap shows a wait dialog, starts MapsActivity with
                                // the extras "bus" (the code), "reg_no", "driver" and
                                // "route_name", and then finishes this screen. onDestroy later
                                // dismisses the dialog.
                                showProgressDialog("Please wait","Getting bus tracking details...");
                                Intent movePickupTrackingBus = new Intent(getBaseContext(), MapsActivity.class);
                                movePickupTrackingBus.putExtra("bus",passInnerPickupTract);
                                movePickupTrackingBus.putExtra("reg_no", passBusRegNoSubHead);
                                movePickupTrackingBus.putExtra("driver", passBusDriver);
                                movePickupTrackingBus.putExtra("route_name", passBusRoute);
                                startActivity(movePickupTrackingBus);
                                finish();
                            }
                        });
                    }else{
                        // Different codes, for example "BUS7" and "BUS9", give two buttons
                        // labelled by trip. Each button sends its own trip's code, registration,
                        // driver and route.
                        dropTrackingButton.setVisibility(View.VISIBLE);
                        pickupTrackingButton.setVisibility(View.VISIBLE);
                        pickupTrackText.setText("Pickup Track");
                        dropTrackText.setText("Drop Track");

                        String passInnerPickupTract  = innerPickupTractText;
                        String passInnerPickupRegNo  = pickupRegNo;
                        String passInnerPickupDriver = pickupDriver;
                        String passInnerPickupRouteNo = pickupRouteNo;
                        pickupTrackingButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showProgressDialog("Please wait","Getting pickup tracking details...");
                                Intent movePickupTracking = new Intent(getBaseContext(), MapsActivity.class);
                                movePickupTracking.putExtra("bus",passInnerPickupTract);
                                movePickupTracking.putExtra("reg_no", passInnerPickupRegNo);
                                movePickupTracking.putExtra("driver", passInnerPickupDriver);
                                movePickupTracking.putExtra("route_name", passInnerPickupRouteNo);
                                startActivity(movePickupTracking);
                                finish();
                            }
                        });
                        // The drop listener captures drop copies, so the two buttons never share
                        // data even though their click handlers look alike.
                        String passInnerDropTract = innerDropTractText;
                        String passInnerDropRegNo = dropRegNo;
                        String passInnerDropDriver = dropDriver;
                        String passInnerDropRouteNo = dropRouteNo;
                        dropTrackingButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showProgressDialog("Please wait","Getting drop tracking details...");
                                Intent moveDropTracking = new Intent(getBaseContext(), MapsActivity.class);
                                moveDropTracking.putExtra("bus", passInnerDropTract);
                                moveDropTracking.putExtra("reg_no", passInnerDropRegNo);
                                moveDropTracking.putExtra("driver", passInnerDropDriver);
                                moveDropTracking.putExtra("route_name", passInnerDropRouteNo);
                                startActivity(moveDropTracking);
                                finish();
                            }
                        });
                    }
                }

                // With only a pickup code, the pickup button is the single tracker and is
                // relabelled "Bus Tracking".
                if(!innerPickupTractText.equals("-") && innerDropTractText.equals("-")){
                    pickupTrackingButton.setVisibility(View.VISIBLE);
                    dropTrackingButton.setVisibility(View.GONE);
                    pickupTrackText.setText("Bus Tracking");

                    final String passInnerPickupTracts  = innerPickupTractText;
                    final String passInnerPickupRegNo = pickupRegNo;
                    String passInnerPickupDriver =pickupDriver;
                    String passInnerPickupRouteNo= pickupRouteNo;

                    pickupTrackingButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showProgressDialog("Please wait","Getting pickup tracking details...");
                            Intent movePickupTracking = new Intent(getBaseContext(), MapsActivity.class);
                            movePickupTracking.putExtra("bus",passInnerPickupTracts);
                            movePickupTracking.putExtra("reg_no", passInnerPickupRegNo);
                            movePickupTracking.putExtra("driver", passInnerPickupDriver);
                            movePickupTracking.putExtra("route_name", passInnerPickupRouteNo);
                            startActivity(movePickupTracking);
                            finish();
                        }
                    });

                }

                // With only a drop code, the pickup button is hidden, and the drop button carries
                // the "Bus Tracking" label and the drop data.
                if(innerPickupTractText.equals("-") && !innerDropTractText.equals("-")){
                    pickupTrackingButton.setVisibility(View.GONE);
                    dropTrackingButton.setVisibility(View.VISIBLE);
                    dropTrackText.setText("Bus Tracking");
                    final String passInnerDropTract = innerDropTractText;
                    final String passInnerDropRegNo = dropRegNo;
                    String passInnerDropDriver = dropDriver;
                    String passInnerDropRouteNo = dropRouteNo;

                    dropTrackingButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showProgressDialog("Please wait","Getting drop tracking details...");
                            Intent moveDropTracking = new Intent(getBaseContext(), MapsActivity.class);
                            moveDropTracking.putExtra("bus", passInnerDropTract);
                            moveDropTracking.putExtra("reg_no", passInnerDropRegNo);
                            moveDropTracking.putExtra("driver", passInnerDropDriver);
                            moveDropTracking.putExtra("route_name", passInnerDropRouteNo);
                            startActivity(moveDropTracking);
                            finish();
                        }
                    });
                }


            }

        }

        // Only pickup route or only drop route
        if(!pickupRouteNo.equals("-") && dropRouteNo.equals("-") || pickupRouteNo.equals("-") && !dropRouteNo.equals("-")){
            // Runs when exactly one route is set, for example pickup "12" with drop "-". The first
            // card and its contact section are used, and the second contact card stays hidden.
            pickupContactLayout.setVisibility(View.VISIBLE);
            dropContactLayout.setVisibility(View.GONE);

            // Field Display
            pickupRouteNoText.setText(pickupRouteNo);
            pickupStopNameText.setText(pickupStopName);

            // For the absent trip these labels receive "-". For example, with only a pickup route,
            // the drop route number, stop and time all show "-".
            dropRouteNoText.setText(dropRouteNo);
            dropStopNameText.setText(dropStopName);

            pickupTimeText.setText(pickupTime);
            dropTimeText.setText(dropTime);


            if(!pickupRouteNo.equals("-") && !dropRouteNo.equals("-")){

                busRegNoText.setText(pickupRegNo);
                driverNameText.setText(pickupDriver);
                attenderNameText.setText(pickupAttender);
                driverMobileText.setText(pickupDriverPhone[0]);
                attenderMobileText.setText(pickupAttenderPhone[0]);

                // Same pickup and drop stoppage, no need to display drop layout
                if(!pickupStopName.equals("-") && !dropStopName.equals("-") && dropStopName.equals(pickupStopName)){
                    dropLayout.setVisibility(View.GONE);
                }

                if(!pickupStopName.equals("-") && !dropStopName.equals("-") && !dropStopName.equals(pickupStopName)){
                    dropLayout.setVisibility(View.VISIBLE); // Displaying drop layout again
                    pickupStopText.setText("Pickup Stoppage"); //1st
                    dropStopText.setText("Drop Stoppage"); //2nd

                }
            }

            // Only-pickup case: staff and registration come from the pickup columns, and the drop
            // stop section is hidden.
            if(!pickupRouteNo.equals("-") && dropRouteNo.equals("-")){

                busRegNoText.setText(pickupRegNo);
                driverNameText.setText(pickupDriver);
                attenderNameText.setText(pickupAttender);
                driverMobileText.setText(pickupDriverPhone[0]);
                attenderMobileText.setText(pickupAttenderPhone[0]);
                pickupLayout.setVisibility(View.VISIBLE); // make sure visible if only pick-up details available
                dropLayout.setVisibility(View.GONE);
            }


            // Only-drop case: staff and registration come from the drop columns, and the pickup
            // stop section is hidden so the drop section stands alone.
            if(pickupRouteNo.equals("-") && !dropRouteNo.equals("-")){

                busRegNoText.setText(dropRegNo);
                driverNameText.setText(dropDriver);
                attenderNameText.setText(dropAttender);
                driverMobileText.setText(dropDriverPhone[0]);
                attenderMobileText.setText(dropAttenderPhone[0]);
                pickupLayout.setVisibility(View.GONE); // make sure drop visible if only drop details available
                dropLayout.setVisibility(View.VISIBLE);
            }

            // Check pickup tracking and drop tracking are equal or not
            String innerPickupTractText = pickupTrack.trim();
            String innerDropTractText = dropTrack.trim();
            // The tracking buttons follow the same rules as in the same-route case. For example,
            // an only-drop route with pickup code "-" and drop code "BUS9" leaves just the drop
            // button, labelled "Bus Tracking".
            pickupTrackingButton = findViewById(R.id.pickup_tracking_button);
            dropTrackingButton = findViewById(R.id.drop_tracking_button);
            pickupTrackText = findViewById(R.id.txt_pickup_track);
            dropTrackText = findViewById(R.id.txt_drop_track);
            pickupTrackingButton.setVisibility(View.VISIBLE);
            dropTrackingButton.setVisibility(View.VISIBLE);

            if(innerPickupTractText.equals("-")){
                pickupTrackingButton.setVisibility(View.GONE);
            }
            if(innerDropTractText.equals("-")){
                dropTrackingButton.setVisibility(View.GONE);
            }
            // Matching real codes collapse to the single pickup button even though only one route
            // exists.
            if( innerPickupTractText.equals(innerDropTractText) && !innerPickupTractText.equals("-") && !innerDropTractText.equals("-")){
                pickupTrackingButton.setVisibility(View.VISIBLE);
                dropTrackingButton.setVisibility(View.GONE);
                pickupTrackText.setText("Bus Tracking");
            }

            if(!(innerPickupTractText.equals("-") && innerDropTractText.equals("-"))) // Skipped when both are "-"
            {
                if(!innerPickupTractText.equals("-") && !innerDropTractText.equals("-")){

                    // Same code on both trips: the pickup button alone sends the pickup
                    // registration, driver and route.
                    if (innerPickupTractText.equals(innerDropTractText)){
                        pickupTrackingButton.setVisibility(View.VISIBLE);
                        dropTrackingButton.setVisibility(View.GONE);
                        pickupTrackText.setText("Bus Tracking");

                        String passInnerPickupTract  = innerPickupTractText;
                        String passBusRegNoSubHead = pickupRegNo;
                        String passBusDriver = pickupDriver;
                        String passBusRoute = pickupRouteNo;

                        pickupTrackingButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showProgressDialog("Please wait","Getting bus tracking details...");
                                Intent movePickupTrackingBus = new Intent(getBaseContext(), MapsActivity.class);
                                movePickupTrackingBus.putExtra("bus",passInnerPickupTract);
                                movePickupTrackingBus.putExtra("reg_no", passBusRegNoSubHead);
                                movePickupTrackingBus.putExtra("driver", passBusDriver);
                                movePickupTrackingBus.putExtra("route_name", passBusRoute);
                                startActivity(movePickupTrackingBus);
                                finish();
                            }
                        });
                    }else{
                        // Two distinct real codes: both buttons are shown and each is wired to its
                        // own trip's values.
                        dropTrackingButton.setVisibility(View.VISIBLE);
                        pickupTrackingButton.setVisibility(View.VISIBLE);
                        pickupTrackText.setText("Pickup Track");
                        dropTrackText.setText("Drop Track");

                        String passInnerPickupTract  = innerPickupTractText;
                        String passInnerPickupRegNo  = pickupRegNo;
                        String passInnerPickupDriver = pickupDriver;
                        String passInnerPickupRouteNo = pickupRouteNo;
                        pickupTrackingButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showProgressDialog("Please wait","Getting pickup tracking details...");
                                Intent movePickupTracking = new Intent(getBaseContext(), MapsActivity.class);
                                movePickupTracking.putExtra("bus",passInnerPickupTract);
                                movePickupTracking.putExtra("reg_no", passInnerPickupRegNo);
                                movePickupTracking.putExtra("driver", passInnerPickupDriver);
                                movePickupTracking.putExtra("route_name", passInnerPickupRouteNo);
                                startActivity(movePickupTracking);
                                finish();
                            }
                        });
                        String passInnerDropTract = innerDropTractText;
                        String passInnerDropRegNo = dropRegNo;
                        String passInnerDropDriver = dropDriver;
                        String passInnerDropRouteNo = dropRouteNo;
                        dropTrackingButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showProgressDialog("Please wait","Getting drop tracking details...");
                                Intent moveDropTracking = new Intent(getBaseContext(), MapsActivity.class);
                                moveDropTracking.putExtra("bus", passInnerDropTract);
                                moveDropTracking.putExtra("reg_no", passInnerDropRegNo);
                                moveDropTracking.putExtra("driver", passInnerDropDriver);
                                moveDropTracking.putExtra("route_name", passInnerDropRouteNo);
                                startActivity(moveDropTracking);
                                finish();
                            }
                        });
                    }
                }

                // Only a pickup code: only the pickup button remains, labelled "Bus Tracking".
                if(!innerPickupTractText.equals("-") && innerDropTractText.equals("-")){
                    pickupTrackingButton.setVisibility(View.VISIBLE);
                    dropTrackingButton.setVisibility(View.GONE);
                    pickupTrackText.setText("Bus Tracking");

                    final String passInnerPickupTracts  = innerPickupTractText;
                    final String passInnerPickupRegNo = pickupRegNo;
                    String passInnerPickupDriver =pickupDriver;
                    String passInnerPickupRouteNo= pickupRouteNo;

                    pickupTrackingButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showProgressDialog("Please wait","Getting pickup tracking details...");
                            Intent movePickupTracking = new Intent(getBaseContext(), MapsActivity.class);
                            movePickupTracking.putExtra("bus",passInnerPickupTracts);
                            movePickupTracking.putExtra("reg_no", passInnerPickupRegNo);
                            movePickupTracking.putExtra("driver", passInnerPickupDriver);
                            movePickupTracking.putExtra("route_name", passInnerPickupRouteNo);
                            startActivity(movePickupTracking);
                            finish();
                        }
                    });

                }

                // Only a drop code: only the drop button remains, labelled "Bus Tracking" and
                // carrying the drop data.
                if(innerPickupTractText.equals("-") && !innerDropTractText.equals("-")){
                    pickupTrackingButton.setVisibility(View.GONE);
                    dropTrackingButton.setVisibility(View.VISIBLE);
                    dropTrackText.setText("Bus Tracking");
                    final String passInnerDropTract = innerDropTractText;
                    final String passInnerDropRegNo = dropRegNo;
                    String passInnerDropDriver = dropDriver;
                    String passInnerDropRouteNo = dropRouteNo;

                    dropTrackingButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showProgressDialog("Please wait","Getting drop tracking details...");
                            Intent moveDropTracking = new Intent(getBaseContext(), MapsActivity.class);
                            moveDropTracking.putExtra("bus", passInnerDropTract);
                            moveDropTracking.putExtra("reg_no", passInnerDropRegNo);
                            moveDropTracking.putExtra("driver", passInnerDropDriver);
                            moveDropTracking.putExtra("route_name", passInnerDropRouteNo);
                            startActivity(moveDropTracking);
                            finish();
                        }
                    });
                }


            }

        }

        // Third Option: different pickup and drop routes
        if(!pickupRouteNo.equals("-") && !dropRouteNo.equals("-") && !pickupRouteNo.equals(dropRouteNo)){


            // Different-route case, for example pickup "12" and drop "15". The views with "other_"
            // ids belong to a second card that only this branch fills, and it holds the drop trip.
            TextView textPickupBusRegNo = findViewById(R.id.other_txt_bus_regno);
            TextView textDropPic  = findViewById(R.id.other_pic_txt_route_no);
            TextView textPickupNamePic = findViewById(R.id.other_pic_txt_route);
            TextView textPickupNameBus = findViewById(R.id.other_pic_txt_bus_stop_name);
            TextView textPickupStopPic = findViewById(R.id.other_pic_txt_bus_stop);

            TextView textDropNamePic  = findViewById(R.id.other_drop_txt_route_no);
            TextView textDropStopPic  = findViewById(R.id.other_drop_txt_route);
            TextView textDropNameBus = findViewById(R.id.other_drop_txt_bus_stop_name);
            TextView textDropStopBus = findViewById(R.id.other_drop_txt_bus_stop);

            TextView textOtherPickupTime = findViewById(R.id.other_txt_pickup_time);
            TextView textOtherDropTime = findViewById(R.id.other_txt_drop_time);

            TextView textOtherDriver = findViewById(R.id.other_txt_driver_name);
            TextView textOtherAttender = findViewById(R.id.other_txt_attender_name);
            TextView textOtherDriverMobile = findViewById(R.id.other_txt_driver_mobile);
            TextView textOtherAttnderMobile = findViewById(R.id.other_txt_attender_mobile);

            // The first card's registration heading is renamed so the card reads as the pickup
            // bus.
            TextView pickupRegNoHead = findViewById(R.id.txt_bus_regno_subhead);
            pickupRegNoHead.setText("Pickup Bus Reg.No");

            LinearLayout otherPickupLayout = findViewById(R.id.other_first_layout_pickup);

            // Both contact cards are shown: the first holds pickup staff and the second holds drop
            // staff.
            pickupContactLayout.setVisibility(View.VISIBLE);
            dropContactLayout.setVisibility(View.VISIBLE);

            // The first card takes every pickup value: registration, driver, attender and both
            // phone numbers.
            busRegNoText.setText(pickupRegNo);
            driverNameText.setText(pickupDriver);
            attenderNameText.setText(pickupAttender);
            driverMobileText.setText(pickupDriverPhone[0]);
            attenderMobileText.setText(pickupAttenderPhone[0]);

            pickupRouteNoText.setText(pickupRouteNo);
            pickupStopNameText.setText(pickupStopName);

            // The drop fields of the first card are set to "-" because the drop details move to
            // the second card.
            dropRouteNoText.setText("-");
            dropStopNameText.setText("-");

            pickupTimeText.setText(pickupTime);
            dropTimeText.setText("-");

            // Other Field set
            textPickupBusRegNo.setText(dropRegNo);
            // The second card takes the drop values; other_txt_bus_regno, set just above, receives
            // dropRegNo. Its pickup time shows "-", and its route, stop, time and staff come from
            // the drop columns.
            textDropNamePic.setText(dropRouteNo);
            textDropNameBus.setText(dropStopName);
            textOtherPickupTime.setText("-");
            textOtherDropTime.setText(dropTime);
            textOtherDriver.setText(dropDriver);
            textOtherAttender.setText(dropAttender);
            textOtherDriverMobile.setText(dropDriverPhone[0]);
            textOtherAttnderMobile.setText(dropAttenderPhone[0]);

            // make sure gone the "Drop" layout details
            dropLayout.setVisibility(View.GONE);
            // The first card's drop section and the second card's first stop section are hidden.
            // As a result, the first card shows only the pickup stop and the second card only the
            // drop stop.
            otherPickupLayout.setVisibility(View.GONE);

            // Check pickup tracking and drop tracking are equal or not
            String innerPickupTractText = pickupTrack.trim();
            String innerDropTractText = dropTrack.trim();
            // Tracking is decided by the codes alone, not the routes. For example, routes "12" and
            // "15" with codes "BUS7" and "BUS9" give two buttons, while a shared code gives one.
            pickupTrackingButton = findViewById(R.id.pickup_tracking_button);
            dropTrackingButton = findViewById(R.id.drop_tracking_button);
            pickupTrackText = findViewById(R.id.txt_pickup_track);
            dropTrackText = findViewById(R.id.txt_drop_track);
            pickupTrackingButton.setVisibility(View.VISIBLE);
            dropTrackingButton.setVisibility(View.VISIBLE);

            if(innerPickupTractText.equals("-")){
                pickupTrackingButton.setVisibility(View.GONE);
            }
            if(innerDropTractText.equals("-")){
                dropTrackingButton.setVisibility(View.GONE);
            }
            if( innerPickupTractText.equals(innerDropTractText) && !innerPickupTractText.equals("-") && !innerDropTractText.equals("-")){
                pickupTrackingButton.setVisibility(View.VISIBLE);
                dropTrackingButton.setVisibility(View.GONE);
                pickupTrackText.setText("Bus Tracking");
            }

            if(!(innerPickupTractText.equals("-") && innerDropTractText.equals("-"))) // Skipped when both are "-"
            {
                if(!innerPickupTractText.equals("-") && !innerDropTractText.equals("-")){

                    // A shared code on different routes still gives one "Bus Tracking" button that
                    // sends the pickup route and registration.
                    if (innerPickupTractText.equals(innerDropTractText)){
                        pickupTrackingButton.setVisibility(View.VISIBLE);
                        dropTrackingButton.setVisibility(View.GONE);
                        pickupTrackText.setText("Bus Tracking");

                        String passInnerPickupTract  = innerPickupTractText;
                        String passBusRegNoSubHead = pickupRegNo;
                        String passBusDriver = pickupDriver;
                        String passBusRoute = pickupRouteNo;

                        pickupTrackingButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showProgressDialog("Please wait","Getting bus tracking details...");
                                Intent movePickupTrackingBus = new Intent(getBaseContext(), MapsActivity.class);
                                movePickupTrackingBus.putExtra("bus",passInnerPickupTract);
                                movePickupTrackingBus.putExtra("reg_no", passBusRegNoSubHead);
                                movePickupTrackingBus.putExtra("driver", passBusDriver);
                                movePickupTrackingBus.putExtra("route_name", passBusRoute);
                                startActivity(movePickupTrackingBus);
                                finish();
                            }
                        });
                    }else{
                        // Distinct codes give separate pickup and drop buttons, each sending the
                        // values of its own trip.
                        dropTrackingButton.setVisibility(View.VISIBLE);
                        pickupTrackingButton.setVisibility(View.VISIBLE);
                        pickupTrackText.setText("Pickup Track");
                        dropTrackText.setText("Drop Track");

                        String passInnerPickupTract  = innerPickupTractText;
                        String passInnerPickupRegNo  = pickupRegNo;
                        String passInnerPickupDriver = pickupDriver;
                        String passInnerPickupRouteNo = pickupRouteNo;
                        pickupTrackingButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showProgressDialog("Please wait","Getting pickup tracking details...");
                                Intent movePickupTracking = new Intent(getBaseContext(), MapsActivity.class);
                                movePickupTracking.putExtra("bus",passInnerPickupTract);
                                movePickupTracking.putExtra("reg_no", passInnerPickupRegNo);
                                movePickupTracking.putExtra("driver", passInnerPickupDriver);
                                movePickupTracking.putExtra("route_name", passInnerPickupRouteNo);
                                startActivity(movePickupTracking);
                                finish();
                            }
                        });
                        String passInnerDropTract = innerDropTractText;
                        String passInnerDropRegNo = dropRegNo;
                        String passInnerDropDriver = dropDriver;
                        String passInnerDropRouteNo = dropRouteNo;
                        dropTrackingButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showProgressDialog("Please wait","Getting drop tracking details...");
                                Intent moveDropTracking = new Intent(getBaseContext(), MapsActivity.class);
                                moveDropTracking.putExtra("bus", passInnerDropTract);
                                moveDropTracking.putExtra("reg_no", passInnerDropRegNo);
                                moveDropTracking.putExtra("driver", passInnerDropDriver);
                                moveDropTracking.putExtra("route_name", passInnerDropRouteNo);
                                startActivity(moveDropTracking);
                                finish();
                            }
                        });
                    }
                }

                // Only the pickup trip has a tracker, so the pickup button alone is shown.
                if(!innerPickupTractText.equals("-") && innerDropTractText.equals("-")){
                    pickupTrackingButton.setVisibility(View.VISIBLE);
                    dropTrackingButton.setVisibility(View.GONE);
                    pickupTrackText.setText("Bus Tracking");

                    final String passInnerPickupTracts  = innerPickupTractText;
                    final String passInnerPickupRegNo = pickupRegNo;
                    String passInnerPickupDriver =pickupDriver;
                    String passInnerPickupRouteNo= pickupRouteNo;

                    pickupTrackingButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showProgressDialog("Please wait","Getting pickup tracking details...");
                            Intent movePickupTracking = new Intent(getBaseContext(), MapsActivity.class);
                            movePickupTracking.putExtra("bus",passInnerPickupTracts);
                            movePickupTracking.putExtra("reg_no", passInnerPickupRegNo);
                            movePickupTracking.putExtra("driver", passInnerPickupDriver);
                            movePickupTracking.putExtra("route_name", passInnerPickupRouteNo);
                            startActivity(movePickupTracking);
                            finish();
                        }
                    });

                }

                // Only the drop trip has a tracker, so the drop button alone is shown, relabelled
                // "Bus Tracking".
                if(innerPickupTractText.equals("-") && !innerDropTractText.equals("-")){
                    pickupTrackingButton.setVisibility(View.GONE);
                    dropTrackingButton.setVisibility(View.VISIBLE);
                    dropTrackText.setText("Bus Tracking");
                    final String passInnerDropTract = innerDropTractText;
                    final String passInnerDropRegNo = dropRegNo;
                    String passInnerDropDriver = dropDriver;
                    String passInnerDropRouteNo = dropRouteNo;

                    dropTrackingButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showProgressDialog("Please wait","Getting drop tracking details...");
                            Intent moveDropTracking = new Intent(getBaseContext(), MapsActivity.class);
                            moveDropTracking.putExtra("bus", passInnerDropTract);
                            moveDropTracking.putExtra("reg_no", passInnerDropRegNo);
                            moveDropTracking.putExtra("driver", passInnerDropDriver);
                            moveDropTracking.putExtra("route_name", passInnerDropRouteNo);
                            startActivity(moveDropTracking);
                            finish();
                        }
                    });
                }


            }


        }


        // The contact listeners are attached whatever branch ran. Only rows left visible by the
        // layout can be tapped.
        pickupDriverContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cleaned number is written back into the array, so later taps reuse it. For
                // example, "+91 98765-43210" loses its spaces to become "+9198765-43210" and then
                // keeps only digits: "919876543210".
                pickupDriverPhone[0]=pickupDriverPhone[0].replaceAll("\\s","");
                pickupDriverPhone[0]=pickupDriverPhone[0].replaceAll("[^0-9]","");
                // The "-" placeholder contains no digits, so it becomes an empty string after the
                // second replace. An empty result is never dialled, and a tap on a number without
                // digits does nothing.
                if(!pickupDriverPhone[0].equals("") && !pickupDriverPhone[0].equals("-")){
                    dialNumber(pickupDriverPhone[0]);
                }

            }
        });

        // The pickup attender number is cleaned the same way and dialled only when digits remain.
        pickupAttenderContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickupAttenderPhone[0]=pickupAttenderPhone[0].replaceAll("\\s","");
                pickupAttenderPhone[0]=pickupAttenderPhone[0].replaceAll("[^0-9]","");
                if(!pickupAttenderPhone[0].equals("") && !pickupAttenderPhone[0].equals("-")){
                    dialNumber(pickupAttenderPhone[0]);

                }
            }
        });

        // The drop driver number from column 12 follows the same digit-only cleanup and empty
        // check.
        dropDriverContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dropDriverPhone[0]=dropDriverPhone[0].replaceAll("\\s","");
                dropDriverPhone[0]=dropDriverPhone[0].replaceAll("[^0-9]","");
                if(!dropDriverPhone[0].equals("") && !dropDriverPhone[0].equals("-")){
                    dialNumber(dropDriverPhone[0]);
                }
            }
        });

        // The drop attender number from column 14 follows the same digit-only cleanup and empty
        // check.
        dropAttenderContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dropAttenderPhone[0]=dropAttenderPhone[0].replaceAll("\\s","");
                dropAttenderPhone[0]=dropAttenderPhone[0].replaceAll("[^0-9]","");
                if(!dropAttenderPhone[0].equals("") && !dropAttenderPhone[0].equals("-")){
                    dialNumber(dropAttenderPhone[0]);
                }

            }
        });

    }

    /**
     * Builds an ACTION_DIAL intent with a "tel:" URI, for example "tel:919876543210". This opens
     * the dialer with the number already entered, and the user still has to press call.
     */
    public void dialNumber(String dialNo){
        try{
            // Opening the dial screen needs no runtime permission on any API level.
            if(Build.VERSION.SDK_INT > 22) {
                Intent dialCall = new Intent(Intent.ACTION_DIAL);
                dialCall.setData(Uri.parse("tel:"+dialNo));
                startActivity(dialCall);
            }else{
                Intent dialCall = new Intent(Intent.ACTION_DIAL);
                dialCall.setData(Uri.parse("tel:"+dialNo));
                startActivity(dialCall);
            }
            // This screen closes once the dialer starts, with the slide transition from finish.
            finish();
        }catch (Exception es){
            es.printStackTrace();
        }

    }

    /**
     * Calls dismissDialog before showDialog so a dialog from an earlier tap is closed before a new
     * one opens. showDialog takes the message before the title.
     */
    private void showProgressDialog(String title, String content){
        DialogHelper.dismissDialog();
        DialogHelper.showDialog(StudentTransportDetails.this,content,title);
    }


    /**
     * Every path that closes this screen goes through here, including the back row, the tracking
     * taps, dialing and onRestart, so each one plays the same slide-out transition.
     */
    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition must follow the finish call to apply to this exit: the
        // previous screen slides in from the left while this one slides out to the right.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /*   Go to back page */
    @Override
    public void onBackPressed() {
        // Back does not pop to whatever screen lies below. It starts MenuFrontPage explicitly and
        // closes this screen.
        startActivity(new Intent(this.getBaseContext(), MenuFrontPage.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tracking taps show a dialog and then finish, so the dialog is dismissed here, when the
        // activity is destroyed.
        DialogHelper.dismissDialog();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when the stopped activity comes back to the foreground without being
        // recreated, for example after the home button. The user is sent to VerificationPin and
        // this screen is closed, so the transport details are not shown again directly.
        startActivity(new Intent(getApplicationContext(), VerificationPin.class));
        finish();
    }
}
