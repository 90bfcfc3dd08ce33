/*
 * Shows the complaints screen of the student communication area. On creation it reads the menu
 * background and the logged-in student's id from the shared preferences file, and it resets that
 * student's communication counter to zero. A compose button expands or collapses two secondary
 * buttons, which open the general communication screen or the complaint details screen. Those
 * buttons only navigate when NetworkChecker reports a connection; otherwise a toast is shown and
 * the user stays here. Back navigation returns to StudentCommunication, while coming back to this
 * activity after it was stopped sends the user to the front menu instead.
 */
package com.lormevo.components.activity.student;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lormevo.components.R;
import com.lormevo.components.activity.menu.MenuFrontPage;
import com.lormevo.components.utils.PrefKeys;
import com.lormevo.components.utils2.NetworkChecker;

public class StudentCommunicationComplaints extends AppCompatActivity {
    /**
     * Filled in onCreate from the stored menu background, or "pink" when nothing is stored under
     * that key.
     */
    public String themeColor = null;
    ImageView backButton;
    FloatingActionButton communicationFab, viewComplaintFab, composeFab;
    LinearLayout viewComplaintLayout, communicationLayout;
    Toolbar toolbar;
    SharedPreferences prefs;

    @Override
    public void onBackPressed() {
        // Starts StudentCommunication explicitly and finishes this screen, so back always lands
        // there, whichever screen opened this one.
        startActivity(new Intent(getBaseContext(), StudentCommunication.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_communication_complaints);
        // Runs after setContentView because it walks the inflated view tree; calling it earlier
        // would find no views to restyle.
        PrefKeys.applyFontRecursively(this, getWindow().getDecorView().getRootView());

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Compose reads its toolbar colours from this same file name, so reads and writes on these
        // screens must name it identically.
        prefs = getSharedPreferences("androidx.multidex", MODE_PRIVATE);
        themeColor = prefs.getString(PrefKeys.getMenuBackground(), "pink");
        String stdID = prefs.getString(PrefKeys.getLoginPid(), "0");
        // The key is the student id plus "_Communication", e.g. id "1234" gives
        // "1234_Communication" set to 0; with no stored id the key becomes "0_Communication".
        // apply() queues the write without waiting for it.
        prefs.edit().putInt(stdID + "_Communication", 0).apply();

        //Retrieve the value
        String retrieveValue = prefs.getString(PrefKeys.getLoginPid(), "0");
        Log.i("retrieve stdid :", retrieveValue);

        // initializing toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView title = (TextView) findViewById(R.id.toolbar_title);
        title.setText(R.string.communication_complaint);

        backButton = (ImageView) findViewById(R.id.button_back);
        // The toolbar arrow repeats onBackPressed, so both routes lead to StudentCommunication.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), StudentCommunication.class);
                startActivity(intent);
                finish();
            }
        });

        // The four animations are loaded once here and reused on every toggle, which is why they
        // are final locals captured by the click listener.
        final Animation animShowButton = AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.show_button);
        final Animation animHideButton = AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.hide_button);
        final Animation animShowLayout = AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.show_layout);
        final Animation animHideLayout = AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.hide_layout);

        composeFab = (FloatingActionButton) findViewById(R.id.student_compose_fab_add);

        communicationFab = (FloatingActionButton) findViewById(R.id.fab_communication);
        viewComplaintFab = (FloatingActionButton) findViewById(R.id.fab_view_complaint);

        viewComplaintLayout = (LinearLayout) findViewById(R.id.layout_view_complaint);
        communicationLayout = (LinearLayout) findViewById(R.id.layout_communication);

        // toggles the sub menu of the floating action button
        composeFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both layouts must be visible to collapse; if only one is visible, the else
                // branch shows both, so the pair ends up in the same state either way.
                if (viewComplaintLayout.getVisibility() == View.VISIBLE && communicationLayout.getVisibility() == View.VISIBLE) {
                    viewComplaintLayout.setVisibility(View.GONE);
                    communicationLayout.setVisibility(View.GONE);

                    composeFab.startAnimation(animHideButton);
                    viewComplaintLayout.startAnimation(animHideLayout);
                    communicationLayout.startAnimation(animHideLayout);

                } else {
                    // In the expand branch the animations start before the layouts are made
                    // visible; the collapse branch does the reverse order.
                    composeFab.startAnimation(animShowButton);
                    communicationLayout.startAnimation(animShowLayout);
                    viewComplaintLayout.startAnimation(animShowLayout);

                    viewComplaintLayout.setVisibility(View.VISIBLE);
                    communicationLayout.setVisibility(View.VISIBLE);

                }
            }
        });

        communicationFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The connection is checked at click time, so a connection lost after the screen
                // opened is still caught here.
                boolean isNetConnected = NetworkChecker.getInstance(getApplicationContext()).isOnline();
                if (isNetConnected) {
                    Intent intent = new Intent(getApplicationContext(), StudentCommunication.class);
                    startActivity(intent);
                    // Finishing keeps this screen from staying beneath the screen it opens.
                    finish();
                }
                else {
                    Toast.makeText(getApplicationContext(), "No WiFi/Mobile Networks Connected!", Toast.LENGTH_SHORT).show();
                }

            }
        });

        viewComplaintFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isNetConnected = NetworkChecker.getInstance(getApplicationContext()).isOnline();
                if (isNetConnected) {
                    // Same network check as the communication button, but this opens the complaint
                    // details screen.
                    Intent intent = new Intent(getApplicationContext(), StudentCommunicationComplaintDetails.class);
                    startActivity(intent);
                    finish();
                }
                else {
                    Toast.makeText(getApplicationContext(), "No WiFi/Mobile Networks Connected!", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when the activity returns after being stopped, for example after the user
        // switched apps; it redirects to MenuFrontPage and finishes, so this screen is never
        // resumed from a stopped state.
        startActivity(new Intent(getApplicationContext(), MenuFrontPage.class));
        finish();
    }
}
