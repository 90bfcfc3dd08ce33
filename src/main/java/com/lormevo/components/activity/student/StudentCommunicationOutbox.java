/*
 * Shows the student's sent messages as a list of fixed five-string rows given to InboxAdapter2,
 * mirroring the inbox screen with compose and inbox buttons in its floating menu. Tapping a row
 * opens StudentCommunicationOutboxConversation and keeps this activity, while the compose and
 * inbox buttons start their screen and finish this one. Each of these moves first checks
 * NetworkChecker and shows a toast when offline. Toolbar colours are read from the shared
 * "androidx.multidex" preferences, and the back key, the back arrow and a restart all send the
 * user to MenuFrontPage.
 */
package com.lormevo.components.activity.student;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lormevo.components.R;
import com.lormevo.components.adapters.InboxAdapter2;
import com.lormevo.components.activity.menu.MenuFrontPage;
import com.lormevo.components.utils.PrefKeys;
import com.lormevo.components.api.ApiClient;
import com.lormevo.components.api.StudentApi;
import com.lormevo.components.utils2.DialogHelper;
import com.lormevo.components.utils2.NetworkChecker;

import java.util.ArrayList;
import java.util.List;

public class StudentCommunicationOutbox extends AppCompatActivity {
    Toolbar toolbar;
    SharedPreferences preferences;
    public String themeName = null;

    private FloatingActionButton addFab;
    private FloatingActionButton composeFab;
    private FloatingActionButton inboxFab;
    private LinearLayout composeLayout;
    private LinearLayout inboxLayout;
    private ListView outboxListView;

    ImageView backButton;

    StudentApi service;
    String studentId;
    AlertDialog.Builder dialogBuilder = null;

    /**
     * Dismisses whatever DialogHelper currently shows before opening the new dialog.
     * DialogHelper.showDialog takes the message before the title, so the two parameters swap
     * places in the call.
     */
    private void showProgressDialog(String title, String message) {
        DialogHelper.dismissDialog();
        DialogHelper.showDialog(this, message, title);
    }

    /**
     * Returns the saved toolbar colour with colorPrimary as fallback; onCreate takes equality with
     * colorPrimary to mean no custom colour is set.
     */
    public int getToolbarColor() {
        return getSharedPreferences("androidx.multidex", 0).getInt(PrefKeys.getToolbarColor(), getResources().getColor(R.color.colorPrimary));
    }

    /**
     * Same lookup for the status bar colour, used only when the toolbar colour has been
     * customised.
     */
    public int getStatusBarColor() {
        return getSharedPreferences("androidx.multidex", 0).getInt(PrefKeys.getStatusBarColor(), getResources().getColor(R.color.colorPrimary));
    }

    /**
     * Back always starts a new MenuFrontPage and finishes this activity, instead of popping the
     * back stack.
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
        setContentView(R.layout.activity_student_communication_outbox);

        service = ApiClient.getClient().create(StudentApi.class);
        dialogBuilder = new AlertDialog.Builder(this);

        // Applies the app font to the whole view tree, so it must follow setContentView.
        PrefKeys.applyFontRecursively(this, getWindow().getDecorView().getRootView());

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        preferences = getSharedPreferences("androidx.multidex", 0);
        themeName = preferences.getString(PrefKeys.getMenuBackground(), "pink");
        studentId = preferences.getString(PrefKeys.getLoginPid(),"0");

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Both colours are applied only when the toolbar colour differs from colorPrimary. The
        // status bar call needs Lollipop or later, hence the version check.
        if (getToolbarColor() != getResources().getColor(R.color.colorPrimary)) {
            toolbar.setBackgroundColor(getToolbarColor());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getStatusBarColor());
            }
        }

        TextView textView = (TextView) findViewById(R.id.toolbar_title);
        textView.setText(R.string.communication_outbox_toolbar_title);
        backButton = (ImageView) findViewById(R.id.button_back);
        // Same destination as onBackPressed.
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(getBaseContext(), MenuFrontPage.class);
                startActivity(i);
                finish();
            }
        });

        String studentId = preferences.getString(PrefKeys.getLoginPid(), "0");
        // Sample outbox entries
        ArrayList<String[]> array = new ArrayList<>();
        List<String[]> responses = new ArrayList<>();

        // Rows use the same five-string shape as the inbox, and every row here ends in "no"; they
        // reach InboxAdapter2 in this order, with the repeats kept.
        array.add(new String[]{"Transport", "Transport", "12 Nov 2016", "Ok sir. I will check", "no"});
        array.add(new String[]{"Admin", "Admin", "01 Aug 2016", "School uniform did not give", "no"});
        array.add(new String[]{"Fees", "Fees Department", "12 Jan 2017", "Fee due is there.", "no"});
        array.add(new String[]{"Teacher", "Teacher", "12 Nov 2016", "Missed hindi book", "no"});
        array.add(new String[]{"Transport", "Transport", "12 Nov 2016", "Ok sir. I will check", "no"});
        array.add(new String[]{"Admin", "Admin", "01 Jun 2016", "Ok sir. I will check", "no"});
        array.add(new String[]{"Fees", "Fees Department", "12 Nov 2016", "Fee due is there.", "no"});
        array.add(new String[]{"Teacher", "Teacher", "12 Nov 2016", "Missed hindi book", "no"});

        outboxListView = (ListView) findViewById(R.id.communication_outbox_list_view);
        final InboxAdapter2 adapter = new InboxAdapter2(this, array);
        outboxListView.setAdapter(adapter);

        // The intent carries no extras, so each row opens the same conversation. This activity
        // stays on the back stack, and returning to it triggers onRestart.
        outboxListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (NetworkChecker.getInstance(getApplicationContext()).isOnline()) {
                    Intent i = new Intent(getBaseContext(), StudentCommunicationOutboxConversation.class);
                    startActivity(i);
                }
                else {
                    Toast.makeText(getApplicationContext(), "No WiFi/Mobile Networks Connected!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Loaded once and captured by the add button listener, so each toggle reuses these
        // Animation objects.
        Animation showButton = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.show_button);
        Animation hideButton = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.hide_button);
        Animation showLayout = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.show_layout);
        Animation hideLayout = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.hide_layout);

        addFab = (FloatingActionButton) findViewById(R.id.student_outbox_fab_add);
        composeFab = (FloatingActionButton) findViewById(R.id.student_outbox_fab_compose);
        inboxFab = (FloatingActionButton) findViewById(R.id.student_outbox_fab_inbox);
        composeLayout = (LinearLayout) findViewById(R.id.student_outbox_layout_compose);
        inboxLayout = (LinearLayout) findViewById(R.id.student_outbox_layout_inbox);

        addFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu counts as open only when both layouts are visible; anything else,
                // including the starting state, opens it.
                if (composeLayout.getVisibility() == View.VISIBLE
                        && inboxLayout.getVisibility() == View.VISIBLE)
                {
                    // Closing hides the layouts, starts the hide animations, restores full opacity
                    // and re-enables the list so row taps work again.
                    composeLayout.setVisibility(View.GONE);
                    inboxLayout.setVisibility(View.GONE);
                    outboxListView.setAlpha(1.0f);

                    addFab.startAnimation(hideButton);
                    composeLayout.startAnimation(hideLayout);
                    inboxLayout.startAnimation(hideLayout);

                    outboxListView.setEnabled(true);

                }
                else {
                    // Opening starts the show animations before making the layouts visible, dims
                    // the list to 20% opacity and disables it, so rows ignore taps while the menu
                    // is shown.
                    addFab.startAnimation(showButton);
                    composeLayout.startAnimation(showLayout);
                    inboxLayout.startAnimation(showLayout);
                    composeLayout.setVisibility(View.VISIBLE);
                    inboxLayout.setVisibility(View.VISIBLE);
                    outboxListView.setAlpha(0.2f);

                    outboxListView.setEnabled(false);
                }
            }
        });

        composeFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Compose replaces this screen: it is started and then this activity is finished,
                // taking the outbox off the back stack.
                if (NetworkChecker.getInstance(getApplicationContext()).isOnline()) {
                    Intent i = new Intent(StudentCommunicationOutbox.this, StudentCommunicationCompose.class);
                    startActivity(i);
                    finish();
                }
                else {
                    Toast.makeText(getApplicationContext(), "No WiFi/Mobile Networks Connected!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        inboxFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkChecker.getInstance(getApplicationContext()).isOnline()) {
                    // The progress dialog is opened on this activity just before the inbox is
                    // started and this activity is finished.
                    showProgressDialog("Please wait", "Getting inbox details...");
                    Intent i = new Intent(getBaseContext(), StudentCommunicationInbox.class);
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
     * Runs whenever this stopped activity comes back, for example after leaving a conversation
     * opened from a row. It then redirects to MenuFrontPage and finishes.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        Intent i = new Intent(getApplicationContext(), MenuFrontPage.class);
        startActivity(i);
        finish();
    }
}
