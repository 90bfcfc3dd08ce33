/*
 * Presents the student calendar as two tabs, a monthly view and a yearly view, each a fragment in
 * a ViewPager. onCreate applies the app font and reads the theme name from the shared preferences
 * file. It then sets the title, wires the back button, attaches the adapter and links the tab
 * strip to the pager. The back button, the system back key and a restart after the activity was
 * stopped all open MenuFrontPage and finish this activity.
 */
package com.lormevo.components.activity.student;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lormevo.components.R;
import com.lormevo.components.adapters.SpannableTabAdapter;
import com.lormevo.components.activity.menu.MenuFrontPage;
import com.lormevo.components.fragments.StudentMonthCalendarFragment;
import com.lormevo.components.fragments.StudentYearlyCalendarFragment;
import com.lormevo.components.utils.PrefKeys;

public class StudentCalendar extends AppCompatActivity {

    public String themeName = null;
    ImageView backButton;
    Toolbar toolbar;
    SharedPreferences prefs;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * The monthly view is added first, so it is page 0 and shows when the screen opens, since no
     * current item is set; the yearly view is page 1.
     */
    private void setupViewPager(ViewPager viewPager) {
        SpannableTabAdapter adapter = new SpannableTabAdapter(getSupportFragmentManager(), getApplicationContext());
        adapter.addFragment(new StudentMonthCalendarFragment(), "MONTHLY VIEW");
        adapter.addFragment(new StudentYearlyCalendarFragment(), "YEARLY VIEW");
        viewPager.setAdapter(adapter);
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
        setContentView(R.layout.activity_student_calendar);
        PrefKeys.applyFontRecursively(this, getWindow().getDecorView().getRootView());

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        prefs = getSharedPreferences("androidx.multidex", Context.MODE_PRIVATE);
        // Defaults to "pink" when no menu background has been saved; the value is kept in the
        // public themeName field.
        themeName = prefs.getString(PrefKeys.getMenuBackground(), "pink");

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolBarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolBarTitle.setText(R.string.title_calendar);
        backButton = (ImageView) findViewById(R.id.button_back);

        /* For Setting the On Click Listener On The Back Button */
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), MenuFrontPage.class);
                startActivity(intent);
                finish();
            }
        });

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);

        tabLayout = (TabLayout) findViewById(R.id.calender_tabs);
        // Builds the tabs from the adapter set just above, so they take their titles from
        // addFragment, and keeps tab taps and page swipes in step.
        tabLayout.setupWithViewPager(viewPager);
    }


    /**
     * Returning after the activity was stopped does not resume it; it opens MenuFrontPage and
     * finishes.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        android.content.Intent intent2 = new android.content.Intent(getApplicationContext(), MenuFrontPage.class);
        startActivity(intent2);
        finish();
    }

}
