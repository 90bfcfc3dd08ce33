/*
 * Lets a student write a message to a department. A spinner lists five fixed recipients, two text
 * fields take the subject and message, and the send button first requires both fields to be
 * non-blank. A floating add button toggles inbox and outbox shortcuts, dimming and disabling the
 * compose area while they are shown. Back, the toolbar arrow, inbox, outbox and send all ask
 * NetworkChecker whether the device is online, and show a toast instead of leaving when it is not.
 * On creation it resets the student's communication counter, and it jumps to the front menu
 * whenever it is restarted after being stopped.
 */
package com.lormevo.components.activity.student;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lormevo.components.R;
import com.lormevo.components.activity.menu.MenuFrontPage;
import com.lormevo.components.api.ApiClient;
import com.lormevo.components.api.StudentApi;
import com.lormevo.components.utils.PrefKeys;
import com.lormevo.components.utils2.DialogHelper;
import com.lormevo.components.utils2.NetworkChecker;

import java.util.ArrayList;
import java.util.List;

public class StudentCommunicationCompose extends AppCompatActivity {
    public String themeColor = null;
    ImageView backButton;
    FloatingActionButton inboxFab, outboxFab, addFab;
    LinearLayout inboxLayout, outboxLayout, composeLayout;
    Toolbar toolbar;
    SharedPreferences prefs;
    Button composeButton;
    EditText subjectInput, messageInput;
    StudentApi sessionService;
    AlertDialog.Builder dialogBuilder = null;
    Spinner departmentSpinner;

    /**
     * Closes whatever dialog DialogHelper is showing before opening a new one, so repeated taps
     * leave a single dialog; note showDialog takes the message before the title, the reverse of
     * this method's parameters.
     */
    private void showProgress(String title, String message) {
        DialogHelper.dismissDialog();
        DialogHelper.showDialog(this, message, title);
    }

    /**
     * Returns the stored toolbar colour, falling back to colorPrimary, which onCreate uses to tell
     * whether a custom colour was ever saved.
     */
    public int getToolbarColor() {
        return getSharedPreferences("androidx.multidex", MODE_PRIVATE).getInt(PrefKeys.getToolbarColor(), getResources().getColor(R.color.colorPrimary));
    }

    public int getStatusBarColor() {
        return getSharedPreferences("androidx.multidex", MODE_PRIVATE).getInt(PrefKeys.getStatusBarColor(), getResources().getColor(R.color.colorPrimary));
    }

    @Override
    public void onBackPressed() {
        // Offline, the back press is consumed: only a toast appears and the screen stays, so the
        // user cannot leave this way without a connection.
        boolean isNetConnected = NetworkChecker.getInstance(getApplicationContext()).isOnline();
        if (isNetConnected) {
            startActivity(new Intent(getBaseContext(), MenuFrontPage.class));
            finish();
        } else {
            Toast.makeText(getApplicationContext(), "No WiFi/Mobile Networks Connected!", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_communication_compose);
        PrefKeys.applyFontRecursively(this, getWindow().getDecorView().getRootView());

        // initialize API service
        sessionService = ApiClient.getClient().create(StudentApi.class);

        // create dialog builder
        dialogBuilder = new AlertDialog.Builder(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        prefs = getSharedPreferences("androidx.multidex", MODE_PRIVATE);
        themeColor = prefs.getString(PrefKeys.getMenuBackground(), "pink");
        String stdID = prefs.getString(PrefKeys.getLoginPid(), "0");
        stdID = prefs.getString(PrefKeys.getLoginPid(), "0");
        // Resets the counter stored under the student id plus "_Communication", e.g.
        // "1234_Communication", to 0; with no stored id the key becomes "0_Communication".
        prefs.edit().putInt(stdID + "_Communication", 0).apply();

        // Initializing toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Recolours only when the stored colour differs from colorPrimary; if none was saved, or
        // colorPrimary itself was saved, the layout's own toolbar background and the status bar
        // stay as they are.
        if (getToolbarColor() != getResources().getColor(R.color.colorPrimary)) {
            toolbar.setBackgroundColor(getToolbarColor());

            // Window.setStatusBarColor exists from API 21 (Lollipop), so older devices keep their
            // default status bar.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.setStatusBarColor(getStatusBarColor());
            }
        }
        composeButton = (Button) findViewById(R.id.btn_compose);

        TextView title = (TextView) findViewById(R.id.toolbar_title);
        title.setText(R.string.communication_compose_toolbar_title);

        backButton = (ImageView) findViewById(R.id.button_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isNetConnected = NetworkChecker.getInstance(getApplicationContext()).isOnline();
                if (isNetConnected) {
                    Intent intent = new Intent(getBaseContext(), MenuFrontPage.class);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "No WiFi/Mobile Networks Connected!", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // select department to send message
        departmentSpinner = (Spinner) findViewById(R.id.compose_department);

        subjectInput = (EditText) findViewById(R.id.compose_subject);
        messageInput = (EditText) findViewById(R.id.compose_message);

        // BEGIN: populate department names
        List<String> departments = new ArrayList<>();
        // The order of these adds fixes the spinner positions; position 0, "Admin", is selected
        // until the user picks another.
        departments.add("Admin");
        departments.add("Principal");
        departments.add("Class Teacher");
        departments.add("Transport");
        departments.add("Fees Department");
        // Both getView (the closed spinner) and getDropDownView (each row of the open list) are
        // overridden so that every view, including recycled ones, gets the app font each time it
        // is bound.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(StudentCommunicationCompose.this, android.R.layout.simple_spinner_item, departments) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                PrefKeys.applyFontRecursively(getApplicationContext(), view);
                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                PrefKeys.applyFontRecursively(getApplicationContext(), view);
                return view;
            }
        };
        // Drop down layout style
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        departmentSpinner.setAdapter(dataAdapter);
        // END: populate department names

        final Animation animShowButton = AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.show_button);
        // These animations are created once and shared by every toggle of the add button below.
        final Animation animHideButton = AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.hide_button);
        final Animation animShowLayout = AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.show_layout);
        final Animation animHideLayout = AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.hide_layout);

        addFab = (FloatingActionButton) findViewById(R.id.student_compose_fab_add);

        inboxFab = (FloatingActionButton) findViewById(R.id.student_compose_fab_inbox);
        outboxFab = (FloatingActionButton) findViewById(R.id.student_compose_fab_outbox);

        inboxLayout = (LinearLayout) findViewById(R.id.student_compose_layout_inbox);
        outboxLayout = (LinearLayout) findViewById(R.id.student_compose_layout_outbox);
        composeLayout = (LinearLayout) findViewById(R.id.student_communication_compose);

        addFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapsing needs both shortcut layouts visible; if only one is, the else branch
                // shows both again, keeping the pair in step.
                if (inboxLayout.getVisibility() == View.VISIBLE
                        && outboxLayout.getVisibility() == View.VISIBLE) {
                    inboxLayout.setVisibility(View.GONE);
                    outboxLayout.setVisibility(View.GONE);

                    // Restores full opacity and re-enables the compose area that the expand branch
                    // dimmed.
                    composeLayout.setAlpha(1f);
                    addFab.startAnimation(animHideButton);
                    inboxLayout.startAnimation(animHideLayout);
                    outboxLayout.startAnimation(animHideLayout);
                    composeLayout.setEnabled(true);
                } else {
                    addFab.startAnimation(animShowButton);
                    inboxLayout.startAnimation(animShowLayout);
                    outboxLayout.startAnimation(animShowLayout);

                    inboxLayout.setVisibility(View.VISIBLE);
                    outboxLayout.setVisibility(View.VISIBLE);
                    composeLayout.setAlpha(0.2f);
                    composeLayout.setEnabled(false);
                }
            }
        });

        inboxFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isNetConnected = NetworkChecker.getInstance(getApplicationContext()).isOnline();
                if (isNetConnected) {
                    // The progress dialog is shown just before the inbox screen starts and this
                    // one finishes.
                    showProgress("Please wait", "Getting inbox details...");
                    Intent intent = new Intent(getBaseContext(), StudentCommunicationInbox.class);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "No WiFi/Mobile Networks Connected!", Toast.LENGTH_SHORT).show();
                }

            }
        });

        outboxFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isNetConnected = NetworkChecker.getInstance(getApplicationContext()).isOnline();
                if (isNetConnected) {
                    // Mirrors the inbox handler but opens the outbox screen.
                    showProgress("Please wait", "Getting outbox details...");
                    Intent intent = new Intent(getBaseContext(), StudentCommunicationOutbox.class);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "No WiFi/Mobile Networks Connected!", Toast.LENGTH_SHORT).show();
                }

            }
        });

        composeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("compose clicked", "yes");
                // The spinner always holds five items and starts at position 0, so a selection
                // exists here.
                String department = departmentSpinner.getSelectedItem().toString().trim();
                String subject = subjectInput.getText().toString().trim();
                String message = messageInput.getText().toString().trim();

                // check validations for subject and message
                if (TextUtils.isEmpty(subject) || TextUtils.isEmpty(message)) {
                    Toast.makeText(getApplicationContext(), "Please enter both subject and message", Toast.LENGTH_SHORT).show();
                } else {
                    boolean isNetConnected = NetworkChecker.getInstance(getApplicationContext()).isOnline();
                    if (isNetConnected) {
                        showProgress("Please wait", "Message is sending...");
                        // After validation passes and the device is online, a fresh instance of
                        // this screen is started and the current one finishes, so the form comes
                        // back empty.
                        Intent intent = new Intent(getBaseContext(), StudentCommunicationCompose.class);
                        startActivity(intent);
                        finish();               }
                    else {
                        Toast.makeText(getApplicationContext(), "No WiFi/Mobile Networks Connected!", Toast.LENGTH_SHORT).show();
                    }
                }

            }


        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen after it was stopped always sends the user to MenuFrontPage
        // instead.
        startActivity(new Intent(getApplicationContext(), MenuFrontPage.class));
        finish();
    }

}
