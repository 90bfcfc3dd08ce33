/*
 * Shows a student's month view of school events in a grid, with counters for working days,
 * holidays, exams and activities in the displayed month. onCreate loads every calendar row for the
 * logged-in pid into the shared CalendarEvent.events list and into parallel month-key and
 * working-day lists. It then fills the counters for the current month and wires the buttons and
 * the grid. The prev/next arrows and taps on spill-over days shift the shared calendar field by
 * one month through previousMonth or nextMonth, which call refreshCalendar. That redraws only when
 * the adapter accepts the month against the student's start and end months.
 */
package com.lormevo.components.activity.student;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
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

import com.lormevo.components.R;
import com.lormevo.components.adapters.CalendarAdapter2;
import com.lormevo.components.activity.menu.MenuFrontPage;
import com.lormevo.components.activity.verification.VerificationPin;
import com.lormevo.components.utils.PrefKeys;
import com.lormevo.components.database.CalendarDao;
import com.lormevo.components.database.StudentDao;
import com.lormevo.components.utils2.CalendarEvent;
import com.lormevo.components.utils2.SessionManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class StudentMonthlyCalendar extends AppCompatActivity {

    /**
     * Month keys of every row read in onCreate, in cursor order; index i matches workingDayCounts
     * at i, so indexOf here finds a month's working-day count, and the first matching row wins.
     */
    ArrayList<String> monthKeys;
    /**
     * Working-day counts as strings, parallel to monthKeys; they are parsed with Integer.parseInt
     * when a matching month is shown.
     */
    ArrayList<String> workingDayCounts;
    public Calendar originalCalendar;
    /**
     * The month being displayed; nextMonth and previousMonth change it in place, and the adapter
     * was constructed with this same instance.
     */
    public Calendar calendar;
     public String selectedKey = null;
     private TextView workingDaysText;
     private TextView examDaysText;
    private TextView activityDaysText;
    private TextView holidaysText;
    ImageView topImage;

    LinearLayout buttonBack;
    LinearLayout buttonForward;

    /**
     * Opened in onCreate; nextMonth, previousMonth and refreshCalendar read the login pid from it,
     * so they must not run before onCreate.
     */
    SharedPreferences preferences;
    AlertDialog.Builder dialogBuilder = null;
    private CalendarAdapter2 adapter;
    private TextView monthTitle;

    /**
     * Calendar event DAO used in onCreate and refreshCalendar; the local StudentDao variables
     * named dbHelper in the navigation methods shadow it, which is why refreshCalendar writes
     * this.dbHelper.
     */
    CalendarDao dbHelper;
  /**
   * Advances the calendar one month and redraws. It first reads the student summary and keeps the
   * start month from column 6 of the last row with a non-empty value, split on "-" into year then
   * month, with 0 when none is found. December rolls over to January 1 of the next year; any other
   * month is set to day 1 before one month is added.
   */
  protected void nextMonth() {
      StudentDao dbHelper = new StudentDao(StudentMonthlyCalendar.this);
      Cursor cursor = dbHelper.queryStudentSummary(preferences.getString(PrefKeys.getLoginPid(),"0"));

      String start_month = null;

      int start_month_integer = 0;
      int start_year_integer = 0;

      while (cursor.moveToNext()) {
          start_month = cursor.getString(6);

          if(!start_month.equals("")) {
              String arr[] = start_month.split("-");
              start_month_integer = Integer.parseInt(arr[1]);
              start_year_integer = Integer.parseInt(arr[0]);
          }

      }
      cursor.close();

      // getActualMaximum(MONTH) is the last month index, 11 for the Gregorian calendar, so this
      // branch handles December.
      if (calendar.get(Calendar.MONTH) == calendar.getActualMaximum(Calendar.MONTH)) {
          calendar.set((calendar.get(Calendar.YEAR) + 1), calendar.getActualMinimum(Calendar.MONTH), 1);
          int nextMinimumMonth = calendar.getActualMinimum(Calendar.MONTH);
          int nextYear = calendar.get(Calendar.YEAR);
      } else {


          int current_monthNumber_integer = calendar.get(Calendar.MONTH);
          int current_yearInt = calendar.get(Calendar.YEAR);

          // Setting day 1 before changing the month keeps the lenient Calendar from overflowing:
          // from January 31, adding a month without it would give February 31, which rolls into
          // early March.
          calendar.set(Calendar.DAY_OF_MONTH, 1);
          if(start_month_integer>=current_monthNumber_integer && start_year_integer>=current_yearInt && start_month_integer < current_monthNumber_integer) {
              calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 1);
          } else {
              calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 1);
          }

      }
      refreshCalendar();
}

/**
 * Mirror of nextMonth: reads the end month from column 5 of the summary rows the same way, moves
 * one month back and calls refreshCalendar. January wraps to December 1 of the previous year;
 * otherwise the day is set to 1 before a month is subtracted.
 */
protected void previousMonth() {
    StudentDao dbHelper = new StudentDao(StudentMonthlyCalendar.this);
    Cursor cursor = dbHelper.queryStudentSummary(preferences.getString(PrefKeys.getLoginPid(),"0"));

    String end_month = null;

    int end_month_integer = 0;
    int end_year_integer = 0;

    while (cursor.moveToNext()) {
        end_month = cursor.getString(5);

        if(!end_month.equals("")) {
            String arr[] = end_month.split("-");
            end_month_integer = Integer.parseInt(arr[1]);
            end_year_integer = Integer.parseInt(arr[0]);
        }


    }
    cursor.close();


    if (calendar.get(Calendar.MONTH) == calendar.getActualMinimum(Calendar.MONTH)) {
        calendar.set((calendar.get(Calendar.YEAR) - 1), calendar.getActualMaximum(Calendar.MONTH), 1);
        int previousMinimumMonth = calendar.getActualMinimum(Calendar.MONTH);
        int nextYear = calendar.get(Calendar.YEAR);

    } else {

        int current_monthNumber_integer = calendar.get(Calendar.MONTH);
        int current_yearInt = calendar.get(Calendar.YEAR);


        // Day 1 first for the same reason as in nextMonth: from March 31, going back without it
        // would give February 31, which rolls forward into March again.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        if(end_month_integer>=current_monthNumber_integer && end_year_integer>=current_yearInt && end_month_integer < current_monthNumber_integer) {
            calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 1);
        } else {
            calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 1);
        }
    }
    refreshCalendar();
}

    /**
     * Shows one event in a title-less, cancellable dialog with a transparent window background, so
     * only the inflated layout's own shape is visible. The third argument fills the main text and
     * the second the bottom text. The bottom strip is orange for activity or general, blue for
     * holiday and green for exam, and keeps the layout's color for any other type.
     */
    private void showEventDialog(final String myeventtype, String date, String display_event){
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = getLayoutInflater();
        View convertView = inflater.inflate(R.layout.item_calendar_dialog, null);
        PrefKeys.applyFontRecursively(getApplicationContext(), convertView);

        TextView displayevent = (TextView) convertView.findViewById(R.id.display_event);
        displayevent.setText(display_event);

        TextView bottomdate = (TextView) convertView.findViewById(R.id.bottom_date);

        LinearLayout dialogBottom = (LinearLayout) convertView.findViewById(R.id.dialog_bottom);
        bottomdate.setText(date);

        if(myeventtype.equals("activity") || myeventtype.equals("general")) {
            dialogBottom.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.deep_orange_500));
        }

        if(myeventtype.equals("holiday")) {
            dialogBottom.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.colorBlue));
        }

        if(myeventtype.equals("exam")) {
            dialogBottom.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.colorGreenMedium));
        }

        dialog.setContentView(convertView);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        // The close button is looked up after setContentView because dialog.findViewById only
        // searches the dialog's current content.
        dialog.findViewById(R.id.bt_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getBaseContext(), MenuFrontPage.class);
        startActivity(intent);
        finish();
    }

/**
 * Maps each month key to its working-day string; a later row with the same key overwrites the
 * earlier value, whereas monthKeys.indexOf returns the first.
 */
HashMap<String, String> monthCountMap = new HashMap<String, String>();
@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // FLAG_SECURE keeps the window's content out of screenshots and off non-secure displays.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    setContentView(R.layout.activity_student_monthly_calendar);
    SessionManager.requireLogin(getApplicationContext());

    PrefKeys.applyFontRecursively(this, getWindow().getDecorView().getRootView());
    // On KitKat only, the status bar is made translucent; from Lollipop on, that flag is cleared
    // and the status bar color set to transparent instead, and the layout flags below let content
    // draw under it in both cases.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
        setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    preferences = getSharedPreferences("androidx.multidex", Context.MODE_PRIVATE);
    dbHelper = new CalendarDao(getApplicationContext());
    String loginPid=preferences.getString(PrefKeys.getLoginPid(), "0");

    final TextView title = (TextView) findViewById(R.id.toolbar_title);
    title.setText("Monthly Calendar");

    topImage = (ImageView) findViewById(R.id.top_image);
    topImage.setImageResource(R.drawable.menu_guru_calendar);

    RelativeLayout calendarLayout = (RelativeLayout) findViewById(R.id.calendar_layout);
    Animation myFadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_enter);
    calendarLayout.setAnimation(myFadeInAnimation);
    calendarLayout.animate();
    myFadeInAnimation.start();
    dialogBuilder = new AlertDialog.Builder(getApplicationContext());
    // The static event list is replaced on each create, so events from an earlier instance or
    // another pid do not carry over; the adapter below receives this same list.
    CalendarEvent.events = new ArrayList<>();

    /*init */
     monthKeys = new ArrayList<String>();
     workingDayCounts = new ArrayList<String>();

    Cursor cursor = dbHelper.queryByStudent(loginPid);
    while (cursor.moveToNext()) {

        String dateKey = cursor.getString(2);
        String date = cursor.getString(3);
        String eventType = cursor.getString(4);
        String displayEvent = cursor.getString(9);
        String monthKey = cursor.getString(6);
        String workingDays = cursor.getString(8);
        String eventTitle = cursor.getString(9);

        // Rows whose date is "null", empty or "-" stay out of the events list, but their month key
        // and working days are still recorded below, so a month with no dated event can still show
        // a working-day count.
        if (date.equals("null")) {
            //  SKIP
        } else if (date.equals("")) {
            //  SKIP
        } else if (date.equals("-")) {
            // SKIP
        } else {
            CalendarEvent.events.add( new CalendarEvent(dateKey, displayEvent, monthKey, eventType, date,workingDays,eventTitle));
        }
        monthKeys.add(monthKey);
        workingDayCounts.add(workingDays);
        monthCountMap.put(monthKey, workingDays);
    }
    cursor.close();
    final TableRow toprow = (TableRow) findViewById(R.id.tableRow1);
    final LinearLayout calendarBottomLayout = (LinearLayout) findViewById(R.id.student_monthly_calendar_bottom_layout);

     workingDaysText = (TextView) findViewById(R.id.txt_working_days);
     examDaysText = (TextView) findViewById(R.id.txt_exam_days);
    activityDaysText = (TextView) findViewById(R.id.txt_activity_days);
    holidaysText = (TextView) findViewById(R.id.txt_holidays);
    // Calendar View
    calendar = Calendar.getInstance();

    // Snapshot of the starting month, taken before any navigation changes calendar.
    originalCalendar = (Calendar)calendar.clone();
    adapter = new CalendarAdapter2(getApplicationContext(), calendar, R.layout.cal_item, CalendarEvent.events, workingDaysText);

    // events of the current month, as "MM-yyyy"
    int monthNumber = calendar.get(Calendar.MONTH) + 1;
    int yearNumber = calendar.get(Calendar.YEAR);

    String monthValueHoliday = String.valueOf(monthNumber);
    String yearValueHoliday = String.valueOf(yearNumber);

    monthValueHoliday = (monthNumber < 10 ? "0" + monthNumber : monthValueHoliday);
    String eventMonth = monthValueHoliday + "-" + yearValueHoliday;

    // Counts the current month's events by type; activity and general rows share one counter, and
    // other types are not counted.
    Cursor monthCursor = dbHelper.queryByStudentAndMonth(loginPid, eventMonth);

    ArrayList<String> holidayTitles = new ArrayList<>();
    ArrayList<String> examTitles = new ArrayList<>();
    ArrayList<String> activityTitles = new ArrayList<>();
    while (monthCursor.moveToNext()) {
        monthCursor.getString(2);
        monthCursor.getString(3);
        String eventType = monthCursor.getString(4);
        String displayEvent = monthCursor.getString(9);
        monthCursor.getString(6);
        monthCursor.getString(8);

        if(eventType.equals("holiday")) {
            holidayTitles.add(displayEvent);
        }
        if(eventType.equals("exam")) {
            examTitles.add(displayEvent);
        }

        if(eventType.equals("activity") || eventType.equals("general")) {
            activityTitles.add(displayEvent);
        }
    }
    monthCursor.close();

    buttonBack = (LinearLayout) findViewById(R.id.button_back);
    buttonBack.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            Intent intent = new Intent(getBaseContext(), MenuFrontPage.class);
            startActivity(intent);
            finish();
        }
    });

    buttonForward = (LinearLayout) findViewById(R.id.button_forward);
    buttonForward.setVisibility(View.VISIBLE);
    buttonForward.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            Toast.makeText(getApplicationContext(), "Please wait, fetching yearly calendar...!", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(getBaseContext(), StudentYearlyCalendar.class);
            startActivity(intent);
            finish();
        }
    });

    monthTitle = (TextView) findViewById(R.id.calendar_month);
    monthTitle.setText(DateFormat.format("MMMM yyyy", calendar));

    CharSequence monthK = DateFormat.format("MM", calendar);
    CharSequence yearK = DateFormat.format("yyyy", calendar);

    // Same "MM-yyyy" shape as eventMonth above, built with DateFormat, and looked up in the month
    // keys from the full-student query.
    String monthKey = monthK+"-"+yearK;

    int currentMonthIndex = (int) monthKeys.indexOf(monthKey);

    // With no row for this month, all four counters show 0, even if events were counted above.
    if (currentMonthIndex == -1) {
        workingDaysText.setText("0");
        holidaysText.setText("0");
        activityDaysText.setText("0");
        examDaysText.setText("0");
    } else {
        // Shown working days are the stored count minus the number of holiday rows: 22 stored with
        // 2 holiday rows shows 20.
        int current_working_days_integer = (int) Integer.parseInt(workingDayCounts.get(currentMonthIndex));
        int totalHolidays = (int) holidayTitles.size();
        current_working_days_integer = current_working_days_integer - totalHolidays;

        workingDaysText.setText(String.valueOf(current_working_days_integer));
        holidaysText.setText(String.valueOf(holidayTitles.size()));
        activityDaysText.setText(String.valueOf(activityTitles.size()));
        examDaysText.setText(String.valueOf(examTitles.size()));
    }

    // Calender Control
    ImageView button_previous = (ImageView) findViewById(R.id.ib_prev);
    button_previous.setOnClickListener(new View.OnClickListener() {
        public void onClick(final View view) {
            previousMonth();
        }
    });

    ImageView button_next = (ImageView) findViewById(R.id.ib_next);
    button_next.setOnClickListener(new View.OnClickListener() {
        public void onClick(final View view) {
            nextMonth();
        }
    });

    final GridView gridview = (GridView) findViewById(R.id.grid_view_student_monthly_calendar);
    gridview.setAdapter(adapter);
    // Marks the tapped cell through the adapter, handles spill-over cells, then opens a dialog for
    // every event on the tapped date.
    gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        public void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
            CalendarAdapter2 calendarAdapter = (CalendarAdapter2) parent.getAdapter();
            calendarAdapter.rememberDayView(view, position);

            // Grid dates are hyphen-separated with the day in the third part; leading zeros are
            // stripped before parsing, so "07" becomes 7.
            String selectedGridDate = CalendarAdapter2.dates.get(position);
            String[] separatedTime = selectedGridDate.split("-");
            // this is GridView selected Date
            String gridvalueString = separatedTime[2].replaceFirst("^0*", "");// taking last part of date .ie; 24.
            int gridvalue = Integer.parseInt(gridvalueString);
            // A day above 10 in the first row (position below 8), such as day 30 at position 2, is
            // a trailing day of the previous month, so the view moves back; a day below 7 past
            // position 28 is a leading day of the next month and moves forward.
            if ((gridvalue > 10) && (position < 8)) {

                previousMonth();
                refreshCalendar();

            } else {
                if ((gridvalue < 7) && (position > 28)) {
                    nextMonth();
                    refreshCalendar();
                }
            }


            // Every event whose date equals the tapped cell opens its own dialog, so two events on
            // one day stack two dialogs; the event's title goes in as the bottom text and its
            // description as the main text.
            int totalEvents = CalendarEvent.events.size();
            for (int i = 0; i < totalEvents; i++) {
                CalendarEvent myEvent = CalendarEvent.events.get(i);
                String myDate = myEvent.date;
                String myDescription = myEvent.description;
                String myEventType = myEvent.eventType;
                String myMonth = myEvent.month;
                String myYear = myEvent.special_day;
                String myWorkingDay = myEvent.workingDay;
                String myEventTitle = myEvent.title;

                if (selectedGridDate.equals(myDate)) {
                    showEventDialog(myEventType, myEventTitle, myDescription);
                }
            }

        }
    });
};



@Override
protected void onRestart() {
    super.onRestart();
    Intent intent = new Intent(getApplicationContext(), VerificationPin.class);
    startActivity(intent);
    finish();
}

    /**
     * Redraws grid, title and counters for the month in calendar only when the adapter's start
     * comparison is positive and its end comparison non-negative. Start and end come from columns
     * 6 and 5 of the last summary row. When the end month is empty both comparisons are 0, so the
     * start check fails and only the academic-year toast shows; calendar itself keeps the month
     * the caller already set.
     */
    public void refreshCalendar() {

        StudentDao dbHelper = new StudentDao(StudentMonthlyCalendar.this);
        Cursor cursor = dbHelper.queryStudentSummary(preferences.getString(PrefKeys.getLoginPid(),"0"));

        String end_month = "";
        String start_month = "";

        while (cursor.moveToNext()) {
            end_month = cursor.getString(5);
            start_month = cursor.getString(6);
        }
        cursor.close();

            int monthCompareStart;
            int monthCompareEnd;

            if(!end_month.equals("") && !end_month.equals("")) {
                monthCompareStart = adapter.compareWithMonthStart(start_month);
                monthCompareEnd = adapter.compareWithMonthEnd(end_month);
            } else {
                monthCompareStart = 0;
                monthCompareEnd = 0;
            }

            if(monthCompareStart>0 && monthCompareEnd>=0) {

                CharSequence monthK = DateFormat.format("MM", calendar);
                CharSequence yearK = DateFormat.format("yyyy", calendar);

                String monthKey = monthK+"-"+yearK;
                boolean didIt = monthCountMap.containsKey(monthKey);

                // The adapter rebuilds its days before notifyDataSetChanged, so the GridView
                // reloads its cells for the new month.
                adapter.buildDays();
                adapter.notifyDataSetChanged();
                monthTitle.setText(DateFormat.format("MMMM yyyy", calendar));

                int currentMonthIndex = (int) monthKeys.indexOf(monthKey);

                int monthNumber = calendar.get(Calendar.MONTH) + 1;
                int yearNumber = calendar.get(Calendar.YEAR);

                String monthValueHoliday = String.valueOf(monthNumber);
                String yearValueHoliday = String.valueOf(yearNumber);

                String hyphenPad = "-";
                monthValueHoliday = (monthNumber < 10 ? "0" + monthNumber : monthValueHoliday + "");

                String eventMonth = monthValueHoliday + hyphenPad + yearValueHoliday;

                // events
                String loginPid=preferences.getString(PrefKeys.getLoginPid(), "0");
                // Re-reads this month's events by type, with the same counting rules as onCreate.
                Cursor cursori = this.dbHelper.queryByStudentAndMonth(loginPid, eventMonth);

                ArrayList<String> becauseHolidayTitles = new ArrayList<>();
                ArrayList<String> becauseExamTitles = new ArrayList<>();
                ArrayList<String> becauseActivityTitles = new ArrayList<>();
                while (cursori.moveToNext()) {
                    cursori.getString(2);
                    cursori.getString(3);
                    String eventType = cursori.getString(4);
                    String displayEvent = cursori.getString(9);
                    cursori.getString(6);
                    cursori.getString(8);

                    if(eventType.equals("holiday")) {
                        becauseHolidayTitles.add(displayEvent);
                    }
                    if(eventType.equals("exam")) {
                        becauseExamTitles.add(displayEvent);
                    }

                    if(eventType.equals("activity") || eventType.equals("general")) {
                        becauseActivityTitles.add(displayEvent);
                    }
                }
                cursori.close();


                if (currentMonthIndex == -1) {
                    workingDaysText.setText("0");
                    holidaysText.setText("0");
                    activityDaysText.setText("0");
                    examDaysText.setText("0");
                } else {
                    // Same arithmetic as onCreate: stored working days minus this month's holiday
                    // rows.
                    int current_working_days_integer = (int) Integer.parseInt(workingDayCounts.get(currentMonthIndex));
                    int totalHolidays = (int) becauseHolidayTitles.size();
                    current_working_days_integer = current_working_days_integer - totalHolidays;

                    workingDaysText.setText(String.valueOf(current_working_days_integer));
                    holidaysText.setText(String.valueOf(becauseHolidayTitles.size()));
                    activityDaysText.setText(String.valueOf(becauseActivityTitles.size()));
                    examDaysText.setText(String.valueOf(becauseExamTitles.size()));
                }

            } else {
                Toast.makeText(getApplicationContext(), "Data available only for academic year...!", Toast.LENGTH_SHORT).show();
            }

    }

    /**
     * Sets or clears the given bits in the window's layout flags, leaving all other bits as they
     * are, then writes the attributes back so the change takes effect.
     */
    public static void setWindowFlag(final Activity activity, final int bits, boolean on) {
        final Window win = activity.getWindow();
        final WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }


}
