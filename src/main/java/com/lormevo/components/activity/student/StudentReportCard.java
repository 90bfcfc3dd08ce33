/*
 * Shows the signed-in student's exams as a one-column list read from the local report card table.
 * onCreate secures the window, checks the login, styles the status bar and toolbar, then reads the
 * student id from the "androidx.multidex" preferences. It queries the exams for that id and hands
 * the built rows, with the id, to ReportCardExamAdapter. Every way out (Back, the toolbar back
 * button, a restart) starts MenuFrontPage and then calls finish, which plays the slide-out
 * transition.
 */
package com.lormevo.components.activity.student;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevo.components.R;
import com.lormevo.components.activity.menu.MenuFrontPage;
import com.lormevo.components.adapters.ReportCardExamAdapter;
import com.lormevo.components.database.ReportCardTable;
import com.lormevo.components.model.DetailItem;
import com.lormevo.components.utils.PrefKeys;
import com.lormevo.components.utils2.SessionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the stored student's exams from the local report card table, newest first. Each row opens
 * the mark analysis or the exam syllabus of that exam (ReportCardExamAdapter).
 */
public class StudentReportCard extends AppCompatActivity {
    Toolbar toolbar;
    SharedPreferences prefs;
    LinearLayout backButton;

    private RecyclerView recyclerView;
    private ReportCardExamAdapter adapter;

    /**
     * Every exit path calls finish, so the slide transition runs however the user leaves.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Back goes to the home screen rather than whatever is below in the task, and this screen is
     * closed.
     */
    @Override
    public void onBackPressed() {
        Intent myIntent = new Intent(getBaseContext(), MenuFrontPage.class);
        startActivity(myIntent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keep screen contents out of screenshots and recents
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_student_report_card);

        SessionManager.requireLogin(getApplicationContext());
        PrefKeys.applyFontRecursively(StudentReportCard.this, getWindow().getDecorView().getRootView());

        // minSdk 21: transparent status bar over the layout
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // A status bar colour set on the window takes effect only while FLAG_TRANSLUCENT_STATUS is
        // off, hence false here before the transparent colour below.
        StudentReportCardAnalysis.setWindowFlag(StudentReportCard.this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView tv = (TextView) findViewById(R.id.toolbar_title);
        tv.setText("Report Card");

        RelativeLayout ll = (RelativeLayout) findViewById(R.id.student_report_card_layout);
        // The layout zooms in once as the screen opens.
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.zoom_enter);
        ll.setAnimation(myAnim);
        ll.animate();
        myAnim.start();

        backButton = (LinearLayout) findViewById(R.id.button_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(getBaseContext(), MenuFrontPage.class);
                startActivity(myIntent);
                finish();
            }
        });

        // The student id comes from the same preferences file the analysis and syllabus screens read.
        prefs = getSharedPreferences("androidx.multidex", Context.MODE_PRIVATE);
        // With no stored login pid the query runs with id "0".
        String studentId = prefs.getString(PrefKeys.getLoginPid(), "0");

        // One row per exam: column 0 is the exam id, 1 its name and 7 all its dates joined by commas,
        // shown as first - last.
        List<DetailItem> exams = new ArrayList<DetailItem>();
        Cursor result = new ReportCardTable(StudentReportCard.this).queryExamsByStudentId(studentId);
        while (result.moveToNext()) {
            DetailItem exam = new DetailItem();
            exam.title = result.getString(0);
            exam.subtitle = result.getString(1);
            // The stored dates are split on commas and only the ends are shown: "d1,d2,d3" gives
            // "d1 - d3", and a single "d1" stays "d1". An empty string splits to one empty
            // element, so dates[0] always exists.
            String[] dates = result.getString(7).split(",");
            exam.detail = dates.length > 1 ? dates[0] + " - " + dates[dates.length - 1] : dates[0];
            exams.add(exam);
        }
        // The rows are already copied into exams, so the cursor can close before the adapter is
        // built.
        result.close();

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // A span count of 1 makes the grid a plain single-column list.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        // The student id goes to the adapter so the screens its rows open use the same student.
        adapter = new ReportCardExamAdapter(StudentReportCard.this, exams, studentId);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Intent myIntent = new Intent(getApplicationContext(), MenuFrontPage.class);
        startActivity(myIntent);
        finish();
    }
}
