/*
 * Homework screen with two tabs, daily homework and defaulters, in a ViewPager linked to a
 * TabLayout. The tab opened first comes from the "sample_name" intent extra. On creation it
 * extends the window under the system bars, sets the per-user "Homework" counter to zero and wires
 * the back button. Back press, the back button and any restart all go to MenuFrontPage and finish
 * this activity.
 */
package com.lormevo.components.activity.student;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.transition.Explode;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lormevo.components.R;
import com.lormevo.components.activity.menu.MenuFrontPage;
import com.lormevo.components.adapters.SpannableTabAdapter;
import com.lormevo.components.utils.PrefKeys;
import com.lormevo.components.fragments.HomeworkDailyFragment;
import com.lormevo.components.fragments.HomeworkDefaulterFragment;

public class Homework extends AppCompatActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    Toolbar toolbar;
    ImageView backButton;
    SharedPreferences prefs;
    public String themeColor = null;

    /**
     * The order of addFragment calls fixes the page indexes: 0 is HOMEWORK and 1 is DEFAULTER.
     * ViewPager clamps the requested position to that range, so "5" opens DEFAULTER and "-1" opens
     * HOMEWORK.
     */
    private void setupViewPager(final ViewPager viewPager,int position) {
        SpannableTabAdapter adapter = new SpannableTabAdapter(getSupportFragmentManager(),getApplicationContext());
        adapter.addFragment(new HomeworkDailyFragment(), "HOMEWORK");
        adapter.addFragment(new HomeworkDefaulterFragment(), "DEFAULTER");
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);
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
        setContentView(R.layout.activity_homework);
        PrefKeys.applyFontRecursively(this, getWindow().getDecorView().getRootView());

        if (Build.VERSION.SDK_INT >= 21) {
            Explode explode = new Explode();
            getWindow().setExitTransition(explode);
        }

        Window window = this.getWindow();
        // These flags let the window lay out under the system bars with a translucent navigation
        // bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);


        toolbar = (Toolbar) findViewById(R.id.toolbar);

        prefs = getSharedPreferences("androidx.multidex", MODE_PRIVATE);
        themeColor = prefs.getString(PrefKeys.getMenuBackground(), "pink");
        String userId = prefs.getString(PrefKeys.getLoginPid(),"0");
        // With no stored pid the key becomes "0_Homework"; the value is reset to 0 on every open.
        prefs.edit().putInt( userId+"_Homework", 0).apply();

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        TextView title = (TextView) findViewById(R.id.toolbar_title);
        title.setText(R.string.title_homework);
        backButton = (ImageView) findViewById(R.id.button_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent homeIntent = new Intent(getBaseContext(), MenuFrontPage.class);
                startActivity(homeIntent);
                finish();
            }
        });

        // When the extra is missing, getStringExtra returns null and parseInt throws
        // NumberFormatException; the exception is caught and printed, and the first tab stays
        // selected. A non-numeric string takes the same path.
        int position = 0;
        try {
            position = Integer.parseInt(getIntent().getStringExtra("sample_name"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        viewPager = (ViewPager) findViewById(R.id.homework_viewpager);
        setupViewPager(viewPager,position);
        tabLayout = (TabLayout) findViewById(R.id.homework_tabs);
        // Called after the pager has its adapter, so the tabs are built from that adapter's pages
        // and then stay in step with the pager.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        startActivity(new Intent(this.getApplicationContext(), MenuFrontPage.class));
        finish();
    }
}
