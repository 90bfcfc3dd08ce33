/*
 * Hosts a two-page leave screen: one page applies for leave and the other shows leave status. The
 * pages sit in a ViewPager whose tab strip is tinted with the saved toolbar color. onCreate reads
 * the shared preferences file and resets a per-login counter. It then wires the back button and
 * reads the opening page from an intent extra before building the pager and tabs. The back button,
 * the system back key and a restart after the activity was stopped all open MenuFrontPage and
 * finish this activity.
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
import com.lormevo.components.fragments.StudentApplyLeaveFragment;
import com.lormevo.components.fragments.LeaveStatusFragment;
import com.lormevo.components.utils.PrefKeys;

public class StudentApplyLeave extends AppCompatActivity {

    public String themeName = null;
    SharedPreferences prefs;
    Toolbar toolbar;
    ImageView backButton;
    public ViewPager viewPager;
    private TabLayout tabLayout;

    /**
     * Reads the color stored under PrefKeys.getToolbarColor() in the same preferences file
     * onCreate uses, falling back to colorPrimary when none is saved; onCreate paints the tab
     * strip with it.
     */
    public int getThemeColor(){
        SharedPreferences prefs = this.getSharedPreferences("androidx.multidex", MODE_PRIVATE);
        return prefs.getInt(PrefKeys.getToolbarColor(), getResources().getColor(R.color.colorPrimary));
    }

    /**
     * The order of addFragment calls fixes what index means: 0 is the apply page and 1 the status
     * page. setCurrentItem comes after setAdapter because a pager with no adapter has no page to
     * select.
     */
    public void setupViewPager(ViewPager viewPager, int index) {
        SpannableTabAdapter adapter = new SpannableTabAdapter(getSupportFragmentManager(), getApplicationContext());
        adapter.addFragment(new StudentApplyLeaveFragment(), "APPLY LEAVE");
        adapter.addFragment(new LeaveStatusFragment(), "LEAVE STATUS");
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(index);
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
        setContentView(R.layout.activity_student_apply_leave);
        PrefKeys.applyFontRecursively(this, getWindow().getDecorView().getRootView());

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        prefs = getSharedPreferences("androidx.multidex", Context.MODE_PRIVATE);
        themeName = prefs.getString(PrefKeys.getMenuBackground(), "pink");
        String loginId = prefs.getString(PrefKeys.getLoginPid(), "0");
        // Stores 0 under a key built from the login id, e.g. id 42 gives "42_Apply Leave"; with no
        // saved login the id defaults to "0" and the key is "0_Apply Leave".
        prefs.edit().putInt(loginId+"_Apply Leave", 0).apply();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolBarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolBarTitle.setText(R.string.title_apply_leave);
        backButton = (ImageView) findViewById(R.id.button_back);

        int val = 0;

        /* For Setting the On Click Listener On The Back Button */
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), MenuFrontPage.class);
                startActivity(intent);
                finish();
            }
        });


        try {
            // tab to open first
            String val1 = getIntent().getStringExtra("sample_name");
            // A missing extra makes parseInt throw on null, and a non-numeric one throws as well;
            // the catch leaves val at 0, so the apply page opens. An extra of "1" opens the status
            // page.
            val =Integer.parseInt(val1);

        } catch (Exception e) {
            e.printStackTrace();
        }

        viewPager = (ViewPager) findViewById(R.id.apply_leave_viewpager);
        setupViewPager(viewPager, val);

        tabLayout = (TabLayout) findViewById(R.id.student_leave_tabs);
        // The tabs are built from the adapter already set on the pager, so their titles are the
        // names passed to addFragment.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setBackgroundColor(getThemeColor());
    }

    /**
     * Returning to this activity after it was stopped does not resume it; the user is sent to
     * MenuFrontPage instead.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        android.content.Intent intent2 = new android.content.Intent(getApplicationContext(), MenuFrontPage.class);
        startActivity(intent2);
        finish();
    }

}
