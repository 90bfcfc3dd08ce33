/*
 * Shows the logged-in student's achievements as swipeable pages with a circle indicator below
 * them. onCreate secures the window, styles the status bar, plays a zoom animation and reads the
 * login id from preferences. It then looks up the student's photo in StudentDao, loads that
 * student's achievements through loadAchievements, and passes both to AchievementPagerAdapter.
 * preferences must be assigned before loadAchievements runs. Both the back key and the toolbar
 * back button open MenuFrontPage, and returning from the background leads to VerificationPin.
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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.lormevo.components.R;
import com.lormevo.components.adapters.AchievementPagerAdapter;
import com.lormevo.components.activity.menu.MenuFrontPage;
import com.lormevo.components.activity.verification.VerificationPin;
import com.lormevo.components.utils.PrefKeys;
import com.lormevo.components.database.AchievementTable;
import com.lormevo.components.database.StudentDao;
import com.lormevo.components.model.Achievement;
import com.lormevo.components.utils2.SessionManager;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class StudentAchievements extends AppCompatActivity {
    Toolbar toolbar;
    LinearLayout backButton;
    SharedPreferences preferences;
    public String themeColor = null;

    /**
     * Reads every achievement row for the logged-in student id, or "0" if none is saved, and
     * copies the columns by position into Achievement objects. The positions are 3 for the id, 2
     * title, 4 date, 5 event, 6 level and 7 description. An empty cursor gives an empty list,
     * which leaves the pager with no pages.
     */
    private List<Achievement> loadAchievements() {
        String id = preferences.getString(PrefKeys.getLoginPid(), "0");
        AchievementTable achievementTable = new AchievementTable(this);
        List<Achievement> achievements = new ArrayList<Achievement>();
        Cursor rs = achievementTable.queryByStudentId(id);
        while(rs.moveToNext())
        {
            String atitle=rs.getString(2);
            String adate=rs.getString(4);
            String aevent=rs.getString(5);
            String alevel=rs.getString(6);
            String adescription=rs.getString(7);
            String aid=rs.getString(3);
            achievements.add(new Achievement(aid,atitle, adate, aevent, alevel, adescription));
        }
        rs.close();
        return achievements;
    }

    private ViewPager viewPager;
    /**
     * Sets or clears the given bits in the window's attribute flags and reapplies them. Here it is
     * used for the translucent status bar flag.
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
     * Every exit, including the back key and the toolbar button, plays the slide animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
    @Override
    public void onBackPressed() {
        startActivity(new Intent(getBaseContext(),MenuFrontPage.class));
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE blocks screenshots and hides this screen's content in the recent apps view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_student_achievements);
        SessionManager.requireLogin(getApplicationContext());
        PrefKeys.applyFontRecursively(this, getWindow().getDecorView().getRootView());
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //Transparent status bar
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        // Find ViewById to get the reference of the toolbar from the layout
        toolbar = (Toolbar)findViewById(R.id.toolbar);

        LinearLayout zoomParent = (LinearLayout)findViewById(R.id.achievements);

        // The zoom_enter animation is attached to the achievements container and started at once,
        // so it plays as the screen opens.
        Animation zoomAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_enter);

        // Apply the animation on the layout
        zoomParent.setAnimation(zoomAnimation);
        zoomParent.animate();
        zoomAnimation.start();
        preferences = this.getSharedPreferences(
                "androidx.multidex", Context.MODE_PRIVATE);

        // If the menu background key has never been saved, the default "pink" is used.
        themeColor = preferences.getString(PrefKeys.getMenuBackground(), "pink");

        String studentId=preferences.getString(PrefKeys.getLoginPid(), "0");

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarTitle = (TextView) findViewById(R.id.toolbar_title);

        toolbarTitle.setText(R.string.title_achievements);

        // Load Back
        backButton = (LinearLayout) findViewById(R.id.button_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent(getBaseContext(), MenuFrontPage.class);
                startActivity(intent);
                finish();
            }
        });

        // String.valueOf('-') gives "-", so these values are "-" and the section is "A" when the
        // summary query returns no row.
        String studentSection="A",studentImageUrl=String.valueOf('-'),studentGender=String.valueOf('-'),studentAdmissionNo=String.valueOf('-'),studentRollNo=String.valueOf('-'),studentClass=String.valueOf('-');

        StudentDao studentDao=new StudentDao(this);
        Cursor rs=studentDao.queryStudentSummary(studentId);
        // If the query returns several rows, the last row's values are the ones kept.
        while(rs.moveToNext()){
            studentAdmissionNo=rs.getString(4);
            studentRollNo=rs.getString(0);
            studentClass=rs.getString(1);
            studentSection=rs.getString(2);
            studentImageUrl=rs.getString(3);

        }
        rs.close();

        // The gender defaults to "boy" when no login gender is saved, and it is passed to the
        // pager adapter with the photo.
        String gender = preferences.getString(PrefKeys.getLoginGender(), "boy");

        List<Achievement> achievements = loadAchievements();


        viewPager = (ViewPager) findViewById(R.id.achievements_viewpager);
        // Create an instance of ViewPagerAdapter
        AchievementPagerAdapter viewPagerAdapter = new AchievementPagerAdapter(this, achievements, studentImageUrl,gender);
        // Set the PagerAdapter to the ViewPager
        viewPager.setAdapter(viewPagerAdapter);


        CircleIndicator indicator = (CircleIndicator) findViewById(R.id.achievements_indicator);

        // This is attached after setAdapter, so the pager already has its pages when the indicator
        // is linked.
        indicator.setViewPager(viewPager);
    }

    /**
     * Coming back from the stopped state opens the PIN screen and closes this one.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        Intent intent = new Intent(getApplicationContext(),VerificationPin.class);
        startActivity(intent);
        finish();
    }
}
