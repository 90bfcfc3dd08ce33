/*
 * Shows the logged-in student's four escort contacts (father, mother, guardian, attender) as
 * swipeable pages under the student's photo. onCreate secures and styles the window, resets this
 * screen's counter in shared preferences, loads the header photo with Picasso, and then calls
 * buildContacts, which reads the student row from StudentDao and builds the page list for
 * EscortPagerAdapter. buildContacts reads the preferences field, so it only works once onCreate
 * has assigned it. Leaving by back press or the toolbar button opens MenuFrontPage, and a restart
 * sends the user to VerificationPin.
 */
package com.lormevo.components.activity.student;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.lormevo.components.R;
import com.lormevo.components.adapters.EscortPagerAdapter;
import com.lormevo.components.activity.menu.MenuFrontPage;
import com.lormevo.components.activity.verification.VerificationPin;
import com.lormevo.components.utils.PrefKeys;
import com.lormevo.components.database.StudentDao;
import com.lormevo.components.utils2.SessionManager;
import com.lormevo.components.model.Escort;
import com.lormevo.components.model.StudentProfile2;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class StudentEscort extends AppCompatActivity {

    /**
     * Assigned in onCreate before buildContacts runs; it is the same preferences file that
     * StudentFees and the per-screen counters use.
     */
    SharedPreferences preferences;
    LinearLayout backButton;
    public String themeColor = null;
    Toolbar toolbar;
    ImageView topImage;
    /**
     * Static, so every instance of this activity shares it, and each onCreate overwrites it with
     * the newly built photo address.
     */
    static String photoUrl;

    // layouts and views
    private ViewPager viewPager;

    /**
     * Loads the student whose id is stored under the login key and turns the stored contacts into
     * pager items; onCreate must assign preferences before this runs.
     */
    private List<Escort> buildContacts() {

        String studentId = preferences.getString(PrefKeys.getLoginPid(), "0");
        // The default "0" parses to id 0. A stored id that is not a plain integer makes parseInt
        // throw NumberFormatException, and onCreate then fails.
        int studentIdInt = Integer.parseInt(studentId);
        StudentDao studentDao = new StudentDao(this);
        // The result is dereferenced right away, so the code expects a row to exist for this id.
        StudentProfile2 student = studentDao.loadStudent(studentIdInt);
        List<StudentProfile2> studentList = new ArrayList<>();

        int studentId2 = student.getId();
        String admissionId = student.getAdmissionId();
        int gradeId = student.getGradeId();
        int secId = student.getSecId();
        String gradeName = student.getGradeName();
        String gradeAlias = student.getGradeAlias();
        String secName = student.getSecName();
        String studentName = student.getStudentName();
        String smsAlertNo = student.getSmsAlertNo();
        String studentPhoto = student.getStudentPhoto();
        String gender = student.getGender();
        String fatherName = student.getFatherName();
        String FatherOccupation = student.getFatherOccupation();
        String FatherDesignationInstitute = student.getFatherDesignation();
        String FatherDob = student.getFatherDob();
        String FatherPrimeNo = student.getFatherPrimeNo();
        String FatherSecondNo = student.getFatherSecondNo();
        String FatherEmail = student.getFatherEmail();
        String FatherPhoto = student.getFatherPhoto();
        String MotherName = student.getMotherName();
        String MotherOccupation = student.getMotherOccupation();
        String MotherDesignationInstitute = student.getMotherDesignation();
        String MotherDob = student.getMotherDob();
        String MotherPrimeNo = student.getMotherPrimeNo();
        String MotherSecondNo = student.getMotherSecondNo();
        String MotherEmail = student.getMotherEmail();
        String MotherPhoto = student.getMotherPhoto();
        String AttenderName = student.getAttenderName();
        String AttenderMobile = student.getAttenderMobile();
        String AttenderAddress = student.getAttenderAddress();
        String AttenderRelationship = student.getAttenderRelationship();
        String AttenderVehicleType = student.getAttenderVehicleType();
        String AttenderVehicleNo = student.getAttenderVehicleNo();
        String AttenderPhoto = student.getAttenderPhoto();
        String GuardianName = student.getGuardianName();
        String GuardianMobile = student.getGuardianMobile();
        String GuardianAddress = student.getGuardianAddress();
        String GuardianRelationship = student.getGuardianRelationship();
        String GuardianPhoto = student.getGuardianPhoto();

        // The order fixed here is the page order the pager and indicator show: Father, Mother,
        // Guardian, Attender. String concatenation turns a null number into "Mob:null".
        List<Escort> data = new ArrayList<>();
        data.add(new Escort(fatherName, "Father", "Mob:" + FatherPrimeNo, FatherPhoto));
        data.add(new Escort(MotherName, "Mother", "Mob:" + MotherPrimeNo, MotherPhoto));
        data.add(new Escort(GuardianName, "Guardian", "Mob:" + GuardianMobile, GuardianPhoto));
        data.add(new Escort(AttenderName, "Attender", "Mob:" + AttenderMobile, AttenderPhoto));
        return data;
    }
    //######################### Life Cycle Method ########################//
    public static void setWindowFlag(Activity activity, final int bits, boolean on) {
        // Sets the given bits in the window's layout flags when on is true and clears them when it
        // is false. The attributes are written back, so the change takes effect on this window.
        Window window = activity.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (on) {
            layoutParams.flags |= bits;
        } else {
            layoutParams.flags &= ~bits;
        }
        window.setAttributes(layoutParams);
    }

    @Override
    public  void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    //Back Activity
    @Override
    public void onBackPressed() {
        // Back does not pop the task stack. It starts MenuFrontPage explicitly and finishes this
        // screen.
        Intent myIntent = new Intent(getBaseContext(), MenuFrontPage.class);
        startActivity(myIntent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE is set before the layout is inflated, so the contents are blocked from
        // screenshots and non-secure displays from the first frame.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_student_escort);

        //requireLogin
        SessionManager.requireLogin(getApplicationContext());
        //set font family
        PrefKeys.applyFontRecursively(this, this.getWindow().getDecorView().getRootView());
        //status bar colour update
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Only on KitKat (API 19–20), where a transparent status bar colour cannot be set, the
            // status bar is made translucent.
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            // Lets the layout draw behind the status bar, so the top image extends under it.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, the translucent flag is cleared so that setStatusBarColor takes
            // effect, and the bar is made fully transparent.
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        preferences = this.getSharedPreferences("androidx.multidex", Context.MODE_PRIVATE);
        // If no menu background has been stored, the theme colour falls back to "pink".
        themeColor = preferences.getString(PrefKeys.getMenuBackground(), "pink");
        String studentId = preferences.getString(PrefKeys.getLoginPid(), "0");
        SharedPreferences.Editor menuCount = preferences.edit();
        // Opening this screen resets the counter stored under "<studentId>_Escort" to 0. With no
        // stored login id the key becomes "0_Escort".
        menuCount.putInt(studentId + "_Escort", 0).apply();
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // entry animation
        RelativeLayout studentEscortLayout = (RelativeLayout) findViewById(R.id.student_escort_layout);
        // Zoom-in entry animation on the root layout. setAnimation attaches it and start() runs
        // it.
        Animation animation_el = AnimationUtils.loadAnimation(this, R.anim.zoom_enter);
        studentEscortLayout.setAnimation(animation_el);
        studentEscortLayout.animate();
        animation_el.start();

        this.topImage = (ImageView) this.findViewById(R.id.top_image);
        // With no stored photo, the fallback is the student_not_found drawable's id written as
        // decimal text, and that text is appended to the base address below.
        String url = preferences.getString("user_photo", String.valueOf(R.drawable.student_not_found));
        String gender = preferences.getString(PrefKeys.getLoginGender(), "boy");
        photoUrl = com.lormevo.components.api.ApiClient.url("https://school-portal.example/app/") + url;

        // Only "boy" or "male" selects the boy icon, and a missing gender defaults to "boy". Any
        // other value, including different casing, gets the girl icon.
        if (gender.equals("boy") || gender.equals("male")) {
            topImage.setImageResource(R.drawable.icon_boy);
            // Both memory and network caching are turned off, so the photo is fetched again on
            // every visit. The gender icon serves as placeholder and error image, and the bitmap
            // is cropped to 400×400.
            Picasso.with(this)
                    .load(photoUrl)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                    .placeholder(R.drawable.icon_boy).noFade().centerCrop()
                    .error(R.drawable.icon_boy)
                    .resize(400, 400)
                    .into(topImage);
        }else{
            topImage.setImageResource(R.drawable.icon_girl);
            Picasso.with(this)
                    .load(photoUrl)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                    .placeholder(R.drawable.icon_girl).noFade().centerCrop()
                    .error(R.drawable.icon_girl)
                    .resize(400, 400)
                    .into(topImage);
        }


        TextView tv_title = (TextView) findViewById(R.id.toolbar_title);
        tv_title.setText(R.string.escort_toolbar_title);
        backButton = (LinearLayout) findViewById(R.id.button_back);
        // Same route as onBackPressed: open the menu and close this screen.
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent myIntent = new Intent(getBaseContext(), MenuFrontPage.class);
                startActivity(myIntent);
                finish();
            }
        });

        // Runs after preferences is assigned above, which buildContacts needs.
        List<Escort> data = buildContacts();

        // set up the ViewPager with the escort adapter.
        viewPager = (ViewPager) findViewById(R.id.escort_viewpager);
        // The adapter receives the four-item list. The indicator is bound after setAdapter, so it
        // draws one dot per page.
        EscortPagerAdapter mAdapter = new EscortPagerAdapter(StudentEscort.this, data);
        viewPager.setAdapter(mAdapter);
        CircleIndicator indicator = (CircleIndicator) findViewById(R.id.escort_indicator);
        indicator.setViewPager(viewPager);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Any return from the stopped state, such as coming back from the home screen, replaces
        // this screen with the PIN check instead of showing it again.
        Intent intent = new Intent(getApplicationContext(), VerificationPin.class);
        startActivity(intent);
        finish();
    }
}
