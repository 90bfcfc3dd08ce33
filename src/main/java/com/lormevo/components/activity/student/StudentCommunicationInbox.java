/*
 * Shows a student's inbox as a list, built in onCreate from fixed five-string rows handed to
 * InboxAdapter2, and wires three ways out of it. Tapping a row opens
 * StudentCommunicationConversation. A floating add button toggles a small menu whose compose and
 * outbox buttons replace this screen with StudentCommunicationCompose or
 * StudentCommunicationOutbox. Each of these moves first asks NetworkChecker whether the device is
 * online and shows a toast otherwise. Colours come from the shared "androidx.multidex"
 * preferences, and the back arrow, the back key and a restart after the activity was stopped all
 * lead to MenuFrontPage and finish this activity.
 */
package com.lormevo.components.activity.student;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lormevo.components.R;
import com.lormevo.components.adapters.InboxAdapter2;
import com.lormevo.components.activity.menu.MenuFrontPage;
import com.lormevo.components.utils.PrefKeys;
import com.lormevo.components.utils2.NetworkChecker;

import java.util.ArrayList;
import java.util.List;

public class StudentCommunicationInbox extends AppCompatActivity {

    Toolbar toolbar;
    SharedPreferences preferences;
    public String themeName = null;

    FloatingActionButton addFab;
    FloatingActionButton composeFab;
    FloatingActionButton outboxFab;
    LinearLayout composeLayout;
    LinearLayout outboxLayout;
    ListView inboxList;

    ImageView backButton;

    /**
     * Returns the saved toolbar colour, or colorPrimary when none is stored; onCreate treats a
     * result equal to colorPrimary as "no custom colour" and then leaves the toolbar untouched.
     */
    public int getToolbarColor() {
        return getSharedPreferences("androidx.multidex", 0).getInt(PrefKeys.getToolbarColor(), getResources().getColor(R.color.colorPrimary));
    }

    /**
     * Same lookup for the status bar colour with colorPrimary as fallback; it is applied only when
     * the toolbar colour differs from colorPrimary.
     */
    public int getStatusBarColor() {
        return getSharedPreferences("androidx.multidex", 0).getInt(PrefKeys.getStatusBarColor(), getResources().getColor(R.color.colorPrimary));
    }

    /**
     * Back always starts MenuFrontPage as a new activity and finishes this one, rather than
     * returning to whichever screen opened the inbox.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(getBaseContext(), MenuFrontPage.class);
        startActivity(i);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_communication_inbox);
        // Walks every view under the decor view, so it has to run after setContentView for the
        // inflated layout to be included.
        PrefKeys.applyFontRecursively(this, getWindow().getDecorView().getRootView());

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        preferences = getSharedPreferences("androidx.multidex", 0);
        themeName = preferences.getString(PrefKeys.getMenuBackground(), "pink");

        String stdId = preferences.getString(PrefKeys.getLoginPid(),"0");
        // Resets the per-student "_Communication" value to 0 each time the inbox opens; the key is
        // the login pid plus the suffix, e.g. pid "42" writes "42_Communication", and with no
        // stored pid the key becomes "0_Communication". apply() updates memory at once and writes
        // to disk later.
        preferences.edit().putInt(stdId + "_Communication", 0).apply();

        Log.i("retrieve stdid :", preferences.getString(PrefKeys.getLoginPid(), "0"));

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Both custom colours are applied only when the stored toolbar colour is not colorPrimary,
        // so a stored status bar colour on its own has no effect. Window.setStatusBarColor exists
        // from Lollipop on, hence the version check.
        if (getToolbarColor() != getResources().getColor(R.color.colorPrimary)) {
            toolbar.setBackgroundColor(getToolbarColor());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getStatusBarColor());
            }
        }

        TextView textView = (TextView) findViewById(R.id.toolbar_title);
        textView.setText(R.string.communication_inbox_toolbar_title);
        backButton = (ImageView) findViewById(R.id.button_back);
        // Same destination as onBackPressed, so the arrow and the back key behave alike.
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(getBaseContext(), MenuFrontPage.class);
                startActivity(i);
                finish();
            }
        });

        // Sample inbox entries
        ArrayList<String[]> array = new ArrayList<>();
        final List<String[]> responses = new ArrayList<>();
        final List<Integer> studentids = new ArrayList<>();

        // Each row is five strings, the last one "yes" or "no"; the rows reach InboxAdapter2 in
        // this order, with the repeated rows kept.
        array.add(new String[]{"Student", "Ammu", "20 Dec 2016", "Demo school", "no"});
        array.add(new String[]{"Transport", "Transport", "12 Nov 2016", "Ok sir. I will check", "no"});
        array.add(new String[]{"Admin", "Admin", "01 Aug 2016", "School uniform did not give", "yes"});
        array.add(new String[]{"Meera", "Meera Iyer", "31 Dec 2016", "Left english book in school", "no"});
        array.add(new String[]{"Fees", "Fees Department", "12 Jan 2017", "Fee due is there.", "yes"});
        array.add(new String[]{"Teacher", "Teacher", "12 Nov 2016", "Missed hindi book", "no"});
        array.add(new String[]{"Student", "Ammu", "20 Dec 2016", "Demo school", "no"});
        array.add(new String[]{"Transport", "Transport", "12 Nov 2016", "Ok sir. I will check", "yes"});
        array.add(new String[]{"Admin", "Admin", "01 Jun 2016", "Ok sir. I will check", "yes"});
        array.add(new String[]{"Fees", "Fees Department", "12 Nov 2016", "Fee due is there.", "no"});
        array.add(new String[]{"Teacher", "Teacher", "12 Nov 2016", "Missed hindi book", "no"});

        inboxList = (ListView) findViewById(R.id.communication_inbox_list_view);
        final InboxAdapter2 adapter = new InboxAdapter2(this, array);
        inboxList.setAdapter(adapter);

        // The intent carries no extras, so every row opens the same conversation screen. The inbox
        // is not finished here, which means coming back to it goes through onRestart.
        inboxList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (NetworkChecker.getInstance(getApplicationContext()).isOnline()) {
                    Intent i = new Intent(getBaseContext(), StudentCommunicationConversation.class);
                    startActivity(i);
                }
                else {
                    Toast.makeText(getApplicationContext(), "No WiFi/Mobile Networks Connected!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The four animations are loaded once and captured by the add button listener, so every
        // toggle reuses the same Animation objects.
        Animation showButton = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.show_button);
        Animation hideButton = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.hide_button);
        Animation showLayout = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.show_layout);
        Animation hideLayout = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.hide_layout);

        addFab = (FloatingActionButton) findViewById(R.id.student_inbox_fab_add);
        composeFab = (FloatingActionButton) findViewById(R.id.student_inbox_fab_compose);
        outboxFab = (FloatingActionButton) findViewById(R.id.student_inbox_fab_outbox);
        composeLayout = (LinearLayout) findViewById(R.id.student_inbox_layout_compose);
        outboxLayout = (LinearLayout) findViewById(R.id.student_inbox_layout_outbox);

        addFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu counts as open only when both layouts are visible; any other
                // combination, including the starting state from the layout file, takes the
                // opening branch.
                if (composeLayout.getVisibility() == View.VISIBLE
                        && outboxLayout.getVisibility() == View.VISIBLE)
                {
                    // Closing hides the layouts before starting the hide animations, then restores
                    // full opacity and re-enables the list so rows respond to taps again.
                    composeLayout.setVisibility(View.GONE);
                    outboxLayout.setVisibility(View.GONE);
                    inboxList.setAlpha(1.0f);

                    addFab.startAnimation(hideButton);
                    composeLayout.startAnimation(hideLayout);
                    outboxLayout.startAnimation(hideLayout);

                    inboxList.setEnabled(true);
                }
                else {
                    // Opening starts the show animations before making the layouts visible, dims
                    // the list to 20% opacity and disables it, so rows ignore taps while the menu
                    // is up.
                    addFab.startAnimation(showButton);
                    composeLayout.startAnimation(showLayout);
                    outboxLayout.startAnimation(showLayout);
                    composeLayout.setVisibility(View.VISIBLE);
                    outboxLayout.setVisibility(View.VISIBLE);
                    inboxList.setAlpha(0.2f);

                    inboxList.setEnabled(false);
                }
            }
        });

        composeFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike a row tap, compose finishes the inbox after starting the next screen,
                // which takes the inbox off the back stack.
                if (NetworkChecker.getInstance(getApplicationContext()).isOnline()) {
                    Intent i = new Intent(StudentCommunicationInbox.this, StudentCommunicationCompose.class);
                    startActivity(i);
                    finish();
                }
                else {
                    Toast.makeText(getApplicationContext(), "No WiFi/Mobile Networks Connected!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        outboxFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkChecker.getInstance(getApplicationContext()).isOnline()) {
                    Intent i = new Intent(StudentCommunicationInbox.this, StudentCommunicationOutbox.class);
                    startActivity(i);
                    finish();
                }
                else {
                    Toast.makeText(getApplicationContext(), "No WiFi/Mobile Networks Connected!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Runs whenever this stopped activity returns to the foreground, for example after backing out
     * of the conversation opened from a row. It then starts MenuFrontPage and finishes, so the
     * same instance never shows its list a second time.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        Intent i = new Intent(getApplicationContext(), MenuFrontPage.class);
        startActivity(i);
        finish();
    }
}
