/*
 * Shows a student's attendance as a month calendar grid, together with summary figures for that
 * month, all read through the attendance and student DAO cursors. onCreate loads every attendance
 * row for the logged-in student into the static AttendanceRecord.records list and a set of
 * parallel per-row lists. It builds a CalendarAdapter over those records and fills the summary
 * texts for the month the screen opens on. The previous and next arrows move currentCalendar by
 * one month and call refreshCalendar, which checks that the month is in range before querying it
 * again and rebuilding the grid. Tapping a present day shows its punch times, and restarting the
 * activity sends the user to PIN verification.
 */
package com.lormevo.components.activity.student;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lormevo.components.R;
import com.lormevo.components.activity.menu.MenuFrontPage;
import com.lormevo.components.activity.verification.VerificationPin;
import com.lormevo.components.adapters.CalendarAdapter;
import com.lormevo.components.database.AttendanceDao;
import com.lormevo.components.database.StudentDao;
import com.lormevo.components.utils2.AttendanceRecord;
import com.lormevo.components.utils2.SessionManager;
import com.lormevo.components.utils.PrefKeys;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class StudentAttendance extends AppCompatActivity {

    public String themeName = null;
    /**
     * Maps each month key from cursor column 2 to its label from column 3; a later row with the
     * same key replaces the earlier label.
     */
    HashMap<String, String> dateLookup = new HashMap<>();
    /**
     * These lists are filled in parallel, one entry per cursor row in onCreate, so the same index
     * in each list describes the same row. A month key repeats once per row of that month, so
     * indexOf returns that month's first row.
     */
    ArrayList<String> monthKeys;
    ArrayList<String> monthLabels;
    ArrayList<String> holidayCounts;
    ArrayList<String> totalHours;
    ArrayList<String> absentCounts;
    ArrayList<String> lateCounts;
    ArrayList<String> attendancePercents;
    ArrayList<String> leaveCounts;
    ArrayList<String> statusRemarks;
    ArrayList<String> scoreValues;
    AttendanceDao attendanceRepository;
    SharedPreferences prefs;
    Toolbar toolbar;
    ImageView topImage;
    LinearLayout backButton;
    /**
     * The month the grid shows. nextMonth and previousMonth change it in place, and
     * refreshCalendar reads it to choose which month to query; it is also handed to the
     * CalendarAdapter constructor.
     */
    public Calendar currentCalendar;
    public Calendar calendarCopy;
    private CalendarAdapter calendarAdapter;
    private TextView monthTitle;
    /**
     * month and year hold the displayed month as a 1-based number and its year; currentMonth and
     * currentYear are set once in onCreate to the month the screen opened on.
     */
    int month, year, currentMonth, currentYear;
    AlertDialog.Builder progressDialog = null;

    TextView workingDaysText, presentDaysText, holidaysText, absentDaysText, totalWorkingDaysText, totalPresentDaysText, annualPercentageText;

    /**
     * Sets or clears the given bits in the window's layout flags; the params are written back
     * through setAttributes, because editing the returned object alone does not reach the window.
     */
    public static void setWindowFlag(Activity mCon, final int bits, boolean on) {
        Window win = mCon.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on)
            winParams.flags |= bits;
        else
            winParams.flags &= ~bits;
        win.setAttributes(winParams);
    }

    /**
     * totalPunchTimes holds comma-separated entries of the form label-time. With one entry, only
     * the IN or OUT row matching its label is shown. With two entries, the first entry's time goes
     * to the in row and the second's to the out row, whatever their labels. E.g.
     * "IN-09:05,OUT-15:30" shows in 09:05 and out 15:30. Any other entry count leaves the rows as
     * the layout defines them.
     */
    private void showPunchDialog(String totalPunchTimes, String punchDate) {
        final Dialog dialog = new Dialog(StudentAttendance.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View dialogView = getLayoutInflater().inflate(R.layout.item_attendance_dialog, null);
        LinearLayout linearInTime = dialogView.findViewById(R.id.linear_in_time);
        LinearLayout linearOutTime = dialogView.findViewById(R.id.linear_out_time);
        TextView textInTime = dialogView.findViewById(R.id.in_time);
        TextView textOutTime = dialogView.findViewById(R.id.out_time);
        TextView textDate = dialogView.findViewById(R.id.bottom_date);

        textDate.setText(punchDate);

        String[] punchTimes = totalPunchTimes.split(",");
        int punchTimeslength = punchTimes.length;

        if (punchTimeslength == 1) {
            // split("-") splits on every dash, so temp[1] is the text between the first and second
            // dash; an entry without a dash has no temp[1] and throws.
            String[] temp = punchTimes[0].split("-");
            String inOrOut = temp[0].trim();

            if (inOrOut.equals("IN")) {
                textOutTime.setText("");
                linearInTime.setVisibility(View.VISIBLE);
                linearOutTime.setVisibility(View.GONE);
                textInTime.setText(temp[1]);
            }
            if (inOrOut.equals("OUT")) {
                textInTime.setText("");
                linearInTime.setVisibility(View.GONE);
                linearOutTime.setVisibility(View.VISIBLE);
                textOutTime.setText(temp[1]);
            }
        }

        if (punchTimeslength == 2) {
            String[] temp0 = punchTimes[0].split("-");
            String[] temp1 = punchTimes[1].split("-");

            linearInTime.setVisibility(View.VISIBLE);
            linearOutTime.setVisibility(View.VISIBLE);
            textInTime.setText(temp0[1]);
            textOutTime.setText(temp1[1]);
        }

        dialog.setContentView(dialogView);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setCancelable(true);
        // The close button is looked up on the dialog only after setContentView, since before that
        // the dialog has no content view to search.
        View close = dialog.findViewById(R.id.bt_close);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Moves the displayed month forward by one, then redraws. In December, the maximum month, it
     * jumps to the 1st of January of the next year. Otherwise the day is set to 1 before the month
     * changes, so that from the 31st the lenient Calendar does not spill past a shorter next month
     * into the one after it.
     */
    protected void nextMonth() {
        if (currentCalendar.get(Calendar.MONTH) == currentCalendar
                .getActualMaximum(Calendar.MONTH)) {
            currentCalendar.set((currentCalendar.get(Calendar.YEAR) + 1),
                    currentCalendar.getActualMinimum(Calendar.MONTH), 1);
        } else {
            currentCalendar.set(Calendar.DAY_OF_MONTH, 1);
            currentCalendar.set(Calendar.MONTH,
                    currentCalendar.get(Calendar.MONTH) + 1);
        }
        refreshCalendar();
    }

    /**
     * Mirrors nextMonth. January goes to December 1 of the previous year; other months set day 1
     * first and then step back, so that a 31st does not roll forward again past a shorter month.
     */
    protected void previousMonth() {
        if (currentCalendar.get(Calendar.MONTH) == currentCalendar
                .getActualMinimum(Calendar.MONTH)) {
            currentCalendar.set((currentCalendar.get(Calendar.YEAR) - 1),
                    currentCalendar.getActualMaximum(Calendar.MONTH), 1);
        } else {
            currentCalendar.set(Calendar.DAY_OF_MONTH, 1);
            currentCalendar.set(Calendar.MONTH,
                    currentCalendar.get(Calendar.MONTH) - 1);
        }
        refreshCalendar();
    }

    /**
     * Redraws for currentCalendar only when the month passes the range checks; otherwise it shows
     * a toast and leaves the texts and grid unchanged. currentCalendar is not moved back in that
     * case, because the month arrows have already changed it before calling here.
     */
    public void refreshCalendar() {
        String backDate = "";
        String forwardDate = "";
        StudentDao repository = new StudentDao(StudentAttendance.this);
        // Only the last summary row's columns 5 and 6 survive this loop; with no rows both stay
        // "".
        Cursor cursor = repository.queryStudentSummary(prefs.getString(PrefKeys.getLoginPid(), "0"));
        while (cursor.moveToNext()) {
            backDate = cursor.getString(5);
            forwardDate = cursor.getString(6);
        }
        cursor.close();
        // The month is accepted only when compareToFirstDay is positive and compareWithBackDate is
        // not negative. With no back date, check2 stays 0, so only the first test decides.
        int check = calendarAdapter.compareToFirstDay();
        int check2 = 0;
        boolean boo = backDate.equals("");
        if (!boo)
            check2 = calendarAdapter.compareWithBackDate(backDate);

        if (check > 0 && check2 >= 0 ) {

            // Calendar months are 0-based, hence the +1; months below 10 get a leading zero, e.g.
            // Calendar month 2 becomes "03" and the query key "03-" followed by the year, the same
            // form onCreate builds.
            month = currentCalendar.get(Calendar.MONTH) + 1;
            year = currentCalendar.get(Calendar.YEAR);

            String sMonth = String.valueOf(month);
            String sYear = String.valueOf(year);

            if (month < 10)
                sMonth = "0" + month;

            String monthAttendance = sMonth + "-" + sYear;
            String studentID = prefs.getString(PrefKeys.getLoginPid(), "0");

            Cursor cursor2 = attendanceRepository.queryByStudentAndMonth(studentID, monthAttendance);
            float totAbsentdays = 0;
            int holidays = 0;
            // Scans the month's rows: each "holiday" row adds 1 to holidays, each "absent" row
            // adds its column 11 value, and the row with status "-" fills the summary texts.
            // Column 11 is parsed on every row before the status is checked, so a non-numeric
            // value on any row makes parseFloat throw.
            while (cursor2.moveToNext()) {

                String status1 = cursor2.getString(3);
                String actualWorkingDays = cursor2.getString(5);
                String presentDays = cursor2.getString(6);
                float absentdays = Float.parseFloat(cursor2.getString(11));
                String month_TotalWorkingDays = cursor2.getString(8);
                String month_AbsentWorkingDays = cursor2.getString(9);
                String month_AttendancePer = cursor2.getString(10);

                if (status1.equals("holiday")) {
                    holidays += 1;
                }
                if (status1.equals("absent")) {
                    totAbsentdays += absentdays;
                }
                if (status1.equals("-")) {
                    workingDaysText.setText(actualWorkingDays);
                    presentDaysText.setText(presentDays);
                    totalWorkingDaysText.setText("Total No of Working Days: " + month_TotalWorkingDays);
                    totalPresentDaysText.setText("Total No of Present Days: " + month_AbsentWorkingDays);
                    annualPercentageText.setText(month_AttendancePer + " %");
                }
            }
            cursor2.close();
            // The absent total is a float and prints with a decimal, e.g. two half days and one
            // full day give "2.0".
            absentDaysText.setText(String.valueOf(totAbsentdays));
            holidaysText.setText(String.valueOf(holidays));

            CharSequence month = DateFormat.format("MM", currentCalendar);
            CharSequence year = DateFormat.format("yyyy", currentCalendar);
            String monthYear = month + "-" + year;

            boolean contains = dateLookup.containsKey(monthYear);
            int index = monthKeys.indexOf(monthYear);

            // The adapter is rebuilt first and then notified, so the GridView asks for its cells
            // again for the new month; the title then shows the full month name and year.
            calendarAdapter.buildCalendar();
            calendarAdapter.notifyDataSetChanged();
            monthTitle.setText(DateFormat.format("MMMM yyyy", currentCalendar));

            String totalHoursdays = "";
            String atnperc = "";
            if (index != -1) {
                atnperc = attendancePercents.get(index);
                totalHoursdays = totalHours.get(index);

                // BigDecimal rounds half-up to two places, e.g. "87.456" becomes "87.46".
                // doubleValue drops trailing zeros, so "90" becomes "90.0". A non-numeric string
                // makes the BigDecimal constructor throw.
                atnperc = String.valueOf(new BigDecimal(atnperc).setScale(2, RoundingMode.HALF_UP).doubleValue());
                totalHoursdays = String.valueOf(new BigDecimal(totalHoursdays).setScale(2, RoundingMode.HALF_UP).doubleValue());
            }

        } else {
            Toast.makeText(getApplicationContext(),"Data available only up to current month...!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish of this activity plays the slide-left transition, including the ones from
        // the back handlers and the summary row.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getBaseContext(), MenuFrontPage.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // blocks screenshots and screen recording
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_student_attendance);

        SessionManager.requireLogin(getApplicationContext());
        PrefKeys.applyFontRecursively(this, getWindow().getDecorView().getRootView());

        // The status bar is made translucent only on API 19 and 20. From Lollipop on, that flag is
        // cleared and the status bar color is set to transparent. In both cases the
        // layout-fullscreen visibility flags let the content draw behind the status bar.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
                Build.VERSION.SDK_INT <Build.VERSION_CODES.LOLLIPOP)
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        prefs = getSharedPreferences("androidx.multidex", MODE_PRIVATE);
        themeName = prefs.getString(PrefKeys.getMenuBackground(), "pink");

        RelativeLayout attendance_layout = (RelativeLayout) findViewById(R.id.attendance_layout);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.zoom_enter);
        attendance_layout.setAnimation(animation);
        attendance_layout.animate();
        animation.start();

        String loginId = prefs.getString(PrefKeys.getLoginPid(), "0");
        // Stores 0 under a key built from the login id, e.g. "42_Attendance" for id 42, or
        // "0_Attendance" when no login is saved.
        prefs.edit().putInt(loginId+"_Attendance", 0).apply();

        attendanceRepository = new AttendanceDao(StudentAttendance.this);
        String studentID = prefs.getString(PrefKeys.getLoginPid(), "0");

        progressDialog = new AlertDialog.Builder(this);

        toolbar =  findViewById(R.id.toolbar);
        topImage =  findViewById(R.id.top_image);
        topImage.setImageResource(R.drawable.menu_guru_student_attendance);
        TextView toolBarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolBarTitle.setText(R.string.title_attendance);

        workingDaysText = (TextView) findViewById(R.id.txt_working_days);
        presentDaysText = (TextView) findViewById(R.id.txt_present_days);
        absentDaysText = (TextView) findViewById(R.id.txt_absent_days);
        holidaysText = (TextView) findViewById(R.id.txt_holidays);
        totalWorkingDaysText = (TextView) findViewById(R.id.total_no_of_working_days);
        totalPresentDaysText = (TextView) findViewById(R.id.total_no_of_present_days);
        annualPercentageText = (TextView) findViewById(R.id.annual_percentage);
        backButton = (LinearLayout) findViewById(R.id.button_back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), MenuFrontPage.class);
                startActivity(intent);
                finish();
            }
        });

        TableRow tableRow = (TableRow) findViewById(R.id.tableRow1);
        // The summary row opens the attendance graph, whose menu button comes back here.
        tableRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getBaseContext(), StudentAttendanceGraph.class));
                finish();
            }
        });

        // The static list is replaced on each onCreate, so records from an earlier instance are
        // dropped before reloading; CalendarAdapter and the day-click handler both read this list.
        AttendanceRecord.records = new ArrayList<>();
        monthKeys = new ArrayList<>();
        monthLabels = new ArrayList<>();
        holidayCounts = new ArrayList<>();
        totalHours = new ArrayList<>();
        absentCounts = new ArrayList<>();
        lateCounts = new ArrayList<>();
        attendancePercents = new ArrayList<>();
        leaveCounts = new ArrayList<>();
        statusRemarks = new ArrayList<>();
        scoreValues = new ArrayList<>();

        // Each row gives a day record from columns 0, 1, 12 and 14 (date, status, punch time,
        // display date); columns 2 to 11 are copied into the parallel month lists.
        Cursor cursor = attendanceRepository.queryByStudent(studentID);
        while (cursor.moveToNext()) {
            String date = cursor.getString(0);
            String status = cursor.getString(1);
            String punchTime = cursor.getString(12);
            String displayDate = cursor.getString(14);
            AttendanceRecord.records.add(new AttendanceRecord(date, status, punchTime, displayDate));
            String monthKey = cursor.getString(2);
            String monthLabel = cursor.getString(3);
            String holidays = cursor.getString(4);
            String actualWorkingDays = cursor.getString(5);
            String presentDays = cursor.getString(6);
            String absentDays = cursor.getString(7);
            String month_TotalWorkingDays = cursor.getString(8);
            String month_AbsentWorkingDays = cursor.getString(9);
            String month_AttendancePer = cursor.getString(10);
            String leaveDays = cursor.getString(11);
            dateLookup.put(monthKey, monthLabel);
            monthKeys.add(monthKey);
            monthLabels.add(monthLabel);
            holidayCounts.add(holidays);
            totalHours.add(actualWorkingDays);
            absentCounts.add(presentDays);
            lateCounts.add(absentDays);
            attendancePercents.add(month_TotalWorkingDays);
            leaveCounts.add(month_AbsentWorkingDays);
            statusRemarks.add(month_AttendancePer);
            scoreValues.add(leaveDays);
        }
        cursor.close();

        currentCalendar = Calendar.getInstance();

        calendarCopy = (Calendar) currentCalendar.clone();
        // The adapter receives the records list, so it is created only after the loop above has
        // filled AttendanceRecord.records.
        calendarAdapter = new CalendarAdapter(this, currentCalendar, R.layout.cal_item, AttendanceRecord.records);

        month = currentCalendar.get(Calendar.MONTH) + 1;
        year = currentCalendar.get(Calendar.YEAR);
        String sMonth = String.valueOf(month);
        String sYear = String.valueOf(year);
        if (month < 10)
            sMonth = "0" + month;

        String monthAttendance = sMonth + "-" + sYear;

        // Same month scan as in refreshCalendar, run once for the month the screen opens on,
        // before any range check.
        Cursor cursor2 = attendanceRepository.queryByStudentAndMonth(studentID, monthAttendance);
        float totAbsentdays = 0;
        int holidays = 0;
        while (cursor2.moveToNext()) {
            String status = cursor2.getString(3);
            String actualWorkingDays = cursor2.getString(5);
            String presentDays = cursor2.getString(6);
            String month_TotalWorkingDays = cursor2.getString(8);
            String month_AbsentWorkingDays = cursor2.getString(9);
            String month_AttendancePer = cursor2.getString(10);
            float absentdays = Float.parseFloat(cursor2.getString(11));
            if (status.equals("holiday")) {
                holidays += 1;
            }
            if (status.equals("absent")) {
                totAbsentdays += absentdays;
            }
            if (status.equals("-")) {
                workingDaysText.setText(actualWorkingDays);
                presentDaysText.setText(presentDays);
                totalWorkingDaysText.setText("Total No of Working Days: " + month_TotalWorkingDays);
                totalPresentDaysText.setText("Total No of Present Days: " + month_AbsentWorkingDays);
                annualPercentageText.setText(month_AttendancePer + " %");
            }
        }
        absentDaysText.setText(String.valueOf(totAbsentdays));
        holidaysText.setText(String.valueOf(holidays));
        cursor2.close();
        currentMonth = currentCalendar.get(Calendar.MONTH) + 1;
        currentYear = currentCalendar.get(Calendar.YEAR);

        monthTitle = (TextView) this.findViewById(R.id.calendar_month);
        monthTitle.setText(DateFormat.format("MMMM yyyy", currentCalendar));

        CharSequence month = DateFormat.format("MM", currentCalendar);
        CharSequence year = DateFormat.format("yyyy", currentCalendar);
        String monthYear = month + "-" + year;
        // index is -1 when the opening month has no rows in the lists, and then the rounding below
        // is skipped.
        int index = monthKeys.indexOf(monthYear);

        String atnperc = "";
        String succesPercentage = "";
        if (index != -1) {
            atnperc = attendancePercents.get(index);
            succesPercentage = totalHours.get(index);

            atnperc = String.valueOf(new BigDecimal(atnperc).setScale(2, RoundingMode.HALF_UP).doubleValue());
            succesPercentage = String.valueOf(new BigDecimal(succesPercentage).setScale(2, RoundingMode.HALF_UP).doubleValue());
        }

        // Set up the Previous button
        ImageView prevBtn = (ImageView) this.findViewById(R.id.ib_prev);
        prevBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previousMonth();
            }
        });


        // Set up the Next button
        ImageView nextBtn = (ImageView) this.findViewById(R.id.ib_next);
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextMonth();
            }
        });

        // Grid positions index the static CalendarAdapter.dates list, which the click handler
        // reads by position.
        GridView gridView = (GridView) findViewById(R.id.grid_view_student_attendance_calendar);
        // Sets the adapter for the gridView
        gridView.setAdapter(calendarAdapter);
        // Set a onclick listener on an item
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                String date = CalendarAdapter.dates.get(position);
                // The day is the third dash-separated part of the cell date; leading zeros are
                // stripped, e.g. "07" becomes "7".
                String day = date.split("-")[2];
                day = day.replaceFirst("^0*", "");
                // The first grid row can hold trailing days of the previous month, and the last
                // rows leading days of the next. A day above 10 at a position below 8 (e.g. day 29
                // at position 2) switches back one month. A day from 1 to 6, that is below
                // currentday + 6, at a position above 28 (e.g. day 3 at position 33) switches
                // forward.
                int currentday = 1;

                // cells of the previous or next month shown in the grid switch the month
                if (Integer.parseInt(day) > 10 && position < 8) {
                    previousMonth();
                    refreshCalendar();
                } else if (Integer.parseInt(day) < currentday + 6 && position > 28) {
                    nextMonth();
                    refreshCalendar();
                }

                int size = AttendanceRecord.records.size();
                // Scans all records for the tapped date, and only rows with status "present"
                // react. A real punch time opens the dialog, while an empty or "-" punch time
                // shows a toast with the display date. The date used is the tapped cell's, even
                // after a month switch above.
                for (int f = 0; f < size; f++) {
                    AttendanceRecord r = AttendanceRecord.records.get(f);
                    String date1 = r.date;
                    String status1 = r.status;
                    String punchTime1 = r.punchTime;
                    String displayDate1 = r.displayDate;

                    if (date.equals(date1) && !punchTime1.equals("") &&
                            !punchTime1.equals("-") && status1.equals("present")) {
                        showPunchDialog(punchTime1, displayDate1);
                    } else if (date.equals(date1) && (punchTime1.equals("") || punchTime1.equals("-")) && status1.equals("present")) {
                        Toast.makeText(getApplicationContext(), displayDate1 + " - No Punch Time", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Returning after the activity was stopped does not resume it; the user lands on
        // VerificationPin and this screen finishes.
        android.content.Intent intent2 = new android.content.Intent(getApplicationContext(), VerificationPin.class);
        startActivity(intent2);
        finish();
    }
}
