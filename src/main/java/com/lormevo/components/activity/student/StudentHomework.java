/*
 * Shows the logged-in student's homework for a chosen day, using a horizontal strip of days and a
 * pager of subject entries. onCreate secures the window, checks the session, sets the status bar,
 * and resets a per-student "_Homework" counter. It then loads the dates that have homework from
 * HomeworkDao into the list given to LogHomeworkCalendarAdapter, scrolls the strip near today and
 * shows today's homework. Tapping a day calls onItemClick, which reads that day's string from the
 * adapter's static gridDates and passes it to showHomeworkDate. The month arrows move the shared
 * calendar, and refreshMonth redraws only when compareMonthToToday returns a positive value.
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
import androidx.viewpager.widget.ViewPager;

import com.lormevo.components.R;
import com.lormevo.components.activity.menu.MenuFrontPage;
import com.lormevo.components.activity.verification.VerificationPin;
import com.lormevo.components.adapters.LogHomeworkCalendarAdapter;
import com.lormevo.components.adapters.SubjectPagerAdapter;
import com.lormevo.components.utils.PrefKeys;
import com.lormevo.components.database.HomeworkDao;
import com.lormevo.components.utils2.ItemClickListener;
import com.lormevo.components.utils2.SessionManager;
import com.lormevo.components.model.HeadlineTriple;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class StudentHomework extends AppCompatActivity implements ItemClickListener {
    SharedPreferences prefs;
    Toolbar toolbar;
    LinearLayout backButton;
    private CircleIndicator pagerIndicator;
    private ViewPager subjectPager;
    private LogHomeworkCalendarAdapter calendarAdapter;
    private TextView monthText;
    /**
     * calendar is the displayed month and is passed to the adapter. todayCalendar is a copy taken
     * at creation and is not moved by the arrows.
     */
    public GregorianCalendar calendar, todayCalendar;
    ImageView detailsImage;
    TextView subjectTitleText;
    TextView noSubjectText;
    TextView dayNameText;
    TextView dateText;
    TextView descriptionText;
    RelativeLayout noHomeworkLayout;
    TextView noHomeworkText;
    Calendar today;
    SimpleDateFormat dateFormat;
    /**
     * Filled in onCreate with column 0 of each queryHomeworkDates row. subjectCodes is passed to
     * the adapter but is never filled in this class.
     */
    private List<String> subjectNames;
    public String themeColor = null;
    private List<String> subjectCodes;

    /**
     * Same flag helper as in the other student screens: OR the bits in when on, mask them out
     * otherwise, then write the attributes back.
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
     * Rows for the pid and date carry, in column 4, entries joined by "@@", each shaped
     * "text~~subject~~attachment". For example, "Read~~Math~~a.pdf@@~~Art~~" yields one entry. The
     * second entry splits to "", "Art", "" and is skipped because its text is empty.
     */
    private List<HeadlineTriple> getHomeworkList(String date) {
        HomeworkDao homeworkDao = new HomeworkDao(this);
        Cursor cursor = homeworkDao.queryHomework(prefs.getString(PrefKeys.getLoginPid(), "0"), date);
        List<HeadlineTriple> hwList = new ArrayList<>();
        while (cursor.moveToNext()) {
            String sujs = cursor.getString(4);
            String[] subjects = sujs.split("@@");
            for (String subject : subjects) {
                // Each entry needs three "~~" parts. A limit of -1 keeps trailing empty strings, so
                // "a~~b~~" yields three parts with an empty attachment.
                String[] contents = subject.split("~~", -1);
                // Assumes at least two "~~" separators per entry. An entry with fewer throws
                // ArrayIndexOutOfBoundsException on contents[1] or contents[2].
                String sub = contents[1];
                String txt = contents[0];
                String att = contents[2];
                txt = txt.trim();
                sub = sub.trim();
                att = att.trim();
                if (!sub.equals("") && !txt.equals("")) {
                    HeadlineTriple hw = new HeadlineTriple();
                    // subline keeps the untrimmed text, while headline and footer hold the trimmed
                    // subject and attachment.
                    hw.subline = contents[0];
                    hw.headline = sub;
                    hw.footer = att;
                    hwList.add(hw);
                }
            }
        }
        cursor.close();
        return hwList;
    }

    /**
     * Called by the next-month arrow just before refreshMonth, which decides whether to redraw.
     */
    protected void nextMonth() {
        // In the last month, moves to the first month of the next year at day 1. Otherwise MONTH
        // is advanced by one, with the day clamped to that month's length.
        if (calendar.get(GregorianCalendar.MONTH) == calendar.getActualMaximum(GregorianCalendar.MONTH)) {
            calendar.set((calendar.get(GregorianCalendar.YEAR) + 1), calendar.getActualMinimum(GregorianCalendar.MONTH), 1);
        } else {
            calendar.add(GregorianCalendar.MONTH, 1);
        }
        onDateChanged();
    }

    @Override
    public void onItemClick(View view, int position) {
        onDateChanged();
        showHomeworkDate(LogHomeworkCalendarAdapter.gridDates.get(position));
    }

    /**
     * Expects "yyyy-MM-dd". The split pieces are reordered into day-month-year for display, while
     * the parsed Date gives the weekday name.
     */
    protected void showHomeworkDate(String hm) {
        String[] items = hm.split("-");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date d = null;
        try {
            d = formatter.parse(hm);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String dy = items[2], mn = items[1], yr = items[0];
        dateText.setText(dy + "-" + mn + "-" + yr);
        // "EEEE" gives the full weekday name in the default locale.
        SimpleDateFormat date_format = new SimpleDateFormat("EEEE");
        String stringDate = date_format.format(d);
        dayNameText.setText(stringDate);
        List<HeadlineTriple> hwks = getHomeworkList(hm);
        // Each call builds a new SubjectPagerAdapter and rebinds the indicator so its dots match
        // the new page count. With no entries, the pager is hidden and the empty-state layout is
        // shown.
        if (hwks.size() > 0) {
            noHomeworkLayout.setVisibility(View.GONE);
            subjectPager.setVisibility(View.VISIBLE);
            SubjectPagerAdapter myPager = new SubjectPagerAdapter(getApplicationContext(), hwks);
            subjectPager.setAdapter(myPager);
            pagerIndicator.setViewPager(subjectPager);
        } else {
            subjectPager.setVisibility(View.GONE);
            noHomeworkLayout.setVisibility(View.VISIBLE);
        }
    }

    protected void previousMonth() {
        // In the first month, moves to the last month of the previous year at day 1. Otherwise
        // MONTH is moved back by one, with the day clamped to that month's length.
        if (calendar.get(GregorianCalendar.MONTH) == calendar.getActualMinimum(GregorianCalendar.MONTH)) {
            calendar.set((calendar.get(GregorianCalendar.YEAR) - 1), calendar.getActualMaximum(GregorianCalendar.MONTH), 1);
        } else {
            calendar.add(GregorianCalendar.MONTH, -1);
        }
        onDateChanged();
    }

    public void onDateChanged() {
    }

    /**
     * When compareMonthToToday is positive, the adapter recomputes its days, the strip redraws and
     * the title shows the calendar's month. Otherwise only a toast appears, and the strip and
     * title stay as they were.
     */
    public void refreshMonth() {
        if (calendarAdapter.compareMonthToToday() > 0) {
            calendarAdapter.populateDays();
            calendarAdapter.notifyDataSetChanged();
            monthText.setText(DateFormat.format("MMMM yyyy", calendar));
        } else {
            getLayoutInflater();
            Toast.makeText(getApplicationContext(), "Data available only up to current month...!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so every finish in this screen slides out instead of using the
        // default transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onBackPressed() {
        Intent goBack = new Intent(getBaseContext(), MenuFrontPage.class);
        startActivity(goBack);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and hides the content in the recent-apps preview.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_student_homework);
        SessionManager.requireLogin(getApplicationContext());
        PrefKeys.applyFontRecursively(this, getWindow().getDecorView().getRootView());
        // API 19 and 20 use the translucent status flag. From 21 that flag is cleared and a
        // transparent status color is set instead.
        if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 21) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
        }
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        //make fully Android Transparent Status bar
        if (Build.VERSION.SDK_INT >= 21) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        toolbar = findViewById(R.id.toolbar);
        prefs = getSharedPreferences("androidx.multidex", 0);
        themeColor = prefs.getString(PrefKeys.getMenuBackground(), "pink");
        RelativeLayout relativeLayout = findViewById(R.id.student_homework_layout);
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.zoom_enter);
        relativeLayout.setAnimation(myAnim);
        relativeLayout.animate();
        myAnim.start();
        // The key is the pid plus "_Homework", with "0" standing in when no pid is stored.
        String studentId = prefs.getString(PrefKeys.getLoginPid(), "0");
        prefs.edit().putInt(studentId + "_Homework", 0).apply();
        String stuid = prefs.getString(PrefKeys.getLoginPid(), "0");
        TextView textView = findViewById(R.id.toolbar_title);
        textView.setText(R.string.title_homework);
        ImageView imgHwk = findViewById(R.id.top_image);
        imgHwk.setImageResource(R.drawable.menu_guru_homework);
        themeColor = prefs.getString(PrefKeys.getMenuBackground(), "pink");
        prefs.edit().putInt(studentId + "_Homework", 0).apply();
        dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        backButton = findViewById(R.id.button_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent goBack = new Intent(getBaseContext(), MenuFrontPage.class);
                startActivity(goBack);
                finish();
            }
        });
        subjectPager = findViewById(R.id.subject_viewpager);
        pagerIndicator = findViewById(R.id.subjects_indicator);

        noHomeworkLayout = findViewById(R.id.layout_no_homework);
        noHomeworkText = findViewById(R.id.txt_no_homework);
        noSubjectText = findViewById(R.id.text_no_subject);
        descriptionText = findViewById(R.id.student_homework_description);

        subjectTitleText = findViewById(R.id.homework_view_subject_title);
        dayNameText = findViewById(R.id.homework_day_name);
        dateText = findViewById(R.id.homework_date);
        detailsImage = findViewById(R.id.bottom_homework_details);
        onDateChanged();
        subjectNames = new ArrayList<>();
        subjectCodes = new ArrayList<>();
        HomeworkDao homeworkDao = new HomeworkDao(this);
        // Each row's column 0 is added to subjectNames, which the adapter receives as a raw
        // ArrayList.
        Cursor cursor = homeworkDao.queryHomeworkDates(stuid);
        while (cursor.moveToNext()) {
            String createld = cursor.getString(0);
            subjectNames.add(createld);
        }
        cursor.close();
        RecyclerView recyclerView = findViewById(R.id.homework_list_view);
        // Created before the adapter, because the adapter's constructor takes it.
        calendar = ((GregorianCalendar) GregorianCalendar.getInstance());
        // A clone, so later month moves on calendar leave todayCalendar unchanged.
        todayCalendar = ((GregorianCalendar) calendar.clone());
        calendarAdapter = new LogHomeworkCalendarAdapter(this, calendar, (ArrayList) subjectNames, (ArrayList) subjectCodes);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(calendarAdapter);
        today = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd");
        String currentTime = sdf.format(today.getTime());
        // Converts the day of month to a zero-based strip position. For example, day 7 scrolls to
        // position 6.
        int datetime = Integer.parseInt(currentTime);
        if (datetime >= 1) {
            datetime = datetime - 1;
        }
        recyclerView.smoothScrollToPosition(datetime);
        monthText = findViewById(R.id.homework_month);
        monthText.setText(DateFormat.format("MMMM yyyy", calendar));
        ImageView previousMonth = findViewById(R.id.ib_prev);
        ImageView nextMonth = findViewById(R.id.ib_next);
        previousMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The month is moved before refreshMonth checks it, so the check sees the new
                // month.
                previousMonth();
                refreshMonth();
            }
        });
        nextMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextMonth();
                refreshMonth();
            }
        });
        // Registered after the adapter is attached, so taps on days reach onItemClick.
        calendarAdapter.setClickListener(this);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // Formatted as yyyy-MM-dd, the same form showHomeworkDate expects from gridDates, so the
        // first view shows today's homework.
        String strOne = formatter.format(today.getTime());
        showHomeworkDate(strOne);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this stopped activity opens pin verification and closes the homework
        // screen.
        startActivity(new Intent(this.getApplicationContext(), VerificationPin.class));
        finish();
    }
}
