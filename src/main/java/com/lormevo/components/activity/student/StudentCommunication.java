/*
 * Shows a directory of six contact entries. Five of them open StudentCommunicationChat, and the
 * complaint entry opens StudentCommunicationComplaints. Every navigation starts the next screen
 * and finishes this one, so this screen is not left on the back stack. Opening the screen resets
 * the "<pid>_Communication" counter in shared preferences to 0. Back and restart both lead to
 * MenuFrontPage.
 */
package com.lormevo.components.activity.student;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lormevo.components.R;
import com.lormevo.components.activity.menu.MenuFrontPage;
import com.lormevo.components.utils.PrefKeys;

public class StudentCommunication extends AppCompatActivity {
    LinearLayout adminLayout, academicLayout, transportLayout, principalLayout, classTeacherLayout, complaintLayout;
    Toolbar toolbar;
    ImageView backButton;
    SharedPreferences prefs;

    @Override
    public void onBackPressed() {
        // Back opens MenuFrontPage directly rather than returning to whatever was below.
        Intent intent2 = new Intent(getBaseContext(), MenuFrontPage.class);
        startActivity(intent2);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_communication);
        PrefKeys.applyFontRecursively(this, getWindow().getDecorView().getRootView());
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        prefs = getSharedPreferences("androidx.multidex", 0);
        // Only stored in the field. The default is "pink" when no menu background is saved.
        themeColor = prefs.getString(PrefKeys.getMenuBackground(), "pink");

        // With no stored login pid, the key becomes "0_Communication".
        String pid = prefs.getString(PrefKeys.getLoginPid(), "0");
        SharedPreferences.Editor editor = prefs.edit();
        // The counter for this pid is reset to 0 each time the screen is created. apply writes it
        // asynchronously.
        editor.putInt(pid+"_Communication", 0).apply();

        TextView title = findViewById(R.id.toolbar_title);
        title.setText(R.string.communication);
        // Here the back control is an ImageView, and its click does the same as onBackPressed.
        backButton = (ImageView) findViewById(R.id.button_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent2 = new Intent(getBaseContext(), MenuFrontPage.class);
                startActivity(intent2);
                finish();
            }
        });

        adminLayout = (LinearLayout) findViewById(R.id.dir_admin);
        academicLayout = (LinearLayout) findViewById(R.id.dir_academic);
        transportLayout = (LinearLayout) findViewById(R.id.dir_transport);
        principalLayout = (LinearLayout) findViewById(R.id.dir_principal);
        classTeacherLayout = (LinearLayout) findViewById(R.id.dir_class_teacher);
        complaintLayout = (LinearLayout) findViewById(R.id.dir_complaint);

        // The admin, academic, transport, principal and class-teacher entries all build the same
        // intent with no extras. StudentCommunicationChat therefore receives identical input
        // whichever of them is tapped.
        adminLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent2 = new Intent(getBaseContext(), StudentCommunicationChat.class);
                startActivity(intent2);
                finish();
            }
        });

        academicLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent2 = new Intent(getBaseContext(), StudentCommunicationChat.class);
                startActivity(intent2);
                finish();
            }
        });

        transportLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent2 = new Intent(getBaseContext(), StudentCommunicationChat.class);
                startActivity(intent2);
                finish();
            }
        });

        principalLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent2 = new Intent(getBaseContext(), StudentCommunicationChat.class);
                startActivity(intent2);
                finish();
            }
        });

        classTeacherLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent2 = new Intent(getBaseContext(), StudentCommunicationChat.class);
                startActivity(intent2);
                finish();
            }
        });

        // Only the complaint entry leads to StudentCommunicationComplaints.
        complaintLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent2 = new Intent(getBaseContext(), StudentCommunicationComplaints.class);
                startActivity(intent2);
                finish();
            }
        });
    }

    /**
     * Returning from the stopped state opens MenuFrontPage and finishes, so this screen is not
     * resumed.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
            Intent intent1 = new Intent(getApplicationContext(), MenuFrontPage.class);
            startActivity(intent1);
            finish();
    }

    public String themeColor = null;
}
