/*
 * Lists the syllabus entries of one exam for the logged-in student. onCreate sets up the window
 * and an entry animation, reads the exam id and name from the launching intent and the student id
 * from shared preferences, zeroes the per-student report-card counter and wires the back button.
 * It then queries the report-card table for that student and exam, turns each row with a usable
 * value in column 9 into a DetailItem, and hands the list to ReportCardSyllabusAdapter in a
 * one-column grid. Back and the back button open StudentReportCard, and returning to a stopped
 * instance opens MenuFrontPage.
 */
package com.lormevo.components.activity.student;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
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
import com.lormevo.components.adapters.ReportCardSyllabusAdapter;
import com.lormevo.components.activity.menu.MenuFrontPage;
import com.lormevo.components.utils.PrefKeys;
import com.lormevo.components.database.ReportCardTable;
import com.lormevo.components.utils2.FontManager;
import com.lormevo.components.utils2.SessionManager;
import com.lormevo.components.model.DetailItem;

import java.util.ArrayList;
import java.util.List;

public class StudentReportCardSyllabus extends AppCompatActivity {
    Toolbar toolbar;
    SharedPreferences prefs;
    public String themeColor = null;
    LinearLayout backButton;

    private RecyclerView recyclerView;
    private ReportCardSyllabusAdapter adapter;

    /**
     * ORs the bits in when on is true, masks them out otherwise, then writes the attributes back
     * to the window.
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

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onBackPressed() {
        Intent myIntent = new Intent(getBaseContext(), StudentReportCard.class);
        startActivity(myIntent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keep screen contents out of screenshots and recents
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        setContentView (R.layout.activity_student_report_card_syllabus);

        SessionManager.requireLogin(getApplicationContext());
        PrefKeys.applyFontRecursively(StudentReportCardSyllabus.this, getWindow().getDecorView().getRootView());

        // API 19 and 20 get a translucent status bar; from API 21 it is cleared again below and
        // replaced by a transparent colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(StudentReportCardSyllabus.this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Lets the content lay out behind the status bar; the nested check is the same as
                // the outer one.
                this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(StudentReportCardSyllabus.this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // Shared with the other screens; the login id read below defaults to "0" when absent.
        prefs = getSharedPreferences("androidx.multidex", Context.MODE_PRIVATE);
        themeColor = prefs.getString(PrefKeys.getMenuBackground(), "pink");

        // The animation starts before the data loads, so it plays while the list is being filled.
        RelativeLayout ll = (RelativeLayout) findViewById(R.id.student_syllabus_layout);
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.zoom_enter);
        ll.setAnimation(myAnim);
        ll.animate();
        myAnim.start();

        Intent myCallingIntent = getIntent();
        // getStringExtra returns null for a missing extra, and that null id goes to the query as
        // is.
        String clickedExamId = myCallingIntent.getStringExtra("clickedExamId");
        String clickedExamName = myCallingIntent.getStringExtra("clickedExamName");

        TextView examName = (TextView) findViewById(R.id.txt_ename);
        examName.setText(clickedExamName);

        final String studentId = prefs.getString(PrefKeys.getLoginPid(), "0");
        SharedPreferences.Editor prefsEditor = prefs.edit();
        // Resets the "<studentId>_Report Card" counter each time the screen opens.
        prefsEditor.putInt(studentId + "_Report Card", 0).apply();

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        TextView tv = (TextView) findViewById(R.id.toolbar_title);
        tv.setText("Exam Syllabus");

        FontManager.applyDefaultTypeface(StudentReportCardSyllabus.this, tv);

        backButton = (LinearLayout) findViewById(R.id.button_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent myIntent = new Intent(getBaseContext(), StudentReportCard.class);
                startActivity(myIntent);
                finish();
            }
        });

        List<DetailItem> rowListItem = new ArrayList<DetailItem>();
        DetailItem rowItem;

        ReportCardTable reportCardTable = new ReportCardTable(StudentReportCardSyllabus.this);

        // Columns are read by fixed index: 7 subject, 9 the value stored as status, 10 detail, 11
        // time, 12 venue.
        Cursor result = reportCardTable.queryByStudentAndExam(studentId, clickedExamId);

        while (result.moveToNext()) {
             String subjectName = result.getString(7);
             String mark = result.getString(9);
             String applicable = result.getString(10);
             String time = result.getString(11);
             String venue = result.getString(12);

             // Rows whose column 9 is "-" or empty are left out, so subjects without that value do
             // not appear; an empty result gives an empty list.
             if (!mark.equals("-") && !mark.equals("")) {
                 rowItem = new DetailItem();
                 // footer holds the subject name and status holds the column 9 text unchanged.
                 rowItem.footer = subjectName;
                 rowItem.status = mark;

                 rowItem.detail = applicable;
                 rowItem.time = time;
                 rowItem.place = venue;
                 rowListItem.add(rowItem);
             }
        }
        // The cursor is closed once all rows are copied into plain items, so the adapter never
        // touches it.
        result.close();

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // use a grid layout manager
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));

        // specify an adapter
        adapter = new ReportCardSyllabusAdapter(getApplicationContext(), rowListItem);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Intent myIntent = new Intent(getApplicationContext(), MenuFrontPage.class);
        startActivity(myIntent);
        finish(); // call this to finish the current activity
    }
}
