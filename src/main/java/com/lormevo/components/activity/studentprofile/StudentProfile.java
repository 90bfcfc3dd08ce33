/*
 * Shows the logged-in student's profile. A header shows the name, class, admission id and photo,
 * read from stored preferences. Below it, a three-page ViewPager shows fragments that all receive
 * the same student record loaded through StudentDao. onCreate sets up the window, assigns prefs,
 * fills the header and only then calls setupViewPager, which reads prefs. Three text tabs mirror
 * the pager: clicking one restyles the tabs and moves the pager through selectTab, and swiping
 * restyles them through a page-change listener.
 */
package com.lormevo.components.activity.studentprofile;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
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
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.lormevo.components.R;
import com.lormevo.components.adapters.FragmentTabPagerAdapter;
import com.lormevo.components.activity.menu.MenuFrontPage;
import com.lormevo.components.activity.verification.VerificationPin;
import com.lormevo.components.database.StudentDao;
import com.lormevo.components.fragments.StudentAddressFragment;
import com.lormevo.components.fragments.StudentContactFragment;
import com.lormevo.components.fragments.StudentParentsFragment;
import com.lormevo.components.model.StudentProfile2;
import com.lormevo.components.utils.PrefKeys;
import com.lormevo.components.utils2.SessionManager;

import java.util.ArrayList;
import java.util.Arrays;

public class StudentProfile extends AppCompatActivity {

    /**
     * Index into the colors array built in onCreate. It is set to 2 ("pink" is the third entry)
     * before setupViewPager reads slotValues at that index.
     */
    int colorIndex;
    SharedPreferences prefs;
    /**
     * Static, so one value is shared by every instance of this activity. Each onCreate overwrites
     * it with the photo address it builds.
     */
    static String photoUrl;
    ImageView profileImage;
    LinearLayout backButton;
    private ViewPager viewPager;

    /**
     * Nine ints that start as zero by Java default. Being public and static, the same array is
     * seen by every instance and by any other class.
     */
    public static int[] slotValues = new int[9];
    TextView nameText,classText,admissionText,personalInfoTab,familyInfoTab,otherInfoTab;
    public String title = null;

    /**
     * Sets or clears the given bits in the window's layout flags, then writes the params back so
     * the change takes effect. For example, on=true ORs the bits in, and on=false ANDs with their
     * complement, leaving all other flags untouched.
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
     * Loads the current student by the login id stored in prefs, so it must run after onCreate has
     * assigned prefs. It copies the record with a normalised gender into a one-element list and
     * hands that list to the three tab fragments. The adapter's insertion order fixes the page
     * indices used by the tabs.
     */
    private void setupViewPager(ViewPager viewPager) {
        StudentDao studentDao = new StudentDao(StudentProfile.this);
        // A missing login id falls back to "0". A stored value that is not a decimal integer makes
        // parseInt throw NumberFormatException.
        StudentProfile2 studentCurrent = studentDao.loadStudent(Integer.parseInt(prefs.getString(PrefKeys.getLoginPid(),"0")));
        ArrayList<StudentProfile2> valuesProfile = new ArrayList<>();

        int id = studentCurrent.getId();
        String adm = studentCurrent.getAdmissionId();
        int grade = studentCurrent.getGradeId();
        int sec = studentCurrent.getSecId();
        String gradeName = studentCurrent.getGradeName();
        String gradeAlias = studentCurrent.getGradeAlias();
        String secName = studentCurrent.getSecName();
        String studentName = studentCurrent.getStudentName();
        String smsAlertNo  = studentCurrent.getSmsAlertNo();
        String studentPhoto = studentCurrent.getStudentPhoto();
        String studentGender = studentCurrent.getGender();
        String faName = studentCurrent.getFatherName();
        String faOccu = studentCurrent.getFatherOccupation();
        String faDesign = studentCurrent.getFatherDesignation();
        String faDjOB = studentCurrent.getFatherDob();
        String faPrimeNo = studentCurrent.getFatherPrimeNo();
        String faSecondNo = studentCurrent.getFatherSecondNo();
        String faEmail = studentCurrent.getFatherEmail();
        String faPhoto = studentCurrent.getFatherPhoto();
        String moName = studentCurrent.getMotherName();
        String moOccu = studentCurrent.getMotherOccupation();
        String moDesign = studentCurrent.getMotherDesignation();
        String moDjOB = studentCurrent.getMotherDob();
        String moPrimeNo = studentCurrent.getMotherPrimeNo();
        String moSecondNo = studentCurrent.getMotherSecondNo();
        String moEmail = studentCurrent.getMotherEmail();
        String moPhoto = studentCurrent.getMotherPhoto();
        String attName = studentCurrent.getAttenderName();
        String attMobNo = studentCurrent.getAttenderMobile();
        String attAddress = studentCurrent.getAttenderAddress();
        String attRel = studentCurrent.getAttenderRelationship();
        String attVehicle = studentCurrent.getAttenderVehicleType();
        String attVehicleNo = studentCurrent.getAttenderVehicleNo();
        String attPhoto = studentCurrent.getAttenderPhoto();
        String guardianName = studentCurrent.getGuardianName();
        String guardianMobNo = studentCurrent.getGuardianMobile();
        String guardianAddress = studentCurrent.getGuardianAddress();
        String guardianRelationship = studentCurrent.getGuardianRelationship();
        String guardianPhoto = studentCurrent.getGuardianPhoto();
        String communicateDoorNo = studentCurrent.getCoDoorNo();
        String communicateStreet = studentCurrent.getCoStreet();
        String communicatePlace = studentCurrent.getCoPlace();
        String communicateCity = studentCurrent.getCoCity();
        String communicateDistance = studentCurrent.getCoDistance();
        String communicateEmail = studentCurrent.getCommunicateEmail();
        String hobby = studentCurrent.getHobby();
        String interst = studentCurrent.getInterest();
        String classTeacher = studentCurrent.getClassTeacher();
        String height = studentCurrent.getHeight();
        String weight = studentCurrent.getWeight();
        String visionLeft = studentCurrent.getVisionLeft();
        String visionRight = studentCurrent.getVisionRight();
        String dentalHygine = studentCurrent.getDentalHygiene();
        String allergy = studentCurrent.getAllergies();
        String studenDob = studentCurrent.getDob();
        String birthPlace = studentCurrent.getBirthPlace();
        String birthCertificateNo = studentCurrent.getBirthCertificateNo();
        String aadharNo = studentCurrent.getAadharNo();
        String religion = studentCurrent.getReligion();
        String whatsAppNo = studentCurrent.getWhatsappNo();
        String distance = studentCurrent.getDistance();
        String transport = studentCurrent.getTransport();
        String secondLang = studentCurrent.getSecondLanguage();
        String thirdLang = studentCurrent.getThirdLanguage();
        String classTeacherSub = studentCurrent.getClassTeacherSubject();
        String fatherAdharNo = studentCurrent.getFatherAtharNo();
        String motherAdharNo = studentCurrent.getMotherAtharNo();
        String parentAnni = studentCurrent.getParentAnniversaryDate();
        String startDate = studentCurrent.getAcademicStart();
        String endDate = studentCurrent.getAcademicEnd();

        Log.i("profile chnage start : ",startDate);
        Log.i("profile chnage end : ",endDate);

        // Normalises gender for display. "boy" becomes "Boy" in studentGender, then falls to the
        // else branch, giving studentGen "Boy". "girl" gives "Girl", and any other value passes
        // through unchanged.
        String studentGen = "";
        if (studentGender.equals("boy")){
            studentGender = "Boy";
        }

        if (studentGender.equals("girl")){
            studentGen = "Girl";
        } else {
            studentGen = studentGender;
        }

        // Rebuilds the record field by field so that only the gender differs from what the DAO
        // returned. The argument order has to match the StudentProfile2 constructor exactly, since
        // neighbouring String parameters would silently swap if misordered.
        valuesProfile.add(new StudentProfile2(id,adm,grade,sec,gradeName,secName,studentName,smsAlertNo,gradeAlias,
                studentPhoto,studentGen,
                faName,faOccu,faDesign,faDjOB,faPrimeNo,faSecondNo,faEmail,faPhoto,
                moName,moOccu,moDesign,moDjOB,moPrimeNo,moSecondNo,moEmail,moPhoto,
                attName,attMobNo,attAddress,attRel,attVehicle,attVehicleNo,attPhoto,
                guardianName,guardianMobNo,guardianAddress,guardianRelationship,guardianPhoto,
                communicateDoorNo,communicateStreet,communicatePlace,communicateCity,communicateDistance,communicateEmail,
                hobby,interst,classTeacher,height,weight,visionLeft,visionRight,dentalHygine,allergy,studenDob,birthPlace,birthCertificateNo,aadharNo,
                religion,whatsAppNo,distance,transport,secondLang,thirdLang,classTeacherSub,fatherAdharNo,motherAdharNo,parentAnni,
                startDate,endDate));

        Bundle params = new Bundle();
        params.putInt("params", slotValues[colorIndex]);

        // Each fragment gets its own Bundle, but all three hold the same list instance under the
        // key "valuesProfile".
        StudentContactFragment fragment1 = new StudentContactFragment();
        Bundle paramsProfile1 = new Bundle();
        paramsProfile1.putParcelableArrayList("valuesProfile", valuesProfile);
        fragment1.setArguments(paramsProfile1);

        StudentParentsFragment fragment2 = new StudentParentsFragment();
        Bundle paramsProfile2 = new Bundle();
        paramsProfile2.putParcelableArrayList("valuesProfile", valuesProfile);
        fragment2.setArguments(paramsProfile2);

        StudentAddressFragment fragment3 = new StudentAddressFragment();
        Bundle paramsProfile3 = new Bundle();
        paramsProfile3.putParcelableArrayList("valuesProfile", valuesProfile);
        fragment3.setArguments(paramsProfile3);

        // Pages are indexed in the order added: 0 is CONTACT, 1 is PARENTS, 2 is ADDRESS. These
        // match the personalInfoTab, familyInfoTab and otherInfoTab indices used by selectTab and
        // the page listener.
        FragmentTabPagerAdapter adapter = new FragmentTabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(fragment1, "CONTACT");
        adapter.addFragment(fragment2, "PARENTS");
        adapter.addFragment(fragment3, "ADDRESS");
        viewPager.setAdapter(adapter);
    }

    /**
     * Underlines and colours blue the tab at the given position and resets the other two to no
     * paint flags and black, then moves the pager there. Positions other than 0–2 change no
     * styling but are still passed to setCurrentItem.
     */
    public void selectTab(int position) {
        if (position == 0) {

            // The underline is ORed into the existing flags for the selected tab, while the others
            // get 0, which clears every paint flag on them, not just the underline.
            personalInfoTab.setPaintFlags( personalInfoTab.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG );
            familyInfoTab.setPaintFlags( 0 );
            otherInfoTab.setPaintFlags( 0 );

            personalInfoTab.setTextColor(Color.BLUE);
            familyInfoTab.setTextColor(Color.BLACK);
            otherInfoTab.setTextColor(Color.BLACK);
        }
        if (position == 1) {


            personalInfoTab.setPaintFlags( 0 );
            familyInfoTab.setPaintFlags( familyInfoTab.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG );
            otherInfoTab.setPaintFlags( 0 );


            personalInfoTab.setTextColor(Color.BLACK);
            familyInfoTab.setTextColor(Color.BLUE);
            otherInfoTab.setTextColor(Color.BLACK);

        }
        if (position == 2){


            personalInfoTab.setPaintFlags( 0 );
            familyInfoTab.setPaintFlags( 0 );
            otherInfoTab.setPaintFlags( otherInfoTab.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG );


            personalInfoTab.setTextColor(Color.BLACK);
            familyInfoTab.setTextColor(Color.BLACK);
            otherInfoTab.setTextColor(Color.BLUE);
        }
        // When this changes the page, ViewPager also calls the onPageSelected listener registered
        // in onCreate, which applies the same styling again.
        viewPager.setCurrentItem(position);

    }

    /**
     * Every finish, including those from the back button and onRestart, plays the left-slide
     * transition instead of the default.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Instead of the default back behaviour, back opens MenuFrontPage and closes this screen, so
     * the menu is reached even if it was not below this activity.
     */
    @Override
    public void onBackPressed() {

        Intent i = new Intent(getBaseContext(), MenuFrontPage.class);

        startActivity(i);
        finish();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE makes Android block screenshots and hide the window's content in the
        // recent-apps view. It is set before the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_student_profile);
        SessionManager.requireLogin(getApplicationContext());
        PrefKeys.applyFontRecursively(StudentProfile.this, getWindow().getDecorView().getRootView());

        // Only on API 19–20, the status bar is made translucent so content can sit under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
        }

        // From API 19 the layout extends under the status bar while keeping stable insets.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        // On API 21 and later, the translucent flag is cleared and the status bar colour is set
        // transparent instead, which needs that flag off to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }



        /**shared preference instance
         * */
        prefs = getSharedPreferences("androidx.multidex", MODE_PRIVATE);
        String pid = prefs.getString(PrefKeys.getLoginPid(),"0");
        // Resets a per-user integer whose key is the login id plus "_Profile". With the default id
        // "0", the key is "0_Profile".
        prefs.edit().putInt(pid+"_Profile", 0).apply();

        // Only used to look up colorIndex below.
        final String[] colors = new String[] {"red", "blue", "pink", "orange", "grey", "purple", "brown", "yellow"};

        final RelativeLayout dashBoardLayout = (RelativeLayout) findViewById(R.id.profile_layout);
        // Plays the zoom_enter animation on the root layout when the screen opens.
        Animation zoomEnter = AnimationUtils.loadAnimation(this, R.anim.zoom_enter);
        dashBoardLayout.setAnimation(zoomEnter);
        dashBoardLayout.animate();
        zoomEnter.start();

        ((TextView)findViewById(R.id.toolbar_title)).setText(R.string.profile_toolbar_title);

        personalInfoTab = (TextView) findViewById(R.id.personal_info);
        familyInfoTab = (TextView) findViewById(R.id.family_info);
        otherInfoTab = (TextView) findViewById(R.id.other_info);
        nameText =  (TextView) findViewById(R.id.profile_student_name);
        classText =  (TextView) findViewById(R.id.profile_class);
        admissionText =  (TextView) findViewById(R.id.profile_admission_id);
        profileImage = (ImageView) findViewById(R.id.profile_image);

        // Each header value falls back to a literal placeholder when its key is missing.
        String userName = prefs.getString(PrefKeys.getLoginName(),"Student Name");
        String userClass = prefs.getString(PrefKeys.getLoginGradeName(),"Class");
        String division = prefs.getString(PrefKeys.getLoginSecName(),"Division");
        String userId = prefs.getString(PrefKeys.getLoginRegisterId(),"Reg.Id");
        // When no photo is stored, the default is the boy icon's resource id converted to text,
        // which is then appended to the photo address like any stored value.
        String userPhoto = prefs.getString("user_photo", String.valueOf(R.drawable.icon_boy));
        String gender = prefs.getString(PrefKeys.getLoginGender(),"boy");


        nameText.setText(userName);
        // Joins class and division with a hyphen. With both keys missing, this shows
        // "Class-Division".
        classText.setText(userClass + "-" + division);
        admissionText.setText(userId);
        //photo url
        RequestCreator creator;

        // Only "boy" or "male" choose the boy icon. Every other value, including a missing-key
        // default, never reaches this branch only because the default is "boy", while "girl" or
        // anything else uses the girl icon.
        if (gender.equals("boy") || gender.equals("male")) {
            photoUrl = com.lormevo.components.api.ApiClient.url("https://school-portal.example/portal/") + userPhoto;
            profileImage.setImageResource(R.drawable.icon_boy);

            // The gender icon is set directly first so something shows at once. The Picasso
            // request skips both the memory cache and the HTTP cache, so the photo is fetched from
            // the network on every launch, with the same icon used as placeholder and on error.
            creator = Picasso.with(this).load(photoUrl).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE).placeholder(R.drawable.icon_boy).noFade().centerCrop().error(R.drawable.icon_boy);
        } else {
            photoUrl = com.lormevo.components.api.ApiClient.url("https://school-portal.example/portal/") + userPhoto;
            profileImage.setImageResource(R.drawable.icon_girl);
            creator = Picasso.with(this).load(photoUrl).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE).placeholder(R.drawable.icon_girl).noFade().centerCrop().error(R.drawable.icon_girl);
        }
        // The image is decoded at 400×400 and, with centerCrop, fills that square before being
        // loaded into the header image view.
        creator.resize(400,400).into(profileImage);

        colorIndex = Arrays.asList(colors).indexOf("pink");

        viewPager = (ViewPager) findViewById(R.id.profile_view_pager);
        // Must follow the pager lookup and the prefs assignment, because setupViewPager uses both.
        setupViewPager(viewPager);

        // Marks the first tab as selected to match the pager, which starts on page 0.
        personalInfoTab.setPaintFlags( personalInfoTab.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG );
        familyInfoTab.setPaintFlags( 0 );
        otherInfoTab.setPaintFlags( 0 );
        personalInfoTab.setTextColor(Color.BLUE);
        familyInfoTab.setTextColor(Color.BLACK);
        otherInfoTab.setTextColor(Color.BLACK);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                {
                    personalInfoTab.setPaintFlags( personalInfoTab.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG );
                    familyInfoTab.setPaintFlags( 0 );
                    otherInfoTab.setPaintFlags( 0 );

                    personalInfoTab.setTextColor(Color.BLUE);
                    familyInfoTab.setTextColor(Color.BLACK);
                    otherInfoTab.setTextColor(Color.BLACK);

                }


                if (position == 0) {


                    // Repeats the reset above, so position 0 ends with the first tab blue and
                    // underlined.
                    personalInfoTab.setPaintFlags( personalInfoTab.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG );
                    familyInfoTab.setPaintFlags( 0 );
                    otherInfoTab.setPaintFlags( 0 );


                    personalInfoTab.setTextColor(Color.BLUE);
                    familyInfoTab.setTextColor(Color.BLACK);
                }

                else if(position == 1){


                    // For position 1, the second tab is underlined and blue, and the first is set
                    // back to black.
                    personalInfoTab.setPaintFlags( 0 );
                    familyInfoTab.setPaintFlags( familyInfoTab.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG );
                    otherInfoTab.setPaintFlags( 0 );

                    personalInfoTab.setTextColor(Color.BLACK);
                    familyInfoTab.setTextColor(Color.BLUE);


                }
                else{

                    // Any position other than 0 or 1 is treated as the third tab.
                    personalInfoTab.setPaintFlags( 0 );
                    familyInfoTab.setPaintFlags( 0 );
                    otherInfoTab.setPaintFlags( otherInfoTab.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG );


                    personalInfoTab.setTextColor(Color.BLACK);
                    familyInfoTab.setTextColor(Color.BLACK);
                    otherInfoTab.setTextColor(Color.BLUE);
                    // Returns early so the statement below does not turn the just-selected third
                    // tab back to black.
                    return;

                }

                // Reached only for positions 0 and 1, where the third tab must end black.
                otherInfoTab.setTextColor(Color.BLACK);

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Each tab click styles the tabs itself and then calls selectTab with its index, which
        // applies the same styling and moves the pager.
        personalInfoTab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                personalInfoTab.setPaintFlags( personalInfoTab.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG );
                familyInfoTab.setPaintFlags( 0 );
                otherInfoTab.setPaintFlags( 0 );

                personalInfoTab.setTextColor(Color.BLUE);
                familyInfoTab.setTextColor(Color.BLACK);
                otherInfoTab.setTextColor(Color.BLACK);

                selectTab(0);

            }
        });

        familyInfoTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                personalInfoTab.setPaintFlags( 0);
                familyInfoTab.setPaintFlags( familyInfoTab.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG );
                otherInfoTab.setPaintFlags( 0 );


                personalInfoTab.setTextColor(Color.BLACK);
                familyInfoTab.setTextColor(Color.BLUE);
                otherInfoTab.setTextColor(Color.BLACK);
                selectTab(1);
            }
        });

        otherInfoTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                personalInfoTab.setPaintFlags( 0 );
                familyInfoTab.setPaintFlags( 0 );
                otherInfoTab.setPaintFlags( otherInfoTab.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG );


                personalInfoTab.setTextColor(Color.BLACK);
                familyInfoTab.setTextColor(Color.BLACK);
                otherInfoTab.setTextColor(Color.BLUE);
                selectTab(2);

            }
        });


        // The toolbar back button behaves like the system back key: open MenuFrontPage and close
        // this screen.
        backButton = (LinearLayout) findViewById(R.id.button_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(getBaseContext(), MenuFrontPage.class);

                    startActivity(i);
                    finish();

            }
        });

    }

    /**
     * Whenever this activity comes back after being stopped, it opens VerificationPin and finishes
     * itself, so the profile is not shown again directly after returning from the background.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        startActivity(new Intent(getApplicationContext(), VerificationPin.class));
        finish();

    }
}
