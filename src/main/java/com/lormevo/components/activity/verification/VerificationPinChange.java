/*
 * Runs a screen where a logged-in student changes their four-digit login pin, then refreshes local
 * data and moves on to the next screen. A button click checks connectivity and validates the old
 * and new pins against a value read from the local user table, then calls updateLoginPin. On a
 * "Yes" reply, updateLoginPin saves the pin and calls loadSiblings, which refreshes the user rows
 * and counts Active ones: more than one opens the Siblings chooser, otherwise fetchStudentProfile
 * stores the profile and login prefs and opens MenuFrontPage. The stages share prefs,
 * loginService, alertBuilder and the loading dialog kept by DialogHelper, and each handles its
 * reply one second after it arrives.
 */
package com.lormevo.components.activity.verification;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.lormevo.components.R;
import com.lormevo.components.activity.menu.MenuFrontPage;
import com.lormevo.components.activity.student.Siblings;
import com.lormevo.components.api.ApiClient;
import com.lormevo.components.api.StudentApi;
import com.lormevo.components.utils.PrefKeys;
import com.lormevo.components.database.StudentDao;
import com.lormevo.components.database.UserDao;
import com.lormevo.components.model.StudentProfile2;
import com.lormevo.components.model.ApiResponse;
import com.lormevo.components.model.StatusResponse;
import com.lormevo.components.model.StudentProfile3;
import com.lormevo.components.model.StudentProfileResponse;
import com.lormevo.components.utils2.DialogHelper;
import com.lormevo.components.utils2.DialogUtil;
import com.lormevo.components.utils2.NetworkChecker;
import com.lormevo.components.utils2.SessionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Back is ignored here, so the user leaves only through the home button or a completed chain of
 * pin update, sibling load and navigation; a failed request leaves them on this screen to try
 * again.
 */
public class VerificationPinChange extends AppCompatActivity {
    /**
     * Opened in onCreate and read and written by every stage: the login pid is read at start, the
     * new pin goes under "device_code", and after a profile fetch the login fields are
     * overwritten.
     */
    SharedPreferences prefs;

    AppCompatButton btn_secret_pin;
    TextView btn_home_pin;

    /**
     * Nothing in this class assigns it after this initializer, so String.valueOf turns it into
     * "0.0" in the siblings request as well as the profile request.
     */
    Float appVersion = 0.0F;
    /**
     * Built once in onCreate and shared by all three request stages, so it is null until onCreate
     * has run.
     */
    StudentApi loginService;
    /**
     * One builder serves both the "Sorry!" and "Response Failed!" alerts; each use sets title,
     * message and button again before show(), which overwrites whatever the previous alert left on
     * it.
     */
    AlertDialog.Builder alertBuilder = null;
    EditText et_old_pin, et_new_pin;
    /**
     * Static, so the last photo url written by a profile fetch stays on the class across instances
     * of this screen; inside fetchStudentProfile it ends up holding the photo of the last record
     * looped over.
     */
    static String userPhotoUrl;

    /**
     * Sets or clears only the given bits with OR or AND-NOT, leaving the other flags alone; e.g.
     * flags 0x0400 with bits 0x04000000 turned on gives 0x04000400, and turning them off restores
     * 0x0400. setAttributes is what makes the edited params take effect on the window.
     */
    public static void setWindowFlag(Activity activity, int bits, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    public void finish() {
        super.finish();
        DialogHelper.dismissDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window content out of screenshots and the recent-apps preview
        // while pins are on screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_verification_pin_change);
        SessionManager.requireLogin(getApplicationContext());
        PrefKeys.applyFontRecursively(this, getWindow().getDecorView().getRootView());

        // Only API 19 and 20 get a translucent status bar; from Lollipop on, the flag is cleared
        // again below and the bar is made transparent instead, so on both the content can draw
        // behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Content is laid out full screen behind the status bar with stable insets on KitKat
            // and later, which pairs with the translucent or transparent bar set around it.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        prefs = getSharedPreferences("androidx.multidex", 0);
        alertBuilder = new AlertDialog.Builder(this);
        // A single service instance is used by updateLoginPin, loadSiblings and
        // fetchStudentProfile.
        loginService = ApiClient.getClient().create(StudentApi.class);
        // Read once here and captured by the click listener, so the value sent by updateLoginPin
        // is the one present when the screen opened; a missing key gives "", and trim drops
        // surrounding spaces.
        String deviceMode = prefs.getString("device_mode", "").trim();
        // For login - Secret pin process
        btn_secret_pin = findViewById(R.id.btn_secret_pin);
        btn_home_pin = findViewById(R.id.btn_home_pin);
        et_old_pin = findViewById(R.id.pin_old);
        et_new_pin = findViewById(R.id.pin_new);
        // Defaults to "0" when no login pid is saved; like deviceMode it is captured once, and the
        // later stages parse it with Integer.parseInt.
        String studentId = prefs.getString(PrefKeys.getLoginPid(), "0"); // pid

        // For login - Secret pin click event
        btn_secret_pin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connectivity is checked before anything else; when offline nothing is validated
                // or read from the database and only a toast is shown.
                NetworkChecker nw = NetworkChecker.getInstance(getApplicationContext());
                if (nw.isOnline()) {
                    UserDao userDao = new UserDao(getApplicationContext());
                    // Reads rows for this student id and keeps column 11 of the last row, so with
                    // several rows only the final one counts; with no rows storedPin stays "",
                    // which turns off the old-pin match and the same-pin rule below.
                    Cursor pendingUsers = userDao.getUsersPendingPwdChange(studentId);
                    String storedPin = "";
                    if (pendingUsers.getCount() > 0) {
                        while (pendingUsers.moveToNext()) {
                            storedPin = pendingUsers.getString(11);
                        }
                    }
                    // Closed straight after reading, before any branch is taken, so no path leaves
                    // the cursor open.
                    pendingUsers.close();
                    String eold_pwd = et_old_pin.getText().toString();
                    String enew_pwd = et_new_pin.getText().toString();
                    // Checks run in order and stop at the first failure with one message each:
                    // empty old, empty new, old length, new length, old against stored, old equal
                    // to new; only input that passes all of them reaches updateLoginPin.
                    if (eold_pwd.equals("")) {
                        String message;
                        message = "Please enter the old pin";
                        DialogUtil.showMessage(getApplicationContext(), message);
                    } else if (enew_pwd.equals("")) {
                        String message;
                        message = "Please enter the new pin";
                        DialogUtil.showMessage(getApplicationContext(), message);
                    } else if (eold_pwd.length() < 4 || eold_pwd.length() > 4) {
                        String message;
                        message = "Old pin length should be in 4 digits";
                        DialogUtil.showMessage(getApplicationContext(), message);
                    } else if (enew_pwd.length() < 4 || enew_pwd.length() > 4) {
                        String message;
                        message = "New pin length should be in 4 digits";
                        DialogUtil.showMessage(getApplicationContext(), message);
                    } else if (!storedPin.equals("") && Integer.parseInt(eold_pwd) != Integer.parseInt(storedPin)) {
                        String message;
                        message = "Old pin does not match";
                        DialogUtil.showMessage(getApplicationContext(), message);
                    } else if (eold_pwd.equals(enew_pwd) && !eold_pwd.equals("") && !enew_pwd.equals("") && !storedPin.equals("")) {
                        String message;
                        message = "Old & New pin should not be the same";
                        DialogUtil.showMessage(getApplicationContext(), message);
                    } else {
                        // The new pin goes on as typed, together with the student id and device
                        // mode captured in onCreate.
                        updateLoginPin(studentId, enew_pwd, deviceMode);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "No WiFi/Mobile Networks Connected!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // For login - Secret pin Home Back button click event
        btn_home_pin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The home button also needs connectivity; when online it opens MenuFrontPage and
                // finishes, the only way off this screen other than a completed pin change.
                NetworkChecker nw = NetworkChecker.getInstance(getApplicationContext());
                if (nw.isOnline()) {
                    Intent intent = new Intent(getApplicationContext(), MenuFrontPage.class);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "No WiFi/Mobile Networks Connected!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Because Back is ignored, leaving mid-change is possible only through the home button, and a
     * running request chain is never interrupted by Back.
     */
    @Override
    public void onBackPressed() { // called when Back button is pressed
        // Do nothing → disables back button
    }

    /**
     * Starts the first network stage: it sends the new pin, and on a "Yes" reply saves it locally
     * and passes the same pid and pin to loadSiblings; any other value of success closes the
     * dialog and asks the user to retry.
     */
    private void updateLoginPin(String studentId, String loginpin, String deviceMode) {
        // The dialog stays up through this stage and loadSiblings; fetchStudentProfile swaps in
        // its own message, and finish() closes it on the paths that navigate away.
        showLoadingDialog("Please wait", "Updating login secret pin...");
        try {
            // A non-numeric id throws here, before any request is queued, and the catch at the end
            // of the method returns without a reply.
            int pid = Integer.parseInt(studentId);

            Call<StatusResponse> call = loginService.updatePin(pid, loginpin, deviceMode, "mvmhss");
            // enqueue runs the request in the background and Retrofit on Android delivers the
            // callbacks on the main thread, so the Handler created inside is bound to the main
            // looper and the UI work runs there.
            call.enqueue(new Callback<StatusResponse>() {
                @Override
                public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (response.isSuccessful()) {
                                String success = response.body().getSuccess();
                                // Only the exact, case-sensitive string "Yes" counts as success.
                                if (success.equals("Yes")) {

                                    String message = response.body().getMessage();
                                    // Saved before loadSiblings runs because loadSiblings reads
                                    // "device_code" back from prefs as the pin it sends; apply()
                                    // updates the in-memory prefs at once, so that read already
                                    // sees the new pin.
                                    prefs.edit().putString("device_code", loginpin).apply();
                                    // pid is turned back into a string, so a stored id such as
                                    // "0042" reaches loadSiblings as "42".
                                    loadSiblings(String.valueOf(pid),loginpin);
                                } else {
                                    DialogHelper.dismissDialog();
                                    Toast.makeText(getApplicationContext(), "There is problem in updating pin. please retry", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                // A non-2xx status goes through the failure callback with a null
                                // throwable, giving the same dismiss-and-toast result as a network
                                // error.
                                onFailure(call, null);
                            }
                        }
                    }, 1000); // Introduce some delay of 1 second.

                }

                @Override
                public void onFailure(Call<StatusResponse> call, Throwable t) {
                    // On a network failure the loading dialog is closed and a toast is shown, and
                    // the user can press the button again to retry.
                    DialogHelper.dismissDialog();
                    Toast.makeText(getApplicationContext(), "Internet / Server seems to be slow", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Runs the second stage: it saves the session with the new pin, asks the server for this
     * student's sibling profiles, writes them to the local user table with the pin, then counts
     * Active users to choose between the Siblings chooser and fetchStudentProfile.
     */
    private void loadSiblings(String std_id,String pin) {
        String deviceMode = prefs.getString("device_mode", "").trim();
        String devicePin = prefs.getString("device_code", "").trim();
        String mobileNo = prefs.getString("device_mobl", "").trim(); // device_mobl
        // Saved before the request is queued, so the session carries the new pin even if the
        // sibling fetch then fails.
        SessionManager.saveSessionWithPin(getApplicationContext(), true, std_id,pin);

        // Starts at 0 only so it is assigned before the try; the value sent is always the parsed
        // one.
        int pid = 0;
        try {
            pid = Integer.parseInt(std_id);
            Call<StudentProfileResponse> call = loginService.getSiblings(pid, deviceMode, devicePin, mobileNo, "mvmhss", String.valueOf(appVersion));
            call.enqueue(new Callback<StudentProfileResponse>() {
                @Override
                public void onResponse(Call<StudentProfileResponse> call, Response<StudentProfileResponse> response) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (response.isSuccessful()) {
                                String success = response.body().getSuccess();
                                // Created before the success check because the pin write and the
                                // Active count after the if use it whether or not the reply was
                                // "Yes".
                                UserDao db = new UserDao(getApplicationContext());
                                if (success.equals("Yes")) {
                                    List<StudentProfile3> details = response.body().getDetails();
                                    // Runs only on a "Yes" reply and before the loop, so the
                                    // per-profile writes below follow it.
                                    db.deleteUsersAbove(String.valueOf(0));

                                    int detailCount = details.size();
                                    String last_std_id = String.valueOf(detailCount);
                                    for (StudentProfile3 studentProfile : details) {
                                        int profileId = studentProfile.getProfileId();
                                        String profileIdText = String.valueOf(profileId);
                                        String admissionId = studentProfile.getAdmissionId();
                                        String studentName = studentProfile.getStudentName();
                                        int gradeId = studentProfile.getGradeId();
                                        int sectionId = studentProfile.getSectionId();
                                        String gradeName = studentProfile.getGradeName();
                                        String sectionName = studentProfile.getSectionName();
                                        String smsAlertNo = studentProfile.getSmsAlertNo();
                                        String role = studentProfile.getRole();
                                        String status = studentProfile.getStatus();
                                        String photo = studentProfile.getPhoto();
                                        String gender = studentProfile.getGender();
                                        // hasUser picks insert or update for each profile id, and
                                        // the pin is written as an int only when that write
                                        // reports success; e.g. pin "0705" is stored as 705.
                                        boolean xuser = db.hasUser(profileId);
                                        if (!xuser) {
                                            boolean isInserted = db.insertUser(new StudentProfile3(profileId, admissionId, gradeId, sectionId, gradeName, sectionName, studentName, smsAlertNo, role, status, photo, gender));
                                            if (isInserted) {
                                                db.updateChangePwd(profileId, Integer.parseInt(pin));
                                            }
                                        } else {
                                            boolean ok = db.updateUser(new StudentProfile3(profileId, admissionId, gradeId, sectionId, gradeName, sectionName, studentName, smsAlertNo, role, status, photo, gender));
                                            if (ok) {
                                                db.updateChangePwd(profileId, Integer.parseInt(pin));
                                            }
                                        }
                                    }

                                }
                                // devicePin was read at the start of loadSiblings, after the new
                                // pin was saved, so this rewrites the session with the same new
                                // pin. This line and the next run whether or not the reply's
                                // success field was "Yes".
                                SessionManager.saveSessionWithPin(getApplicationContext(), true, std_id,devicePin);
                                // Also writes the pin for the logged-in id itself, so that row
                                // gets it even when the reply was not "Yes" or did not list this
                                // id; e.g. std_id "42" and pin "1234" store 1234 for id 42.
                                db.updateChangePwd(Integer.parseInt(std_id), Integer.parseInt(pin));

                                // The count covers every local user row, not only the profiles in
                                // this reply.
                                ArrayList<StudentProfile3> users = db.getAllUsers();
                                int rowcount = 0; // show active sibling count - if >1nos - show choose your record or else call profile
                                for (StudentProfile3 studentProfile : users) {
                                    String sname = studentProfile.getStudentName();
                                    String getStatus = studentProfile.getStatus();
                                    String changepass = studentProfile.getChangePassword();
                                    // Only a status of exactly "Active", case-sensitive, is
                                    // counted.
                                    if (getStatus.equals("Active")) {
                                        rowcount++;
                                    }
                                }
                                // Two or more Active rows open the chooser and finish, which also
                                // closes the dialog; one or none go to fetchStudentProfile for
                                // std_id, e.g. 2 Active siblings open Siblings and 1 fetches the
                                // profile.
                                if (rowcount > 1) {
                                    Intent intent = new Intent(getApplicationContext(), Siblings.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    fetchStudentProfile(std_id);
                                }
                            } else {
                                // An HTTP error status reuses onFailure with a null throwable, so
                                // the user sees the same toast as for a network error.
                                onFailure(call, null);
                            }
                        }
                    }, 1000); // Introduce some delay of 1 second.
                }

                @Override
                public void onFailure(Call<StudentProfileResponse> call, Throwable t) {
                    DialogHelper.dismissDialog();
                    Toast.makeText(getApplicationContext(), "Internet / Server seems to be slow", Toast.LENGTH_SHORT).show();

                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Runs the third stage: it fetches the full profile for id, writes each returned record into
     * the student table, then copies that record into the login prefs and opens MenuFrontPage with
     * std_id set to id.
     */
    private void fetchStudentProfile(String id) {
        // Swaps the earlier "Updating login secret pin..." dialog for this message.
        showLoadingDialog("Please wait", "Getting student details...");
        String deviceMode = prefs.getString("device_mode", "").trim();
        // By now "device_code" holds the new pin saved by updateLoginPin, so the profile request
        // is made with it.
        String devicePin = prefs.getString("device_code", "").trim();
        String mobileNo = prefs.getString("device_mobl", "").trim(); // device_mobl
        try {
            int pid = Integer.parseInt(id);
            // The argument order differs from getSiblings: here the value of appVersion comes
            // before "mvmhss". appVersion is always 0.0F, so it is sent as "0.0".
            Call<ApiResponse> call = loginService.getProfile(pid, deviceMode, devicePin, mobileNo, String.valueOf(appVersion), "mvmhss");
            call.enqueue(new Callback<ApiResponse>() {
                @Override
                public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (response.isSuccessful()) {
                                String success = response.body().getSuccess();
                                String message = response.body().getMessage();
                                List<StudentProfile2> responseDetails = response.body().getResponseDetails();
                                // An empty list only closes the dialog and shows a toast; the loop
                                // below then runs zero times, so nothing is written and the user
                                // stays here.
                                if (responseDetails.isEmpty()) {
                                    DialogHelper.dismissDialog();
                                    Toast.makeText(getApplicationContext(), "No profile details found...!", Toast.LENGTH_LONG).show();
                                }
                                // One DAO serves every record in the reply.
                                StudentDao db = new StudentDao(getApplicationContext());
                                for (StudentProfile2 studentProfile : responseDetails) {
                                    int Id = studentProfile.getId();
                                    String admissionId = studentProfile.getAdmissionId();
                                    int gradeId = studentProfile.getGradeId();
                                    int secId = studentProfile.getSecId();
                                    String gradeName = studentProfile.getGradeName();
                                    String gradeAlias = studentProfile.getGradeAlias();
                                    String secName = studentProfile.getSecName();
                                    String studentName = studentProfile.getStudentName();
                                    String smsAlertNo = studentProfile.getSmsAlertNo();
                                    String studentPhoto = studentProfile.getStudentPhoto();

                                    String gender = studentProfile.getGender();
                                    String fatherName = studentProfile.getFatherName();
                                    String fatherOccupation = studentProfile.getFatherOccupation();
                                    String fatherDesignation = studentProfile.getFatherDesignation();
                                    String fatherDob = studentProfile.getFatherDob();
                                    String fatherPrimeNo = studentProfile.getFatherPrimeNo();
                                    String fatherSecondNo = studentProfile.getFatherSecondNo();
                                    String fatherEmail = studentProfile.getFatherEmail();
                                    String fatherPhoto = studentProfile.getFatherPhoto();
                                    String motherName = studentProfile.getMotherName();
                                    String motherOccupation = studentProfile.getMotherOccupation();
                                    String motherDesignation = studentProfile.getMotherDesignation();
                                    String motherDob = studentProfile.getMotherDob();
                                    String motherPrimeNo = studentProfile.getMotherPrimeNo();
                                    String motherSecondNo = studentProfile.getMotherSecondNo();
                                    String motherEmail = studentProfile.getMotherEmail();
                                    String motherPhoto = studentProfile.getMotherPhoto();
                                    String attenderName = studentProfile.getAttenderName();
                                    String attenderMobile = studentProfile.getAttenderMobile();
                                    String attenderAddress = studentProfile.getAttenderAddress();
                                    String attenderRelationship = studentProfile.getAttenderRelationship();
                                    String attenderVehicleType = studentProfile.getAttenderVehicleType();
                                    String attenderVehicleNo = studentProfile.getAttenderVehicleNo();
                                    String attenderPhoto = studentProfile.getAttenderPhoto();
                                    String guardianName = studentProfile.getGuardianName();
                                    String guardianMobile = studentProfile.getGuardianMobile();
                                    String guardianAddress = studentProfile.getGuardianAddress();
                                    String guardianRelationship = studentProfile.getGuardianRelationship();
                                    String guardianPhoto = studentProfile.getGuardianPhoto();
                                    String coDoorNo = studentProfile.getCoDoorNo();
                                    String coStreet = studentProfile.getCoStreet();
                                    String coPlace = studentProfile.getCoPlace();
                                    String coCity = studentProfile.getCoCity();
                                    String coDistance = studentProfile.getCoDistance();
                                    String communicateEmail = studentProfile.getCommunicateEmail();
                                    String hobby = studentProfile.getHobby();
                                    String interest = studentProfile.getInterest();
                                    String classTeacher = studentProfile.getClassTeacher();
                                    String height = studentProfile.getHeight();
                                    String weight = studentProfile.getWeight();
                                    String visionLeft = studentProfile.getVisionLeft();
                                    String visionRight = studentProfile.getVisionRight();
                                    String dentalHygiene = studentProfile.getDentalHygiene();
                                    String allergies = studentProfile.getAllergies();
                                    String dob = studentProfile.getDob();
                                    String birthPlace = studentProfile.getBirthPlace();
                                    String birthCertificateNo = studentProfile.getBirthCertificateNo();
                                    String aadharNo = studentProfile.getAadharNo();
                                    String religion = studentProfile.getReligion();
                                    String whatsappNo = studentProfile.getWhatsappNo();

                                    String distance = studentProfile.getDistance();
                                    String transport = studentProfile.getTransport();
                                    String secondLanguage = studentProfile.getSecondLanguage();
                                    String thirdLanguage = studentProfile.getThirdLanguage();
                                    String classTeacherSubject = studentProfile.getClassTeacherSubject();
                                    String fatherAtharNo = studentProfile.getFatherAtharNo();
                                    String motherAtharNo = studentProfile.getMotherAtharNo();
                                    // Same getter as studentPhoto above; this copy is the one
                                    // stored in userPhotoUrl and then saved under "user_photo".
                                    String student_photo_url = studentProfile.getStudentPhoto();
                                    String parent_anniversary_date = studentProfile.getParentAnniversaryDate();
                                    String academic_start = studentProfile.getAcademicStart();
                                    String academic_end = studentProfile.getAcademicEnd();
                                    Log.i("pin chnage start : ", academic_start);
                                    Log.i("pin chnage end : ", academic_end);
                                    userPhotoUrl = student_photo_url;
                                    // Existence is checked with pid, the id this method was called
                                    // with, and not with the record's own Id; absent means insert,
                                    // present means update.
                                    boolean studentExists = db.studentExists(pid);
                                    if (!studentExists) {
                                        // Insert the student if they don't exist
                                        StudentProfile2 studentProfile2 = new StudentProfile2(
                                                Id, admissionId, gradeId, secId, gradeName, secName,
                                                studentName, smsAlertNo, gradeAlias, studentPhoto,
                                                gender, fatherName, fatherOccupation, fatherDesignation,
                                                fatherDob, fatherPrimeNo, fatherSecondNo, fatherEmail,
                                                fatherPhoto, motherName, motherOccupation, motherDesignation,
                                                motherDob, motherPrimeNo, motherSecondNo, motherEmail,
                                                motherPhoto, attenderName, attenderMobile, attenderAddress,
                                                attenderRelationship, attenderVehicleType, attenderVehicleNo,
                                                attenderPhoto, guardianName, guardianMobile, guardianAddress,
                                                guardianRelationship, guardianPhoto, coDoorNo, coStreet,
                                                coPlace, coCity, coDistance, communicateEmail,
                                                hobby, interest, classTeacher, height, weight,
                                                visionLeft, visionRight, dentalHygiene, allergies,
                                                dob, birthPlace, birthCertificateNo, aadharNo,
                                                religion, whatsappNo, distance, transport, secondLanguage,
                                                thirdLanguage, classTeacherSubject, fatherAtharNo,
                                                motherAtharNo, parent_anniversary_date, academic_start, academic_end
                                        );
                                        db.insertStudent(studentProfile2);
                                    } else {

                                        // Update the existing student record
                                        StudentProfile2 studentProfile2 = new StudentProfile2(
                                                Id, admissionId, gradeId, secId, gradeName, secName,
                                                studentName, smsAlertNo, gradeAlias, studentPhoto,
                                                gender, fatherName, fatherOccupation, fatherDesignation,
                                                fatherDob, fatherPrimeNo, fatherSecondNo, fatherEmail,
                                                fatherPhoto, motherName, motherOccupation, motherDesignation,
                                                motherDob, motherPrimeNo, motherSecondNo, motherEmail,
                                                motherPhoto, attenderName, attenderMobile, attenderAddress,
                                                attenderRelationship, attenderVehicleType, attenderVehicleNo,
                                                attenderPhoto, guardianName, guardianMobile, guardianAddress,
                                                guardianRelationship, guardianPhoto, coDoorNo, coStreet,
                                                coPlace, coCity, coDistance, communicateEmail,
                                                hobby, interest, classTeacher, height, weight,
                                                visionLeft, visionRight, dentalHygiene, allergies,
                                                dob, birthPlace, birthCertificateNo, aadharNo,
                                                religion, whatsappNo, distance, transport, secondLanguage,
                                                thirdLanguage, classTeacherSubject, fatherAtharNo,
                                                motherAtharNo, parent_anniversary_date, academic_start, academic_end
                                        );
                                        boolean success1 = db.updateStudent(studentProfile2);
                                    }

                                    // Checked again after the write, so the login prefs and
                                    // navigation happen only when a row for pid now exists;
                                    // otherwise the "Sorry!" alert is shown.
                                    boolean studentExist = db.studentExists(pid);
                                    if (studentExist) {
                                        // The login pid becomes the record's Id, while role and
                                        // status below are written as the fixed values "Student"
                                        // and "Active" instead of values from the reply; each put
                                        // uses its own editor, and apply() updates memory before
                                        // startActivity runs.
                                        prefs.edit().putString(PrefKeys.getLoginPid(), String.valueOf(Id)).apply();
                                        prefs.edit().putString(PrefKeys.getLoginRegisterId(), String.valueOf(admissionId)).apply();
                                        prefs.edit().putString(PrefKeys.getLoginName(), String.valueOf(studentName)).apply();
                                        prefs.edit().putString(PrefKeys.getLoginGradeId(), String.valueOf(gradeId)).apply();
                                        prefs.edit().putString(PrefKeys.getLoginSecId(), String.valueOf(secId)).apply();
                                        prefs.edit().putString(PrefKeys.getLoginGradeName(), String.valueOf(gradeName)).apply();
                                        prefs.edit().putString(PrefKeys.getLoginSecName(), String.valueOf(secName)).apply();
                                        prefs.edit().putString(PrefKeys.getLoginMobileNo(), String.valueOf(smsAlertNo)).apply();
                                        prefs.edit().putString(PrefKeys.getLoginRole(), String.valueOf("Student")).apply();
                                        prefs.edit().putString(PrefKeys.getLoginStatus(), String.valueOf("Active")).apply();
                                        prefs.edit().putString("user_photo", userPhotoUrl).apply();
                                        Intent intent = new Intent(getApplicationContext(), MenuFrontPage.class);
                                        // Passes the id this method was called with, not the
                                        // record's Id.
                                        intent.putExtra("std_id", id);
                                        startActivity(intent);
                                        // Going through the finish override here also closes the
                                        // loading dialog.
                                        finish();

                                    } else {
                                        alertBuilder.setTitle("Sorry!");
                                        alertBuilder.setMessage("No profile details found...!");
                                        alertBuilder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.cancel();
                                            }
                                        });
                                        alertBuilder.show();
                                    }
                                }
                            } else {
                                // A non-2xx status goes through the failure callback with a null
                                // throwable, so it shows the "Response Failed!" alert below.
                                onFailure(call, null);
                            }
                        }
                    }, 1000); // Introduce some delay of 1 second.
                }

                @Override
                public void onFailure(Call<ApiResponse> call, Throwable t) {
                    // Unlike the two earlier stages, a failure here shows a dialog through the
                    // shared builder instead of a toast.
                    DialogHelper.dismissDialog();
                    alertBuilder.setTitle("Response Failed!");
                    alertBuilder.setMessage("Internet / Server seems to be slow...!");
                    alertBuilder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    alertBuilder.show();
                }
            });
        } catch (Exception e) {
            // Exceptions from parsing id or queuing the call, such as a non-numeric id, are logged
            // here and the method returns without making a request.
            Log.i(" Profile Exception :", e + "");
        }
    }

    /**
     * Callers pass title then message, but showDialog is handed message then title, so the order
     * flips at this call.
     */
    private void showLoadingDialog(String title, String message) {
        DialogHelper.dismissDialog(); // Dismiss any existing dialog
        DialogHelper.showDialog(this, message,title); // Show loading dialog
    }

    @Override
    protected void onPause() {
        // The loading dialog is closed on pause and again on stop; queued requests are not
        // cancelled, so their delayed handlers can still run afterwards.
        super.onPause();
        DialogHelper.dismissDialog();
    }

    @Override
    protected void onStop() {
        super.onStop();
        DialogHelper.dismissDialog();
    }
}
