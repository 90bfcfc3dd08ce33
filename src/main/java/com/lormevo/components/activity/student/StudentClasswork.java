/*
 * Shows the logged-in student's classwork for one day, picked from a horizontal strip of dates.
 * onCreate reads the login pid from shared preferences and loads the dates that have classwork
 * through ClassworkDao.queryDates. It hands those dates and the `calendar` field to
 * HomeworkCalendarAdapter, then loads today's entries. A tap on a day comes back through
 * onItemClick into loadClassworkForDate, which queries ClassworkDao for that pid and date and
 * splits the delimited columns into ClassworkItem rows for ClassWorkAdapter. The previous and next
 * buttons first move `calendar` a month and then call refreshCalendar, which repopulates the
 * adapter or steps back again.
 */
package com.lormevo.components.activity.student;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevo.components.R;
import com.lormevo.components.adapters.ClassWorkAdapter;
import com.lormevo.components.adapters.HomeworkCalendarAdapter;
import com.lormevo.components.activity.menu.MenuFrontPage;
import com.lormevo.components.activity.verification.VerificationPin;
import com.lormevo.components.utils.PrefKeys;
import com.lormevo.components.database.ClassworkDao;
import com.lormevo.components.utils2.ItemClickListener;
import com.lormevo.components.utils2.SessionManager;
import com.lormevo.components.model.ClassworkItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class StudentClasswork extends AppCompatActivity implements ItemClickListener {

    private HomeworkCalendarAdapter calendarAdapter;
    private TextView monthText;
    private List<String> dates;
    private List<String> markedDates;
    public GregorianCalendar calendar;
    public GregorianCalendar today;
    RecyclerView.LayoutManager layoutManager;
    SimpleDateFormat dateFormat;
    TextView dayNameText;
    Calendar now;
    TextView dateText;
    RecyclerView classworkRecycler;
    private ClassWorkAdapter classworkAdapter;
    SharedPreferences prefs;
    RecyclerView classworkListView;
    RelativeLayout noClassworkLayout;
    LinearLayout backButton;
    Toolbar toolbar;

    /**
     * Changes only the given bits of the window's layout flags and keeps the rest. With on=true
     * the bits are ORed in. With on=false the value is ANDed with their complement. The params are
     * written back with setAttributes so the change takes effect.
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

    /**
     * At the last month index the date is set to the first month of the next year, on day 1.
     * Otherwise add moves one month forward and leaves the year to GregorianCalendar. Set forces
     * day 1, while add keeps the day of month and clamps it to the new month's length.
     */
    protected void nextMonth() {
        if (this.calendar.get(GregorianCalendar.MONTH) == this.calendar.getActualMaximum(GregorianCalendar.MONTH)) {
            this.calendar.set((this.calendar.get(GregorianCalendar.YEAR) + 1), this.calendar.getActualMinimum(GregorianCalendar.MONTH), 1);
        } else {
            this.calendar.add(GregorianCalendar.MONTH, 1);
        }

    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes the adapter's static gridDates list. The string must be in
        // yyyy-MM-dd form, because loadClassworkForDate parses it with that pattern.
        loadClassworkForDate(HomeworkCalendarAdapter.gridDates.get(position));
    }

    /**
     * The date must be yyyy-MM-dd with three dash-separated parts. The parts are reordered to
     * dd-MM-yyyy for display, and the original string is used for the database query.
     */
    protected void loadClassworkForDate(String date) {
        String[] score = date.split("-");

        SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd");

        Date mydate = null;
        try {
            //Setting the date to the given date
            mydate =  simpledateformat.parse(date);
        }catch(ParseException e){
            // On a parse failure the trace is only printed and mydate stays null.
            e.printStackTrace();
        }

        // score[0] is the year, score[1] the month and score[2] the day, so yyyy-MM-dd is shown as
        // dd-MM-yyyy.
        dateText.setText(score[2] + "-" + score[1] + "-" + score[0]);
        // The "EEEE" pattern gives the full weekday name in the default locale.
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEEE");
        String dayName = simpleDateformat.format(mydate);
        dayNameText.setText(dayName);

        // Each ClassworkItem carries the date in dd-MM-yyyy form, not in the yyyy-MM-dd form used
        // for the query.
        String day = score[2] + "-" + score[1] + "-" + score[0];

        classworkRecycler = (RecyclerView) findViewById(R.id.classwork_list_view);
        // With no stored login pid, the query runs for pid "0".
        String pid = prefs.getString(PrefKeys.getLoginPid(), "0");
        Cursor cursor = new ClassworkDao(this).queryClasswork(pid, date);

        // With zero rows the empty-state layout is shown and the list is hidden. No new adapter is
        // set, so the list keeps whatever adapter it had before, but out of sight.
        if (cursor.getCount() == 0) {
            noClassworkLayout.setVisibility(View.VISIBLE);
            classworkListView.setVisibility(View.GONE);
        } else {
            noClassworkLayout.setVisibility(View.GONE);
            classworkListView.setVisibility(View.VISIBLE);
            ArrayList<ClassworkItem> classworkList = new ArrayList();
            while (cursor.moveToNext()) {
                // Only columns 4, 8, 9 and 10 are read, by index. One row can expand into several
                // ClassworkItems, one for each entry in column 4.
                String col4 = cursor.getString(4);
                String col8 = cursor.getString(8);
                String col9 = cursor.getString(9);
                String col10 = cursor.getString(10);

                // Each column holds "@@"-separated entries whose fields are "~~"-separated
                String[] arrOfCol4= col4.split("@@");
                String[] arrOfCol8= col8.split("@@");
                String[] arrOfCol9= col9.split("@@");
                String[] arrOfCol10= col10.split("@@");
                // The index i pairs the n-th entry of column 4 with the n-th entry of columns 8, 9
                // and 10. Each of those columns therefore needs at least as many entries as column
                // 4, and i restarts at 0 for every row.
                int i = 0;
                for (String col4_str : arrOfCol4) {
                    // Each column-4 entry needs at least three fields: slot number, slot time and
                    // subject name.
                    String[] slot_info = col4_str.split("~~");
                    String slot_no = slot_info[0];
                    String slot_time = slot_info[1];
                    String subject_name = slot_info[2];

                    String teacherName = arrOfCol8[i];
                    // The limit -1 keeps trailing empty fields, so index 1 exists even when the
                    // name is blank. For example, "x~~" becomes ["x", ""], whereas a plain split
                    // would give ["x"]. A blank name falls back to "Class Teacher".
                    teacherName = teacherName.split("~~", -1)[1];
                    if (teacherName.equals("")) { teacherName = "Class Teacher"; }

                    // The limit -1 again keeps both fields when one is blank. "10:00~~40" becomes
                    // "10:00 (40 mins)". If either part is empty, "-" is shown instead.
                    String[] duration_parts = arrOfCol9[i].split("~~", -1);
                    String duration_start = duration_parts[0];
                    String duration_mins = duration_parts[1];
                    String durationinfo = !duration_start.equals("") && !duration_mins.equals("")
                            ? duration_start + " (" + duration_mins + " mins)" : "-";

                    String remarks = arrOfCol10[i];
                    // Only the first field is used. An empty entry still yields [""] at index 0,
                    // which becomes "-".
                    remarks = remarks.split("~~")[0];
                    if (remarks.equals("")) {
                        remarks = "-";
                    }

                    classworkList.add(new ClassworkItem(subject_name, "-", slot_time, slot_no, day, dayName, teacherName, durationinfo, remarks));

                    i++;
                }


            }

            // A new adapter and layout manager are built on every call that finds rows, so the
            // list shows only the chosen date's items.
            this.classworkAdapter = new ClassWorkAdapter(this, classworkList);
            this.layoutManager = new LinearLayoutManager(this);
            this.classworkRecycler.setLayoutManager(this.layoutManager);
            this.classworkRecycler.setHasFixedSize(true);
            this.classworkRecycler.setAdapter(this.classworkAdapter);
            classworkRecycler.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                }
            });
        }
        // The cursor is closed on both the empty and the non-empty path.
        cursor.close();
    }

    /**
     * This mirrors nextMonth. At the first month index the date moves to the last month of the
     * previous year, on day 1. Otherwise one month is subtracted.
     */
    protected void previousMonth() {
        if (this.calendar.get(GregorianCalendar.MONTH) == this.calendar.getActualMinimum(GregorianCalendar.MONTH)) {
            this.calendar.set((this.calendar.get(GregorianCalendar.YEAR) - 1), this.calendar.getActualMaximum(GregorianCalendar.MONTH), 1);
        } else {
            this.calendar.add(GregorianCalendar.MONTH, -1);
        }
    }

    /**
     * The adapter compares its month with today. A positive result repopulates the days and
     * updates the month label. Any other result undoes one month through previousMonth and shows a
     * toast, without repopulating. Because the previous button also runs previousMonth before
     * calling here, a non-positive result on that path ends two months back.
     */
    public void refreshCalendar() {
        final int compare = this.calendarAdapter.compareMonthToToday();
        if (compare > 0) {
            this.calendarAdapter.populateDays();
            this.calendarAdapter.notifyDataSetChanged();
            this.monthText.setText(DateFormat.format("MMMM yyyy", this.calendar));

        } else {
            this.previousMonth();
            getLayoutInflater();
            Toast.makeText(getApplicationContext(), "Data available only up to current month...!", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Every finish, including those from the back paths, plays the slide-left/slide-right
     * transition.
     */
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Back does not return to whatever screen lies below. It opens MenuFrontPage and closes this
     * one.
     */
    public void onBackPressed() {
        Intent intent2 = new Intent(getBaseContext(), MenuFrontPage.class);
        startActivity(intent2);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE makes the window content secure, so screenshots are blocked and the content
        // is not shown on non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_student_classwork);
        SessionManager.requireLogin(getApplicationContext());
        PrefKeys.applyFontRecursively(this, getWindow().getDecorView().getRootView());
        // Translucent status is set only on API 19–20. From API 21 the block below clears it again
        // and uses a transparent status bar colour, while the layout-fullscreen flags let content
        // draw behind the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // The zoom_enter animation is attached to the root layout and started at once.
        RelativeLayout statistics_layout = (RelativeLayout) findViewById(R.id.student_classwork_layout);
        Animation zoomEnterAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_enter);
        statistics_layout.setAnimation(zoomEnterAnimation);
        statistics_layout.animate();
        zoomEnterAnimation.start();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The same preferences file is opened by StudentCommunication.
        prefs = getSharedPreferences("androidx.multidex", 0);
        themeColor = prefs.getString(PrefKeys.getMenuBackground(), "pink");
        String pid = prefs.getString(PrefKeys.getLoginPid(), "0");
        SharedPreferences.Editor editor = prefs.edit();
        // The "<pid>_Classwork" counter is reset to 0 each time this screen opens.
        editor.putInt(pid+"_Classwork", 0).apply();

        // The toolbar is looked up a second time, again with the same id.
        toolbar =  findViewById(R.id.toolbar);
        TextView title = findViewById(R.id.toolbar_title);
        title.setText("Class Work");
        ImageView image = findViewById(R.id.top_image);
        image.setImageResource(R.drawable.menu_guru_classwork);
        backButton = (LinearLayout) findViewById(R.id.button_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent2 = new Intent(getBaseContext(), MenuFrontPage.class);
                startActivity(intent2);
                finish();
            }
        });
        this.dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        this.dayNameText = (TextView) findViewById(R.id.homework_day_name);
        this.dateText = (TextView) findViewById(R.id.homework_date);
        this.dates = new ArrayList();
        this.markedDates = new ArrayList();
        String pid1 = prefs.getString(PrefKeys.getLoginPid(), "0");
        // Column 0 of each row is a date that has classwork. The list is filled before the adapter
        // is built, so the adapter receives the filled list.
        Cursor cursor = new ClassworkDao(this).queryDates(pid1);

        while(cursor.moveToNext()) {
            String date_classwork = cursor.getString(0);

            this.dates.add(date_classwork);
        }
        cursor.close();

        this.noClassworkLayout = (RelativeLayout) findViewById(R.id.layout_no_homework);
        this.classworkListView = (RecyclerView) findViewById(R.id.classwork_list_view);

        RecyclerView calendarRecyclerView = (RecyclerView) findViewById(R.id.homework_list_view);
        // `calendar` is the month the strip shows and moves with the buttons. `today` is a clone
        // taken now, so later month changes do not alter it.
        this.calendar = (GregorianCalendar) GregorianCalendar.getInstance();
        this.today  = (GregorianCalendar) this.calendar.clone();
        // markedDates is passed in as an empty list.
        this.calendarAdapter = new HomeworkCalendarAdapter(getApplicationContext(), this.calendar, (ArrayList) this.dates, (ArrayList) this.markedDates);
        calendarRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false));
        calendarRecyclerView.setAdapter(this.calendarAdapter);

        now = Calendar.getInstance();
        SimpleDateFormat mdformat = new SimpleDateFormat("dd");
        // The "dd" pattern gives the day of the month, from 1 to 31, so the check is always true
        // and one is always subtracted. For example, the 15th scrolls to position 14.
        int day_number = Integer.parseInt(mdformat.format(now.getTime()));
        day_number = day_number >= 1 ? day_number - 1 : day_number;
        calendarRecyclerView.smoothScrollToPosition(day_number);

        this.monthText = (TextView) findViewById(R.id.homework_month);
        this.monthText.setText(DateFormat.format("MMMM yyyy", this.calendar));
        ImageView previousButton = (ImageView) findViewById(R.id.ib_prev);
        ImageView nextButton = (ImageView) findViewById(R.id.ib_next);
        previousButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                StudentClasswork.this.previousMonth();
                StudentClasswork.this.refreshCalendar();
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                StudentClasswork.this.nextMonth();
                StudentClasswork.this.refreshCalendar();
            }
        });
        // From here on, a tap on a day in the strip calls onItemClick.
        this.calendarAdapter.setClickListener(this);

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Today's date is formatted yyyy-MM-dd to match the parser in loadClassworkForDate.
        loadClassworkForDate(format.format(now.getTime()));
    }

    /**
     * Each time the activity returns from the stopped state, it opens VerificationPin and closes
     * itself, so the user sees that screen instead of this one.
     */
    protected void onRestart() {
        super.onRestart();
        Intent intent1 = new Intent(getApplicationContext(), VerificationPin.class);
        startActivity(intent1);
        finish();
    }

    /**
     * Set in onCreate from the menu-background preference, with "pink" as the default.
     */
    public String themeColor = null;
}
