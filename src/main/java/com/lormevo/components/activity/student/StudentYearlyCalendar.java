/*
 * Lists a student's school calendar for the year as one scrolling list of month headers, each
 * followed by its event days, built from database rows. onCreate sets up a secure, edge-to-edge
 * window with a zoom-in animation. It then reads event summaries for the logged-in user's id
 * through CalendarDao, turns each row into a "Month" CalendarEvent2 plus one "Day" CalendarEvent2
 * per listed day colored by event category, and hands the list to YearlyCalendarAdapter. The back
 * button and system back open MenuFrontPage, the forward button opens StudentMonthlyCalendar, and
 * every finish plays a slide transition. Returning after the activity was stopped sends the user
 * to VerificationPin.
 */
package com.lormevo.components.activity.student;

import android.app.Activity;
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
import com.lormevo.components.adapters.YearlyCalendarAdapter;
import com.lormevo.components.activity.menu.MenuFrontPage;
import com.lormevo.components.activity.verification.VerificationPin;
import com.lormevo.components.utils.PrefKeys;
import com.lormevo.components.database.CalendarDao;
import com.lormevo.components.model.CalendarEvent2;
import com.lormevo.components.utils2.SessionManager;

import java.util.ArrayList;
import java.util.List;

public class StudentYearlyCalendar extends AppCompatActivity {
    RecyclerView.LayoutManager layoutManager;
    RecyclerView calendarRecycler;
    LinearLayout backButton;
    LinearLayout forwardButton;
    SharedPreferences preferences;
    Toolbar toolbar;
    YearlyCalendarAdapter calendarAdapter;
    ImageView topImage;

    /**
     * Sets the given flag bits on the window when on is true and clears them otherwise, leaving
     * the other flags unchanged. It then writes the attributes back so that the change takes
     * effect.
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
     * Overridden so that every path that closes this screen, including the back and forward
     * buttons, plays the slide_in_left/slide_out_right transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onBackPressed() {
        Intent returnIntent = new Intent(getBaseContext(), MenuFrontPage.class);
        startActivity(returnIntent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window's content out of screenshots and off non-secure displays.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_student_yearly_calendar);
        SessionManager.requireLogin(getApplicationContext());
        PrefKeys.applyFontRecursively(this, getWindow().getDecorView().getRootView());
        // On API 19 and 20 the status bar is made translucent. From API 21 that flag is cleared
        // again and the status bar color is set to transparent instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < 21) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
        }
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | 0x00000400);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        final RelativeLayout layoutYearlyCalendar = findViewById(R.id.yearly_calendar_layout);
        // The zoom_enter animation is attached to the root layout and started, so the screen zooms
        // in when it opens.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.zoom_enter);
        layoutYearlyCalendar.setAnimation(animation);
        layoutYearlyCalendar.animate();
        animation.start();
        preferences = getSharedPreferences("androidx.multidex", MODE_PRIVATE);
        toolbar = findViewById(R.id.toolbar);
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Yearly Calendar");
        calendarRecycler = findViewById(R.id.student_calender_yearly_recycler);
        // Each entry is "#" plus the hex form of the resource's ARGB int; for example 0xFF112233
        // becomes "#ff112233". The loop below uses index 0 for general, 1 for activity, 2 for
        // holiday and as the default, and 3 for exam.
        String[] colors = {
                '#' + Integer.toHexString(getResources().getColor(R.color.colorPurpleDark)),
                '#' + Integer.toHexString(getResources().getColor(R.color.colorOrange)),
                '#' + Integer.toHexString(getResources().getColor(R.color.colorBlueDark)),
                '#' + Integer.toHexString(getResources().getColor(R.color.colorGreenMedium)),

        };

        topImage = findViewById(R.id.top_image);
        topImage.setImageResource(R.drawable.menu_guru_calendar);
        CalendarDao calendarDao = new CalendarDao(this);
        // The stored login pid, or "0" if none is stored, selects whose events are queried.
        String userName = preferences.getString(PrefKeys.getLoginPid(), "0");
        ArrayList<CalendarEvent2> calendarEvents = new ArrayList<>();
        Cursor cursor = calendarDao.queryEventSummaries(userName);
        // Columns are read by position: 0 is the month id, 1 the month name, 2 the descriptions, 3
        // the day numbers, 4 the day names and 5 the categories.
        while (cursor.moveToNext()) {
            String idMonth = cursor.getString(0);
            String eventMonthName = cursor.getString(1);
            String descriptionEvents = cursor.getString(2);
            String daysEvents = cursor.getString(3);
            String namesOfDays = cursor.getString(4);
            String eventCategory = cursor.getString(5);
            // Descriptions are separated by "~~", so they can contain commas. The i-th entry of
            // each array belongs to the i-th day number, so the other arrays need at least as many
            // entries as daysArrayWithNo. Descriptions and categories are split with a limit of -1,
            // so an empty last entry is kept.
            final String[] descriptionsArray = descriptionEvents.split("~~", -1);
            // Day numbers are split without a limit, so trailing empty entries are dropped, and
            // the loop below runs once for each day number that remains.
            final String[] daysArrayWithNo = daysEvents.split(",");
            final String[] daysArrayWithName = namesOfDays.split(",");
            final String[] categoryArray = eventCategory.split(",", -1);
            String dayname;
            String summary;
            String category;
            String color;
            int i = 0;
            // Month header rows use the positive-remarks color, and they put "-" in the fields
            // that only day rows fill.
            String monthcolor = "#" + Integer.toHexString(getResources().getColor(R.color.colorRemarksPositive));
            calendarEvents.add(new CalendarEvent2("Month", "-", "-", idMonth, eventMonthName, "-",
                    monthcolor));
            // Example: days "5,12", names "Mon,Fri", descriptions "Test~~Trip" and categories
            // "exam,activity" add two Day rows, the first with colors[3] and the second with
            // colors[1].
            for (String eventDay : daysArrayWithNo) {
                dayname = daysArrayWithName[i];
                summary = descriptionsArray[i];
                category = categoryArray[i];
                // Any category that none of the checks below match keeps colors[2], the same color
                // that "holiday" gets.
                color = colors[2];
                if (category.equals("general")) {
                    color = colors[0];
                }
                if (category.equals("activity")) {
                    color = colors[1];
                }
                if (category.equals("holiday")) {
                    color = colors[2];
                }
                if (category.equals("exam")) {
                    color = colors[3];
                }
                calendarEvents.add(new CalendarEvent2("Day", eventDay, dayname, idMonth, eventMonthName, summary
                        , color));
                i++;
            }
        }
        // Closed once all rows are read; the adapter receives only the built list, not the cursor.
        cursor.close();
        calendarAdapter = new YearlyCalendarAdapter(this.getApplicationContext(), calendarEvents);
        layoutManager = new LinearLayoutManager(this.getApplicationContext());
        calendarRecycler.setLayoutManager(layoutManager);
        calendarRecycler.setHasFixedSize(true);
        calendarRecycler.setAdapter(calendarAdapter);
        backButton = findViewById(R.id.button_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), MenuFrontPage.class);
                startActivity(intent);
                finish();
            }
        });
        forwardButton = findViewById(R.id.button_forward);
        forwardButton.setVisibility(View.VISIBLE);
        // After a short toast, replaces this screen with the monthly calendar instead of stacking
        // the calendar on top of it.
        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(), "Please wait, fetching monthly calendar...!", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(getBaseContext(), StudentMonthlyCalendar.class);
                startActivity(intent);
                finish();
            }
        });

    }

    /**
     * Coming back to this activity after it was stopped opens VerificationPin and closes this
     * screen, so the calendar is not shown again directly.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        Intent intent = new Intent(getApplicationContext(), VerificationPin.class);
        startActivity(intent);
        finish();
    }

}
