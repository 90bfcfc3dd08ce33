/*
 * Shows the logged-in student's results for one exam as a bar chart of marks per subject, a list
 * of per-subject ratings and comments, and an overall average and grade. onCreate sets up the
 * window, reads the exam id and name from the launching intent and the student id from shared
 * preferences, zeroes a per-student counter, wires the back button and then calls
 * loadMarkAnalysis. loadMarkAnalysis queries the report-card table twice with the same student and
 * exam ids: the first pass builds the chart entries and the second builds the list rows and picks
 * the overall figures. Back and the back button open StudentReportCard, while returning to a
 * stopped instance opens MenuFrontPage instead.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.lormevo.components.R;
import com.lormevo.components.adapters.ReportCardAnalysisAdapter;
import com.lormevo.components.activity.menu.MenuFrontPage;
import com.lormevo.components.utils.PrefKeys;
import com.lormevo.components.database.ReportCardTable;
import com.lormevo.components.utils2.FontManager;
import com.lormevo.components.utils2.SessionManager;
import com.lormevo.components.model.RatingItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class StudentReportCardAnalysis extends AppCompatActivity {
    Toolbar toolbar;
    SharedPreferences prefs;
    public String themeColor = null;
    LinearLayout backButton;

    private RecyclerView recyclerView;
    private ReportCardAnalysisAdapter adapter;

    private static Random random = new Random();

    private boolean isActive = false;

    /**
     * Reads prefs, so it must run after onCreate has assigned prefs; a missing login id falls back
     * to "0". Cursor columns are read by fixed index: 7 subject name, 13 mark, 16 remark, 18
     * comments, 27 average percentage, 28 grade.
     */
    private void loadMarkAnalysis(String clickedExamId) {
        String studentId = prefs.getString(PrefKeys.getLoginPid(), "0");

        BarChart barChart = (BarChart) findViewById(R.id.barChart);
        ArrayList<BarEntry> entries = new ArrayList<>();

        ReportCardTable reportCardTable = new ReportCardTable(StudentReportCardAnalysis.this);

        Cursor result = reportCardTable.queryByStudentAndExam(studentId, clickedExamId);

        int countId = 0;
        while (result.moveToNext()) {
              String mark = result.getString(13);
              String subject_name = result.getString(7);

              // Rows whose mark is "-" or empty are skipped before countId grows, so bars sit at x
              // = 1, 2, 3 with no gaps; marks "78", "-", "ab" give entries (1, 78) and (2, 0).
              if (!mark.equals("-") && !mark.equals("")) {
                  countId += 1;

                  // absent marks count as zero
                  if (mark.equals("a") || mark.equals("A") || mark.equals("ab") || mark.equals("AB") || mark.equals("Ab")){
                      mark = "0";
                  }

                  // Only the listed absent spellings are mapped to zero; any other mark text must
                  // parse as a float.
                  entries.add(new BarEntry(countId, Float.parseFloat(mark)));
              }
        }

        // Eight colours for the bars; the chart library reuses dataset colours by index modulo
        // their count, so a ninth subject gets the first colour again.
        int barColors[] = {
                ColorTemplate.rgb("#03A9F4"),
                ColorTemplate.rgb("#FF5722"),
                ColorTemplate.rgb("#FFEB3B"),
                ColorTemplate.rgb("#3F51B5"),
                ColorTemplate.rgb("#2ecc71"),
                ColorTemplate.rgb("#f1c40f"),
                ColorTemplate.rgb("#e74c3c"),
                ColorTemplate.rgb("#3498db")
        };

        // Colour resource ids for the list rows, fifteen entries with the first id repeated at the
        // end; a row picks one by its 1-based position, so the 16th row wraps back to index 0.
        int markColorRaw[] = {
                R.color.light_blue_500,
                R.color.orange_500,
                R.color.yellow_500,
                R.color.indigo_500,
                R.color.blue_500,
                R.color.green_500,
                R.color.pink_500,
                R.color.cyan_500,
                R.color.deep_orange_200,
                R.color.teal_400,
                R.color.quantum_yellow500,
                R.color.red_500,
                R.color.grey_500,
                R.color.quantum_amber800,
                R.color.light_blue_500,
        };

        // "Subjects" is the legend label of the single dataset.
        BarDataSet bardataset = new BarDataSet(entries, "Subjects");

        bardataset.setColors(barColors);
        bardataset.setValueTextColor(Color.BLACK);
        bardataset.setValueTextSize(16f);
        BarData data = new BarData(bardataset);
        barChart.setFitBars(true);
        barChart.setData(data);

        barChart.getDescription().setText("Mark Analysis");
        // The bars grow vertically over 2000 ms.
        barChart.animateY(2000);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // use a grid layout manager
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));

        // specify an adapter
        List<RatingItem> rowListItem = new ArrayList<RatingItem>();
        RatingItem rowItem;

        // Defaults shown when no row has a usable mark: the average text becomes "0.0 %" and the
        // grade "-".
        float averageMarkPercentage =  Float.parseFloat("0");
        String finalGrade = "-";
        int countId1 = 0;

        // The first cursor is closed before the same query runs again for the list pass.
        result.close();

        result = reportCardTable.queryByStudentAndExam(studentId, clickedExamId);
        while (result.moveToNext()) {
            String mark = result.getString(13);
            String subject_name = result.getString(7);
            String remark = result.getString(16);
            String comments = result.getString(18);

            // Uses the same mark filter as the chart pass, so list rows and bars match one to one.
            if (!mark.equals("-") && !mark.equals("")) {
                String averageMarkPercentage1 = result.getString(27);
                // Each kept row overwrites the overall figures, so the last kept row wins; the
                // grade is taken as stored, while a "-" or empty average keeps the previous value.
                finalGrade = result.getString(28);

                if (!averageMarkPercentage1.equals("-") && !averageMarkPercentage1.equals("")) {
                    averageMarkPercentage = Float.parseFloat(averageMarkPercentage1);
                }

                float currentRemark = 0.0f;

                // The remark column becomes the row's float rating, 0 when it is "-" or empty.
                if (!remark.equals("-") && !remark.equals("")) {
                    currentRemark = Float.parseFloat(result.getString(16));
                }

                countId1 += 1;

                rowItem = new RatingItem();

                rowItem.title = subject_name;
                rowItem.rating = currentRemark;
                rowItem.comment = comments;
                // subtitle carries a colour resource id as decimal text; the adapter receives it
                // as a string.
                rowItem.subtitle = String.valueOf(markColorRaw[(countId1 - 1) % markColorRaw.length]);

                rowListItem.add(rowItem);
            }
        }
        result.close();

        TextView overallAverage = (TextView) findViewById(R.id.overall_average);
        TextView overallGrade = (TextView) findViewById(R.id.overall_grade);

        ProgressBar averageProgressBar = (ProgressBar) findViewById(R.id.overall_average_progress);

        // The float prints with at least one decimal, so 78.5 shows "78.5 %" and 80 shows "80.0
        // %".
        overallAverage.setText(averageMarkPercentage + " %");
        overallGrade.setText(finalGrade);

        // The cast truncates, so an average of 78.9 sets progress 78.
        averageProgressBar.setProgress((int) averageMarkPercentage);

        adapter = new ReportCardAnalysisAdapter(getApplicationContext(), rowListItem);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new ReportCardAnalysisAdapter.OnAnalysisClickListener() {
            @Override
            public void onItemClick(View view, RatingItem model, int position) {
            }
        });
    }

    /**
     * Sets or clears the given bits in the window's layout flags and reapplies the whole attribute
     * set, leaving the other flags as they were.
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

        setContentView (R.layout.activity_student_report_card_analysis);

        SessionManager.requireLogin(getApplicationContext());
        PrefKeys.applyFontRecursively(StudentReportCardAnalysis.this, getWindow().getDecorView().getRootView());

        // On API 19 and 20 the status bar is made translucent so content can draw under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(StudentReportCardAnalysis.this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Lets the layout extend behind the status bar; the inner check repeats the outer
                // one.
                this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }

        // From API 21 the translucent flag is cleared again and the status bar is painted
        // transparent instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(StudentReportCardAnalysis.this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // The same preferences file is read by the other screens here for theme, login id and
        // counters.
        prefs = getSharedPreferences("androidx.multidex", Context.MODE_PRIVATE);
        themeColor = prefs.getString(PrefKeys.getMenuBackground(), "pink");

        Intent myCallingIntent = getIntent();
        // Both extras are null when the caller did not set them; the id is passed unchanged to the
        // query.
        String clickedExamId = myCallingIntent.getStringExtra("clickedExamId");
        String clickedExamName = myCallingIntent.getStringExtra("clickedExamName");

        final String studentId = prefs.getString(PrefKeys.getLoginPid(), "0");
        SharedPreferences.Editor prefsEditor = prefs.edit();
        // Resets the "<studentId>_Report Card" counter each time the screen opens; id "42" uses the
        // key "42_Report Card". apply writes in the background.
        prefsEditor.putInt(studentId + "_Report Card", 0).apply();

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        TextView examName = (TextView) findViewById(R.id.txt_ename);
        examName.setText(clickedExamName);

        TextView tv = (TextView) findViewById(R.id.toolbar_title);
        tv.setText("Report Card Analysis");

        FontManager.applyDefaultTypeface(StudentReportCardAnalysis.this, tv);

        RelativeLayout ll = (RelativeLayout) findViewById(R.id.rpc_analysis_layout);

        // The zoom-in animation is attached to the root layout and started at once.
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.zoom_enter);
        ll.setAnimation(myAnim);
        ll.animate();
        myAnim.start();

        backButton = (LinearLayout) findViewById(R.id.button_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent myIntent = new Intent(getBaseContext(), StudentReportCard.class);
                startActivity(myIntent);
                finish();
            }
        });

        // Runs last, after the layout is inflated and prefs is loaded, because it looks up views
        // and reads the login id.
        loadMarkAnalysis(clickedExamId);
    }

    @Override
    protected void onRestart() {
        // Coming back to a stopped instance does not reshow it; it jumps to MenuFrontPage and
        // closes this one.
        super.onRestart();
        Intent myIntent = new Intent(getApplicationContext(), MenuFrontPage.class);
        startActivity(myIntent);
        finish(); // call this to finish the current activity
    }
}
