/*
 * Fetches the student's weekly timetable when the device is online, stores it through
 * StudentTimetableDao, and then builds the weekday tabs from whatever the table holds. onCreate
 * resets the student's timetable counter, colors the tab strip with the stored toolbar color and
 * picks loadTimetable or showTimetable by network state. A successful response, an unsuccessful
 * one, a network failure and an exception while building the call all lead to showTimetable. The
 * tabs therefore come from the local table, not straight from the response. showTimetable fills
 * the ViewPager through setupViewPager, then links it to the TabLayout.
 */
package com.lormevo.components.activity.student;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lormevo.components.R;
import com.lormevo.components.activity.LogoutHandler;
import com.lormevo.components.api.ApiClient;
import com.lormevo.components.api.StudentApi;
import com.lormevo.components.adapters.TabPagerAdapter;
import com.lormevo.components.activity.menu.MenuFrontPage;
import com.lormevo.components.utils.PrefKeys;
import com.lormevo.components.database.StudentTimetableDao;
import com.lormevo.components.fragments.StudentFridayTimetableFragment;
import com.lormevo.components.fragments.StudentMondayTimetableFragment;
import com.lormevo.components.fragments.StudentThursdayTimetableFragment;
import com.lormevo.components.fragments.StudentTuesdayTimetableFragment;
import com.lormevo.components.fragments.WednesdayTimetableFragment;
import com.lormevo.components.model.ClassworkItem;
import com.lormevo.components.model.TimetableResponse;
import com.lormevo.components.utils2.NetworkChecker;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the stored student's timetable as one tab per weekday from Monday to Friday. Each day's
 * fragment gets its own list of rows. When online, the rows are fetched and stored first.
 */
public class StudentTimeTable extends AppCompatActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    Toolbar toolbar;
    ImageView backButton;
    SharedPreferences prefs;
    public String themeColor = null;

    /**
     * Colors handed to every ClassworkItem: the stored status bar color as top and the stored
     * toolbar color as bottom. Both are set at the start of setupViewPager.
     */
    private int mondayToFridayTop;
    private int mondayToFridayBottom;

    /**
     * Groups the stored rows into one list per day by the day code in column 1; rows whose code
     * matches none of the checked values are skipped. Each weekday fragment gets its list as a
     * parcelable argument under a day-specific key, e.g. "mondayList". Tabs are added in the order
     * MON, TUE, WED, THU, FRI.
     */
    private void setupViewPager(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());

        ArrayList<ClassworkItem> mondayList = new ArrayList<ClassworkItem>();
        ArrayList<ClassworkItem> tuesdayList = new ArrayList<ClassworkItem>();
        ArrayList<ClassworkItem> wednesdayList = new ArrayList<ClassworkItem>();
        ArrayList<ClassworkItem> thursdayList = new ArrayList<ClassworkItem>();
        ArrayList<ClassworkItem> fridayList = new ArrayList<ClassworkItem>();
        ArrayList<ClassworkItem> saturdayList = new ArrayList<ClassworkItem>();

        ClassworkItem object;

        mondayToFridayTop = getStatusBarColor();
        mondayToFridayBottom = getToolbarColor();

        String student_id;
        // With no saved login id the default "144" is used, matching onCreate, so both reads name
        // the same student.
        student_id = prefs.getString(PrefKeys.getLoginPid(), "144");

        StudentTimetableDao timetableDao = new StudentTimetableDao(this);
        Cursor cursor = timetableDao.getTimetable(student_id);
        while (cursor.moveToNext()) {
            // Column 6 must parse as an integer, or NumberFormatException leaves this method.
            // Columns 2 to 5 give subject, start, end and teacher.
            int saturday = Integer.parseInt(cursor.getString(6));
            String day = cursor.getString(1);
            String subject = cursor.getString(2);
            String from = cursor.getString(3);
            String end = cursor.getString(4);
            String teacher = cursor.getString(5);
            if (day.equals("MON")) {
                object = new ClassworkItem(subject, from, end, teacher, mondayToFridayTop, mondayToFridayBottom);
                mondayList.add(object);
            }
            if (day.equals("TUE")) {
                object = new ClassworkItem(subject, from, end, teacher, mondayToFridayTop, mondayToFridayBottom);
                tuesdayList.add(object);
            }
            if (day.equals("WED")) {
                object = new ClassworkItem(subject, from, end, teacher, mondayToFridayTop, mondayToFridayBottom);
                wednesdayList.add(object);
            }
            if (day.equals("THU")) {
                object = new ClassworkItem(subject, from, end, teacher, mondayToFridayTop, mondayToFridayBottom);
                thursdayList.add(object);
            }
            if (day.equals("FRI")) {
                object = new ClassworkItem(subject, from, end, teacher, mondayToFridayTop, mondayToFridayBottom);
                fridayList.add(object);
            }
            if (day.equals("SAT")) {
                object = new ClassworkItem(subject, from, end, teacher, mondayToFridayTop, mondayToFridayBottom);
                saturdayList.add(object);
            }
        }
        cursor.close();

        Fragment mf = new StudentMondayTimetableFragment();
        Bundle mondayBundle = new Bundle();
        mondayBundle.putParcelableArrayList("mondayList", mondayList);
        mf.setArguments(mondayBundle);
        adapter.addFragment(mf, "MON");

        Fragment tu = new StudentTuesdayTimetableFragment();
        Bundle tuesdayBundle = new Bundle();
        tuesdayBundle.putParcelableArrayList("tuesdayList", tuesdayList);
        tu.setArguments(tuesdayBundle);
        adapter.addFragment(tu, "TUE");

        Fragment we = new WednesdayTimetableFragment();
        Bundle wednesdayBundle = new Bundle();
        wednesdayBundle.putParcelableArrayList("wednesdayList", wednesdayList);
        we.setArguments(wednesdayBundle);
        adapter.addFragment(we, "WED");

        Fragment th = new StudentThursdayTimetableFragment();
        Bundle thursdayBundle = new Bundle();
        thursdayBundle.putParcelableArrayList("thursdayList", thursdayList);
        th.setArguments(thursdayBundle);
        adapter.addFragment(th, "THU");

        Fragment fr = new StudentFridayTimetableFragment();
        Bundle fridayBundle = new Bundle();
        fridayBundle.putParcelableArrayList("fridayList", fridayList);
        fr.setArguments(fridayBundle);
        adapter.addFragment(fr, "FRI");

        viewPager.setAdapter(adapter);
    }

    /**
     * Returns the stored toolbar color, or colorPrimary when none is saved; it also colors the tab
     * strip.
     */
    public int getToolbarColor() {
        return getSharedPreferences("androidx.multidex", Context.MODE_PRIVATE)
                .getInt(PrefKeys.getToolbarColor(), getResources().getColor(R.color.colorPrimary));
    }

    /**
     * Unlike the toolbar color, this falls back to colorPrimaryDark.
     */
    public int getStatusBarColor() {
        return getSharedPreferences("androidx.multidex", Context.MODE_PRIVATE)
                .getInt(PrefKeys.getStatusBarColor(), getResources().getColor(R.color.colorPrimaryDark));
    }

    @Override
    public void onBackPressed() {
        // Back starts MenuFrontPage and finishes the timetable screen.
        Intent intent = new Intent(getBaseContext(), MenuFrontPage.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_time_table);
        PrefKeys.applyFontRecursively(StudentTimeTable.this, getWindow().getDecorView().getRootView());
        toolbar = findViewById(R.id.toolbar);
        prefs = getSharedPreferences("androidx.multidex", Context.MODE_PRIVATE);
        themeColor = prefs.getString(PrefKeys.getMenuBackground(), "pink");

        String student_id;
        student_id = prefs.getString(PrefKeys.getLoginPid(), "144");
        // Opening the timetable resets this student's counter under "<id>_Timetable", e.g.
        // "144_Timetable" when no id is saved.
        prefs.edit().putInt(student_id + "_Timetable", 0).apply();

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        TextView textView = findViewById(R.id.toolbar_title);
        textView.setText(R.string.title_timetable);

        backButton = (ImageView) findViewById(R.id.button_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getBaseContext(), MenuFrontPage.class);
                startActivity(intent);
                finish();
            }
        });
        viewPager = (ViewPager) findViewById(R.id.timetable_viewpager);
        tabLayout = (TabLayout) findViewById(R.id.timetable_tabs);
        // The tab strip takes the toolbar color before any tabs exist.
        tabLayout.setBackgroundColor(getToolbarColor());
        // Online, the class's week is fetched and stored before the tabs are built from the table;
        // offline, or when the fetch fails, the stored rows are shown.
        if (NetworkChecker.getInstance(getApplicationContext()).isOnline()) {
            loadTimetable(student_id);
        } else {
            showTimetable();
        }
    }

    /**
     * setupViewPager must set the adapter first, since setupWithViewPager builds the tabs from it.
     */
    private void showTimetable() {
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Replaces the student's stored rows with the class's week from the server, then builds the
     * tabs.
     */
    private void loadTimetable(final String pid) {
        // Device mode, code and mobile are sent trimmed, and each is an empty string when not
        // saved.
        String mode = prefs.getString("device_mode", "").trim();
        String code = prefs.getString("device_code", "").trim();
        String mobile = prefs.getString("device_mobl", "").trim();
        try {
            // The versionName is normalized through Float, e.g. "2.1" stays "2.1" and "2" becomes
            // "2.0". A non-numeric name throws NumberFormatException, caught below, which skips
            // the request and shows the stored rows.
            String version = String.valueOf(Float.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionName));
            // pid, grade id and section id are parsed to int. A missing grade or section id is
            // sent as 0, and a non-numeric value throws and is caught below.
            Call<TimetableResponse> call = ApiClient.getClient().create(StudentApi.class).getTimetable(Integer.parseInt(pid),
                    Integer.parseInt(prefs.getString(PrefKeys.getLoginGradeId(), "0")),
                    Integer.parseInt(prefs.getString(PrefKeys.getLoginSecId(), "0")),
                    mode, code, mobile, version, "mvmhss");
            call.enqueue(new Callback<TimetableResponse>() {
                @Override
                public void onResponse(Call<TimetableResponse> call, Response<TimetableResponse> response) {
                    // Only a successful HTTP response replaces the stored rows; first, the server
                    // message and pid are handed to LogoutHandler.forceLogout. Any other status
                    // leaves the table as it is.
                    if (response.isSuccessful()) {
                        LogoutHandler.forceLogout(getApplicationContext(), response.body().getMessage(), pid);
                        new StudentTimetableDao(getApplicationContext()).replaceTimetable(pid, response.body().getDetails());
                    }
                    // Retrofit delivers Android callbacks on the main thread, so the tabs can be
                    // built here directly.
                    showTimetable();
                }

                @Override
                public void onFailure(Call<TimetableResponse> call, Throwable t) {
                    // On network failure the previously stored rows are shown.
                    showTimetable();
                }
            });
        } catch (Exception e) {
            showTimetable();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning after the activity was stopped restarts from MenuFrontPage and finishes this
        // screen.
        Intent intent = new Intent(getApplicationContext(), MenuFrontPage.class);
        startActivity(intent);
        finish();
    }
}
