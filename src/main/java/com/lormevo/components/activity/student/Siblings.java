/*
 * Lists the active users stored on the device as cards. When one is tapped, it fetches that
 * student's profile from the server, saves it in the local student table, copies the main fields
 * into shared preferences, and opens MenuFrontPage. onCreate reads the list from UserDao and gives
 * each card a rotating colour. The touch listener passes the chosen card's id to
 * loadStudentDetails. The request callback waits one second, inserts or updates each returned
 * profile through StudentDao, and reports problems through one shared AlertDialog.Builder. The
 * DialogHelper wait dialog is dismissed on finish, pause and stop. Back must be pressed twice
 * within two seconds to quit, and returning from the background leads to PIN verification.
 */
package com.lormevo.components.activity.student;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.lormevo.components.R;
import com.lormevo.components.adapters.SiblingsAdapter;
import com.lormevo.components.activity.LogoutHandler;
import com.lormevo.components.activity.QuitApplication;
import com.lormevo.components.activity.menu.MenuFrontPage;
import com.lormevo.components.activity.verification.VerificationPin;
import com.lormevo.components.utils.PrefKeys;
import com.lormevo.components.database.StudentDao;
import com.lormevo.components.database.UserDao;
import com.lormevo.components.model.ApiResponse;
import com.lormevo.components.model.SiblingItem;
import com.lormevo.components.model.StudentProfile2;
import com.lormevo.components.api.ApiClient;
import com.lormevo.components.api.StudentApi;
import com.lormevo.components.utils2.DialogHelper;
import com.lormevo.components.utils2.SessionManager;

import java.util.ArrayList;
import java.util.List;

public class Siblings extends AppCompatActivity {

    RecyclerView siblingsList;
    RecyclerView.LayoutManager layoutManager;
    SiblingsAdapter siblingsAdapter;
    /**
     * This is static, so it holds the photo path of the last profile processed by any instance.
     * That path is then saved under "user_photo".
     */
    static String userPhoto;
    LinearLayout siblingToolbar;
    SharedPreferences preferences;

    static int sessionCount;
    /**
     * The list has six entries but only three distinct colours, repeated. Cards take them in turn
     * by index modulo the length, so the seventh card (index 6) wraps back to "#7B1FA2".
     */
    private String[] colors = {
            "#7B1FA2",
            "#C2185B",
            "#ff6700",
            "#7B1FA2",
            "#C2185B",
            "#ff6700"
    };
    /**
     * Within this class the counter only goes from 0 to 1, on the first back press.
     */
    static int backPressCount;
    StudentApi apiService;
    /**
     * This is filled from the package versionName in onCreate and stays 0.0 if the package lookup
     * fails. It is sent as text, so a versionName of "2" becomes 2.0f and is sent as "2.0".
     */
    Float appVersion = 0.0f;

    public String studentId = null;
    /**
     * One builder, created in onCreate, is reused for every error dialog. Each use sets the title,
     * message and button again before calling show.
     */
    AlertDialog.Builder alertDialogBuilder = null;

    /**
     * Static, so the timestamp in milliseconds of the last back press that showed the toast
     * survives across instances. It starts at 0, so the first press never exits.
     */
    private static long lastBackPressTime;
    /**
     * Sets or clears the given bits in the window's attribute flags and reapplies them. For
     * example, flags 0110 with bits 0100 and on=false becomes 0010.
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
     * Shows the wait dialog, then reads the device mode, code and mobile number from preferences.
     * Each value is trimmed and is an empty string when the key is missing. The method then sends
     * the profile request for the given id.
     */
    private void loadStudentDetails(String stdId) {
        showMessageDialog("Please wait", "Getting student details...");

        String deviceMode = preferences.getString("device_mode", "").trim();
        String deviceCode = preferences.getString("device_code", "").trim();
        String deviceMobile = preferences.getString("device_mobl", "").trim();

        try {
            // A non-numeric id throws NumberFormatException, which the catch below swallows, so no
            // request is sent. This local int shadows the studentId field, and the callbacks below
            // capture it for their existence checks.
            int studentId = Integer.parseInt(stdId);

            Call<ApiResponse> call = apiService.getProfile(
                    studentId,
                    deviceMode,
                    deviceCode,
                    deviceMobile,
                    String.valueOf(appVersion),
                    "mvmhss"
            );

            // Retrofit runs the call in the background and delivers onResponse or onFailure later,
            // so this method returns before any profile is stored.
            call.enqueue(new Callback<ApiResponse>() {
                @Override
                public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                    // Processing starts one second after the response, on the thread that
                    // delivered the callback, because the Handler is bound to that thread's
                    // looper. An unsuccessful HTTP response closes the wait dialog and shows an
                    // error dialog.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (response.isSuccessful()) {
                                List<StudentProfile2> profiles;
                                response.body().getSuccess();
                                String msg=response.body().getMessage();
                                // This is called with the server message and the requested id
                                // before any profile from the response is read or stored.
                                LogoutHandler.forceLogout(getApplicationContext(),msg,stdId);
                                // If the list is empty, the loop is skipped, so nothing is stored
                                // and no screen is opened.
                                profiles = response.body().getResponseDetails();
                                StudentDao studentDao = new StudentDao(getApplicationContext());

                                // Each returned profile is handled in turn: its values are copied
                                // into locals, it is written to the database, and the login
                                // preferences are written. With several profiles, the last one
                                // processed supplies the final preference values.
                                for (StudentProfile2 data : profiles) {
                                    int profileId = data.getId();
                                    String admissionNo = data.getAdmissionId();
                                    int gradeId = data.getGradeId();
                                    int sectionId = data.getSecId();
                                    String gradeName = data.getGradeName();
                                    String gradeAlias = data.getGradeAlias();
                                    String sectionName = data.getSecName();
                                    String studentName = data.getStudentName();
                                    String smsAlertNo = data.getSmsAlertNo();
                                    String studentPhoto = data.getStudentPhoto();
                                    String gender = data.getGender();
                                    String fatherNAme = data.getFatherName();
                                    String fatherOccupation = data.getFatherOccupation();
                                    String fatherDesignation = data.getFatherDesignation();
                                    String fatherDOB = data.getFatherDob();
                                    String fatherPMobNo = data.getFatherPrimeNo();
                                    String fatherSMobNo = data.getFatherSecondNo();
                                    String fatherMailId = data.getFatherEmail();
                                    String fatherPhoto = data.getFatherPhoto();
                                    String motherNAme = data.getMotherName();
                                    String motherOccupation = data.getMotherOccupation();
                                    String motherDesignation = data.getMotherDesignation();
                                    String motherDOB = data.getMotherDob();
                                    String motherPMobNo = data.getMotherPrimeNo();
                                    String motherSMobNo = data.getMotherSecondNo();
                                    String motherMailId = data.getMotherEmail();
                                    String motherPhoto = data.getMotherPhoto();
                                    String attenderName = data.getAttenderName();
                                    String attenderPMobNo = data.getAttenderMobile();
                                    String attenderAddress = data.getAttenderAddress();
                                    String attenderRelationship = data.getAttenderRelationship();
                                    String attenderVNO = data.getAttenderVehicleNo();
                                    String attenderLicense = data.getAttenderVehicleType();
                                    String attenderPhoto = data.getAttenderPhoto();
                                    String emergencyName = data.getGuardianName();
                                    String emergencyNo = data.getGuardianMobile();
                                    String emergencyAddress = data.getGuardianAddress();
                                    String emergencyRelationship = data.getGuardianRelationship();
                                    String emergencyPhoto = data.getGuardianPhoto();
                                    String correspondingDno = data.getCoDoorNo();
                                    String correspondingSt_name = data.getCoStreet();
                                    String correspondingPlace = data.getCoPlace();
                                    String correspondingCity = data.getCoCity();
                                    String correspondingPin = data.getCoDistance();
                                    String correspondingEmail = data.getCommunicateEmail();
                                    String interests = data.getInterest();
                                    String hobbies = data.getHobby();
                                    String classTeacherName = data.getClassTeacher();
                                    String height=data.getHeight();
                                    String weight=data.getWeight();
                                    String visionLeft=data.getVisionLeft();
                                    String visionRight=data.getVisionRight();
                                    String dentalHygiene=data.getDentalHygiene();
                                    String medicalHistory=data.getAllergies();
                                    String dob=data.getDob();
                                    String pob=data.getBirthPlace();
                                    String birthCertNo=data.getBirthCertificateNo();
                                    String aadharNo=data.getAadharNo();
                                    String religion=data.getReligion();
                                    String waMobNo=data.getWhatsappNo();
                                    String distanceFromSchool=data.getDistance();
                                    String transportMode=data.getTransport();
                                    String thirdLanguage=data.getThirdLanguage();
                                    String secondLanguage=data.getSecondLanguage();
                                    String classTeacherSubject=data.getClassTeacherSubject();
                                    String fatherAdharNo=data.getFatherAtharNo();
                                    String motherAdharNo=data.getMotherAtharNo();

                                    String userPhotoIcon= data.getStudentPhoto();

                                    String parentAnniversaryDate= data.getParentAnniversaryDate();

                                    String academicyYearStart= data.getAcademicStart();
                                    String academicYearEnd=data.getAcademicEnd();

                                    Log.i("sib code start : ",academicyYearStart);
                                    Log.i("sib code end : ",academicYearEnd);

                                    // The static photo field is overwritten for each profile, so
                                    // it ends up holding the last profile's photo.
                                    userPhoto=userPhotoIcon;

                                    StudentProfile2 profileData;

                                    // The existence check uses the id that was requested, not the
                                    // profileId from the response. Every profile in one response
                                    // is therefore compared against the same row. For example, if
                                    // id 42 is requested, the first load inserts row 42 and later
                                    // loads update it.
                                    if (!studentDao.studentExists(studentId)) {
                                        // Positional arguments must match the StudentProfile2
                                        // constructor order exactly. A swap between two String
                                        // fields still compiles and stores values under the wrong
                                        // columns.
                                        profileData = new StudentProfile2(
                                                profileId,
                                                admissionNo,
                                                gradeId,
                                                sectionId,
                                                gradeName,
                                                sectionName,
                                                studentName,
                                                smsAlertNo,
                                                gradeAlias,

                                                studentPhoto,
                                                gender,

                                                fatherNAme,
                                                fatherOccupation,
                                                fatherDesignation,
                                                fatherDOB,
                                                fatherPMobNo,
                                                fatherSMobNo,
                                                fatherMailId,
                                                fatherPhoto,

                                                motherNAme,
                                                motherOccupation,
                                                motherDesignation,
                                                motherDOB,
                                                motherPMobNo,
                                                motherSMobNo,
                                                motherMailId,
                                                motherPhoto,
                                                attenderName,
                                                attenderPMobNo,
                                                attenderAddress,
                                                attenderRelationship,
                                                attenderLicense,
                                                attenderVNO,
                                                attenderPhoto,
                                                emergencyName,
                                                emergencyNo,
                                                emergencyAddress,
                                                emergencyRelationship,
                                                emergencyPhoto,

                                                correspondingDno,
                                                correspondingSt_name,
                                                correspondingPlace,
                                                correspondingCity,
                                                correspondingPin,

                                                correspondingEmail,
                                                hobbies,
                                                interests,
                                                classTeacherName,
                                                height,
                                                weight,
                                                visionLeft,
                                                visionRight,
                                                dentalHygiene,
                                                medicalHistory,
                                                dob,
                                                pob,
                                                birthCertNo,
                                                aadharNo,
                                                religion,
                                                waMobNo,
                                                distanceFromSchool,
                                                transportMode,
                                                secondLanguage,
                                                thirdLanguage,
                                                classTeacherSubject,
                                                fatherAdharNo,
                                                motherAdharNo,
                                                parentAnniversaryDate,
                                                academicyYearStart,
                                                academicYearEnd);
                                        // This is a new row, so the full profile is inserted.
                                        studentDao.insertStudent(profileData);
                                    }
                                    else {
                                        // The update builds the same object with the same argument
                                        // order as the insert branch. The two argument lists must
                                        // stay identical, so an updated row holds the same columns
                                        // as an inserted one.
                                        profileData = new StudentProfile2(
                                                profileId,
                                                admissionNo,
                                                gradeId,
                                                sectionId,
                                                gradeName,
                                                sectionName,
                                                studentName,
                                                smsAlertNo,
                                                gradeAlias,

                                                studentPhoto,
                                                gender,

                                                fatherNAme,
                                                fatherOccupation,
                                                fatherDesignation,
                                                fatherDOB,
                                                fatherPMobNo,
                                                fatherSMobNo,
                                                fatherMailId,
                                                fatherPhoto,

                                                motherNAme,
                                                motherOccupation,
                                                motherDesignation,
                                                motherDOB,
                                                motherPMobNo,
                                                motherSMobNo,
                                                motherMailId,
                                                motherPhoto,
                                                attenderName,
                                                attenderPMobNo,
                                                attenderAddress,
                                                attenderRelationship,
                                                attenderLicense,
                                                attenderVNO,
                                                attenderPhoto,
                                                emergencyName,
                                                emergencyNo,
                                                emergencyAddress,
                                                emergencyRelationship,
                                                emergencyPhoto,

                                                correspondingDno,
                                                correspondingSt_name,
                                                correspondingPlace,
                                                correspondingCity,
                                                correspondingPin,
                                                correspondingEmail,
                                                hobbies,
                                                interests,
                                                classTeacherName,
                                                height,
                                                weight,
                                                visionLeft,
                                                visionRight,
                                                dentalHygiene,
                                                medicalHistory,
                                                dob,
                                                pob,
                                                birthCertNo,
                                                aadharNo,
                                                religion,
                                                waMobNo,
                                                distanceFromSchool,
                                                transportMode,
                                                secondLanguage,
                                                thirdLanguage,
                                                classTeacherSubject,
                                                fatherAdharNo,
                                                motherAdharNo,
                                                parentAnniversaryDate,
                                                academicyYearStart,
                                                academicYearEnd);
                                        // The row already exists, so it is overwritten with the
                                        // freshly fetched values.
                                        studentDao.updateStudent(profileData);
                                    }
                                    // The existence check is repeated after the write. Preferences
                                    // are set and the menu is opened only if the row is now
                                    // present; otherwise a not-found dialog is shown.
                                    if (studentDao.studentExists(studentId)) {

                                        // Each key is saved with its own edit and apply.
                                        // String.valueOf turns an int gradeId of 5 into "5", and a
                                        // null String into the text "null".
                                        preferences.edit().putString(PrefKeys.getLoginPid(),
                                                String.valueOf(profileId)).apply();
                                        preferences.edit().putString(PrefKeys.getLoginRegisterId(),
                                                String.valueOf(admissionNo)).apply();
                                        preferences.edit().putString(PrefKeys.getLoginName(),
                                                String.valueOf(studentName)).apply();
                                        preferences.edit().putString(PrefKeys.getLoginGradeId(),
                                                String.valueOf(gradeId)).apply();
                                        preferences.edit().putString(PrefKeys.getLoginSecId(),
                                                String.valueOf(sectionId)).apply();
                                        preferences.edit().putString(PrefKeys.getLoginGradeName(),
                                                String.valueOf(gradeName)).apply();
                                        preferences.edit().putString(PrefKeys.getLoginSecName(),
                                                String.valueOf(sectionName)).apply();
                                        preferences.edit().putString(PrefKeys.getLoginMobileNo(),
                                                String.valueOf(smsAlertNo)).apply();
                                        // The status and role are written as fixed values,
                                        // whatever the server returned.
                                        preferences.edit().putString(PrefKeys.getLoginStatus(),
                                                "Active").apply();
                                        preferences.edit().putString(PrefKeys.getLoginGender(),
                                                gender).apply();
                                        preferences.edit().putString(PrefKeys.getLoginRole(), "Student").apply();

                                        // The saved mobile number is replaced with this profile's
                                        // SMS alert number, and the next call to
                                        // loadStudentDetails sends it as deviceMobile.
                                        preferences.edit().putString("device_mobl", smsAlertNo).apply();

                                        preferences.edit().putString("user_photo", userPhoto).apply();

                                        // The requested id, as originally given, is passed in the
                                        // std_id extra. The finish call that follows also
                                        // dismisses the wait dialog.
                                        Intent intent = new Intent(getApplicationContext(), MenuFrontPage.class);
                                        intent.putExtra("std_id", stdId);
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        // setPositiveButton replaces any button set on the shared
                                        // builder by an earlier error.
                                        alertDialogBuilder.setTitle("Sorry!");
                                        alertDialogBuilder.setMessage("No profile details found...!");
                                        alertDialogBuilder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.cancel();
                                            }
                                        });
                                        alertDialogBuilder.show();
                                    }


                                }

                            } else {
                                // The wait dialog is closed first, so the error dialog is not
                                // shown on top of it.
                                DialogHelper.dismissDialog();
                                alertDialogBuilder.setTitle("Response Failed!");
                                alertDialogBuilder.setMessage("Unable to get student details...!");
                                alertDialogBuilder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });
                                alertDialogBuilder.show();
                            }
                        }
                    }, 1000);


                }

                // This runs when the request could not be completed or its response could not be
                // read. Unlike onResponse, it shows its dialog immediately, without the one-second
                // delay.
                @Override
                public void onFailure(Call<ApiResponse> call, Throwable t) {

                    alertDialogBuilder.setTitle("Response Failed!");
                    alertDialogBuilder.setMessage("Internet / Server seems to be slow...!");
                    alertDialogBuilder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    alertDialogBuilder.show();
                }
            });
        } catch (Exception e) {
            // Silent exception handling
        }
    }
    /**
     * Called before each request, so a new tap first closes the previous wait dialog and then
     * opens its own.
     */
    private void showMessageDialog(String title, String message) {
        DialogHelper.dismissDialog(); // Dismiss any existing dialog
        DialogHelper.showDialog(this, message, title);
    }

    @Override
    public void finish() {
        super.finish();
        DialogHelper.dismissDialog(); // Ensure dialog is dismissed when activity finishes
    }

    /**
     * Exiting needs two presses less than 2000 ms apart. For example, a first press at 10,000 ms
     * stores that time and shows the toast. A second press at 11,500 ms passes because 12,000 is
     * greater than 11,500 and the app quits. A press at 12,500 ms instead shows the toast again
     * and resets the timestamp.
     */
    @Override
    public void onBackPressed() {

        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            super.onBackPressed();
            Intent intent = new Intent(Siblings.this, QuitApplication.class);
            // NEW_TASK together with CLEAR_TOP starts QuitApplication at the top of a task, with
            // any copy of it already in the stack brought forward.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Siblings.this.startActivity(intent);
            finish();
        } else {
            Toast.makeText(getBaseContext(), "Press once again to exit", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        }

        if(backPressCount==0){
            backPressCount+=1;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // FLAG_SECURE blocks screenshots and hides this screen's content in the recent apps view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_siblings);
        SessionManager.requireLogin(getApplicationContext());

        PrefKeys.applyFontRecursively(this, getWindow().getDecorView().getRootView());

        // Only on KitKat is the status bar made translucent through the window flag. Later
        // versions use the transparent colour set below.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        // From Lollipop on, the translucent flag is cleared and the status bar colour is set to
        // transparent, so content drawn behind the bar stays visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //Transparent status bar
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }


        try {
            // Float.valueOf parses the whole versionName. If the package lookup fails, only the
            // stack trace is printed and appVersion stays 0.0.
            appVersion = Float.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The builder and the API service are created here, before any card can be tapped, because
        // loadStudentDetails and its callbacks use them.
        alertDialogBuilder = new AlertDialog.Builder(this);

        apiService = ApiClient.getClient().create(StudentApi.class);

        PrefKeys.applyFontRecursively(this, getWindow().getDecorView().getRootView());

        SessionManager.getLoggedInPin(getApplicationContext());

        // Initialize toolbar
        siblingToolbar = (LinearLayout) findViewById(R.id.sibling_toolbar);

        // Preferences must be assigned before the list accepts taps, since loadStudentDetails
        // reads them as soon as it starts.
        preferences = this.getSharedPreferences(
                "androidx.multidex", Context.MODE_PRIVATE);

        // Initialize the RecyclerView
        siblingsList = (RecyclerView) findViewById(R.id.siblings_list_view);

        // Load sibling data from the database
        UserDao userDao = new UserDao(this);
        // The columns are read by position (0 id, 4 section, 5 admission number, 6 grade and
        // section, 10 photo, 12 designation). These positions must match the column order of
        // getActiveUsers' query.
        Cursor cursor = userDao.getActiveUsers();

        ArrayList<SiblingItem> items = new ArrayList<>();
        int colorIndex = 0;

        while (cursor.moveToNext()) {
            String gradeSection = cursor.getString(6);
            String admissionNo = cursor.getString(5);
            String sectionName = cursor.getString(4);
            String photoUrl = cursor.getString(10);
            String studentId = cursor.getString(0);
            String designation = cursor.getString(12);

            // A photo value of "-" is passed through unchanged; any other value is prefixed with
            // the upload base returned by ApiClient.url.
            if (!photoUrl.equals("-")) {
                photoUrl = ApiClient.url("https://portal.example/uploads/") + photoUrl;
            }

            // The constructor takes the section name before the admission number, which is the
            // reverse of the order in which they were read above.
            items.add(new SiblingItem(gradeSection, sectionName, admissionNo, photoUrl, studentId,
                    colors[colorIndex % colors.length], designation));
            colorIndex++;
        }
        // The cursor is closed once every row has been copied into items, which the adapter and
        // the click handler then share.
        cursor.close();

        // Initialize adapter
        siblingsAdapter = new SiblingsAdapter(this, items);

        // Set layout manager for RecyclerView
        layoutManager = new LinearLayoutManager(this);
        siblingsList.setLayoutManager(layoutManager);
        siblingsList.setHasFixedSize(true);
        siblingsList.setAdapter(siblingsAdapter);

        // Set touch listener for handling item clicks
        siblingsList.addOnItemTouchListener(new SiblingsAdapter(
                getApplicationContext(),
                siblingsList,
                new SiblingsAdapter.SiblingClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        String studentId = items.get(position).getStudentId();
                        loadStudentDetails(studentId);
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                        String studentId = items.get(position).getStudentId();
                        loadStudentDetails(studentId);
                    }
                }
        ));
    }

    /**
     * The wait dialog is dismissed in onPause, onStop and finish, so it does not outlive the
     * visible screen.
     */
    @Override
    protected void onPause() {
        super.onPause();
        DialogHelper.dismissDialog(); // Ensure dialog is dismissed when activity is paused
    }

    /**
     * Coming back from the stopped state opens the PIN screen and closes this list.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        Intent intent = new Intent(getApplicationContext(),VerificationPin.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        DialogHelper.dismissDialog(); // Ensure dialog is dismissed when activity stops
    }
}
