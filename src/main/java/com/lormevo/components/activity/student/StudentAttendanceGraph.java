/*
 * Shows the attendance graph screen, with a fixed title and the attendance header image. Its menu
 * button opens StudentAttendance, whose summary row opens this screen. Each finishes itself after
 * starting the other, while the system back key goes to MenuFrontPage.
 */
package com.lormevo.components.activity.student;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lormevo.components.R;
import com.lormevo.components.activity.menu.MenuFrontPage;

public class StudentAttendanceGraph extends AppCompatActivity {

    Toolbar toolbar;
    ImageView topImage;
    ImageView menuButton;

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getBaseContext(), MenuFrontPage.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_attendance_graph);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolBarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolBarTitle.setText("Attendance Graph");
        topImage = (ImageView) findViewById(R.id.top_image);
        topImage.setImageResource(R.drawable.menu_guru_student_attendance);

        // menu_nav_5 is the only control wired here. It returns to the attendance calendar, which
        // reloads all its data in onCreate.
        menuButton = (ImageView) findViewById(R.id.menu_nav_5);
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), StudentAttendance.class);
                startActivity(intent);
                finish();
            }
        });
    }
}
