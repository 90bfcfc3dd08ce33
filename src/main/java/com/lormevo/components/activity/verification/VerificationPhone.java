/*
 * Runs the secret-pin step of a student login: the entered pin is sent to the server, the
 * account's sibling list is fetched, and then either a sibling picker or the student's full
 * profile and main menu is opened. Control moves through a chain of Retrofit callbacks:
 * updateSecretPin calls verifyStudent, and verifyStudent may call loadStudentDetails. Each
 * response is handled one second after it arrives, through a Handler. The steps share the prefs
 * SharedPreferences, whose device_code entry is overwritten with the new pin before the next
 * request reads it, and the apiService and alertBuilder fields, which onCreate must set before any
 * button press. One progress dialog managed through DialogHelper stays up across the chain and is
 * dismissed on failed responses, on finish, and when the activity pauses or stops.
 */
package com.lormevo.components.activity.verification;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.lormevo.components.R;
import com.lormevo.components.activity.menu.MenuFrontPage;
import com.lormevo.components.activity.student.Siblings;
import com.lormevo.components.utils.PrefKeys;
import com.lormevo.components.database.StudentDao;
import com.lormevo.components.database.UserDao;
import com.lormevo.components.api.ApiClient;
import com.lormevo.components.api.StudentApi;
import com.lormevo.components.utils2.DialogHelper;
import com.lormevo.components.utils2.DialogUtil;
import com.lormevo.components.utils2.NetworkChecker;
import com.lormevo.components.utils2.SessionManager;
import com.lormevo.components.model.ApiResponse;
import com.lormevo.components.model.StatusResponse;
import com.lormevo.components.model.StudentProfile2;
import com.lormevo.components.model.StudentProfile3;
import com.lormevo.components.model.StudentProfileResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen where the student enters a secret pin; its three request methods run in a fixed order,
 * each started from the previous one's response.
 */
public class VerificationPhone extends AppCompatActivity {

    /**
     * Opened in onCreate from the file named androidx.multidex; it holds the device_* values sent
     * with each request and the login values written after a profile loads.
     */
    SharedPreferences prefs;
    /**
     * Sent as the app version; it stays 1.0 until verifyStudent replaces it with the package's
     * versionName, which always happens before loadStudentDetails can run.
     */
    String appVersion = "1.0";
    AppCompatButton secretPinButton;
    StudentApi apiService;
    /**
     * Static, so it keeps its value across instances of this activity; loadStudentDetails sets it
     * from each profile entry and then stores it under user_photo.
     */
    static String userPhoto;
    EditText pinInput;
    /**
     * Filled from the launching intent's extras in onCreate; studentId and deviceMode are passed
     * on to updateSecretPin when the button is pressed.
     */
    String studentId, studentName, className, deviceMode;

    /**
     * One builder is reused for every alert, so each use sets title, message and button again to
     * replace earlier values; it must be created in onCreate before any callback can show it.
     */
    AlertDialog.Builder alertBuilder = null;

    /**
     * ORs bits into the window's flags when on is true and clears them with AND-NOT otherwise,
     * leaving other bits alone; for example flags 0x0C with bits 0x04 and on false gives 0x08.
     */
    public static void setWindowFlag(Activity activity, final int bits, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        // setAttributes is the call that pushes the changed params back to the window so the new
        // flags take effect.
        win.setAttributes(winParams);
    }

    /**
     * Fetches the full profile for std_id, writes each returned entry to the local student table
     * by insert or update, then copies the login fields into prefs and opens MenuFrontPage with
     * std_id as an extra. It is reached only from verifyStudent, when at most one stored user is
     * Active.
     */
    private void loadStudentDetails(final String std_id){

        // Replaces the progress dialog left by updateSecretPin, since showProgressDialog dismisses
        // the current one first.
        showProgressDialog("Please wait", "Getting student details...");
        // These are the same three values sent to getSiblings; device_code already holds the pin
        // saved by updateSecretPin.
        String device_code = prefs.getString("device_code", "").trim();
        String device_mode = prefs.getString("device_mode", "").trim();
        String device_mobl = prefs.getString("device_mobl", "").trim();

        try {
            // A non-numeric std_id throws here, is caught and logged at the end, and no request is
            // sent.
            final int id = Integer.parseInt(std_id);

            // Sends the three device values, the app version set by verifyStudent and the fixed
            // code mvmhss.
            Call<ApiResponse> call = apiService.getProfile(id, device_mode, device_code, device_mobl, String.valueOf(appVersion), "mvmhss");
            call.enqueue(new Callback<ApiResponse>() {
                @Override
                public void onResponse(Call<ApiResponse> call, final Response<ApiResponse> response) {
                    // Retrofit on Android delivers this callback on the main thread, so the
                    // Handler posts back to it and the body runs there after 1000 ms, where
                    // dialogs and activity calls are allowed.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // An HTTP error only removes the progress dialog; no message is shown
                            // and the screen stays for another try.
                            if (!response.isSuccessful()) {
                                DialogHelper.dismissDialog();
                            }

                            if (response.isSuccessful()) {

                                String responseStatus = response.body().getSuccess();
                                String msg = response.body().getMessage();

                                // Each entry is written to the database in turn; an empty list
                                // writes nothing, opens nothing and shows no alert.
                                List<StudentProfile2> studentList = response.body().getResponseDetails();

                                // Built on the application context so the DAO does not hold a
                                // reference to this activity.
                                StudentDao studentDao = new StudentDao(getApplicationContext());

                                for (StudentProfile2 model : studentList) {

                                    int pId = model.getId();
                                    String regNo = model.getAdmissionId();
                                    int gradeId = model.getGradeId();
                                    int secId = model.getSecId();
                                    String gradeName = model.getGradeName();
                                    String gradeAlias = model.getGradeAlias();
                                    String secName = model.getSecName();
                                    String studentName = model.getStudentName();
                                    String studentContact = model.getSmsAlertNo();
                                    String studentPhoto = model.getStudentPhoto();
                                    String studentGender = model.getGender();
                                    String fatherName = model.getFatherName();
                                    String fatherOccupation = model.getFatherOccupation();
                                    String fatherDesignation = model.getFatherDesignation();
                                    String fatherDob = model.getFatherDob();
                                    String fatherContact1 = model.getFatherPrimeNo();
                                    String fatherContact2 = model.getFatherSecondNo();
                                    String fatherEmail = model.getFatherEmail();
                                    String fatherPhoto = model.getFatherPhoto();
                                    String motherName = model.getMotherName();
                                    String motherOccupation = model.getMotherOccupation();
                                    String motherDesignation = model.getMotherDesignation();
                                    String motherDob = model.getMotherDob();
                                    String motherContact1 = model.getMotherPrimeNo();
                                    String motherContact2 = model.getMotherSecondNo();
                                    String motherEmail = model.getMotherEmail();
                                    String motherPhoto = model.getMotherPhoto();
                                    String attenderName = model.getAttenderName();
                                    String attenderContact = model.getAttenderMobile();
                                    String attenderAddress = model.getAttenderAddress();
                                    String attenderRelation = model.getAttenderRelationship();
                                    String attenderVehicleType = model.getAttenderVehicleType();
                                    String attenderVehicleNo = model.getAttenderVehicleNo();
                                    String attenderPhoto = model.getAttenderPhoto();
                                    String guardianName = model.getGuardianName();
                                    String guardianContact = model.getGuardianMobile();
                                    String guardianAddress = model.getGuardianAddress();
                                    String guardianRelation = model.getGuardianRelationship();
                                    String guardianPhoto = model.getGuardianPhoto();
                                    String communicationDoor = model.getCoDoorNo();
                                    String communicationStreet = model.getCoStreet();
                                    String communicationPlace = model.getCoPlace();
                                    String communicationCity = model.getCoCity();
                                    String communicationArea = model.getCoDistance();
                                    String communicationEmail = model.getCommunicateEmail();
                                    String hobby = model.getHobby();
                                    String interest = model.getInterest();
                                    String classTeacher = model.getClassTeacher();
                                    String unifHeight = model.getHeight();
                                    String unifWeight = model.getWeight();
                                    String unifLeftEye = model.getVisionLeft();
                                    String unifRightEye = model.getVisionRight();
                                    String unifToothHygiene = model.getDentalHygiene();
                                    String unifAllergy = model.getAllergies();
                                    String studentDob = model.getDob();
                                    String birthPlace = model.getBirthPlace();
                                    String birthReg = model.getBirthCertificateNo();
                                    String studentAadhar = model.getAadharNo();
                                    String studentReligion = model.getReligion();
                                    String whatsappNo = model.getWhatsappNo();
                                    String distanceFromSchool = model.getDistance();
                                    String schoolTransport = model.getTransport();
                                    String secondLanguage = model.getSecondLanguage();
                                    String thirdLanguage = model.getThirdLanguage();
                                    String classTeacherSub = model.getClassTeacherSubject();
                                    String fatherAadhar = model.getFatherAtharNo();
                                    String motherAadhar = model.getMotherAtharNo();
                                    String userPhotos = model.getStudentPhoto();
                                    String marriageDate = model.getParentAnniversaryDate();
                                    String startDt = model.getAcademicStart();
                                    String endDt = model.getAcademicEnd();

                                    Log.i("verifi code start : ", startDt);
                                    Log.i("verifi code end : ", endDt);

                                    // Copied into the static field so the prefs write below stores
                                    // this entry's photo.
                                    userPhoto = userPhotos;

                                    // The existence test uses id, the requested student, to choose
                                    // between insert and update; both build the same profile from
                                    // the fields read above.
                                    if (!studentDao.studentExists(id)) {
                                        StudentProfile2 studentProfile = new StudentProfile2(pId, regNo, gradeId, secId, gradeName, secName, studentName, studentContact, gradeAlias, studentPhoto, studentGender,
                                                fatherName, fatherOccupation, fatherDesignation, fatherDob, fatherContact1, fatherContact2, fatherEmail, fatherPhoto, motherName, motherOccupation, motherDesignation, motherDob,
                                                motherContact1, motherContact2, motherEmail, motherPhoto, attenderName, attenderContact, attenderAddress, attenderRelation, attenderVehicleType, attenderVehicleNo, attenderPhoto,
                                                guardianName, guardianContact, guardianAddress, guardianRelation, guardianPhoto, communicationDoor, communicationStreet, communicationPlace, communicationCity, communicationArea, communicationEmail, hobby, interest,classTeacher, unifHeight, unifWeight, unifLeftEye, unifRightEye,
                                                unifToothHygiene, unifAllergy, studentDob, birthPlace, birthReg, studentAadhar, studentReligion, whatsappNo, distanceFromSchool, schoolTransport, secondLanguage, thirdLanguage, classTeacherSub, fatherAadhar, motherAadhar, marriageDate, startDt, endDt);
                                        boolean inserted = studentDao.insertStudent(studentProfile);
                                    } else {
                                        StudentProfile2 studentProfile = new StudentProfile2(pId, regNo, gradeId, secId, gradeName, secName, studentName, studentContact, gradeAlias, studentPhoto, studentGender,
                                                fatherName, fatherOccupation, fatherDesignation, fatherDob, fatherContact1, fatherContact2, fatherEmail, fatherPhoto, motherName, motherOccupation, motherDesignation, motherDob,
                                                motherContact1, motherContact2, motherEmail, motherPhoto, attenderName, attenderContact, attenderAddress, attenderRelation, attenderVehicleType, attenderVehicleNo, attenderPhoto,
                                                guardianName, guardianContact, guardianAddress, guardianRelation, guardianPhoto, communicationDoor, communicationStreet, communicationPlace, communicationCity, communicationArea, communicationEmail, hobby, interest,classTeacher, unifHeight, unifWeight, unifLeftEye, unifRightEye,
                                                unifToothHygiene, unifAllergy, studentDob, birthPlace, birthReg, studentAadhar, studentReligion, whatsappNo, distanceFromSchool, schoolTransport, secondLanguage, thirdLanguage, classTeacherSub, fatherAadhar, motherAadhar, marriageDate, startDt, endDt);
                                        boolean rslt = studentDao.updateStudent(studentProfile);
                                    }

                                    // Checked again after the write, so login values are stored
                                    // only once the row is present; otherwise the alert below
                                    // reports that no profile was found.
                                    if (studentDao.studentExists(id)) {
                                        // Every value is stored as a string, so the ints pId,
                                        // gradeId and secId are converted, while role and status
                                        // are fixed to Student and Active. Each put uses its own
                                        // editor and is written with apply, which saves
                                        // asynchronously.
                                        prefs.edit().putString(PrefKeys.getLoginPid(), String.valueOf(pId)).apply();
                                        prefs.edit().putString(PrefKeys.getLoginRegisterId(), String.valueOf(regNo)).apply();
                                        prefs.edit().putString(PrefKeys.getLoginName(), String.valueOf(studentName)).apply();
                                        prefs.edit().putString(PrefKeys.getLoginGradeId(), String.valueOf(gradeId)).apply();
                                        prefs.edit().putString(PrefKeys.getLoginSecId(), String.valueOf(secId)).apply();
                                        prefs.edit().putString(PrefKeys.getLoginGradeName(), String.valueOf(gradeName)).apply();
                                        prefs.edit().putString(PrefKeys.getLoginSecName(), String.valueOf(secName)).apply();
                                        prefs.edit().putString(PrefKeys.getLoginMobileNo(), String.valueOf(studentContact)).apply();
                                        prefs.edit().putString(PrefKeys.getLoginRole(), String.valueOf("Student")).apply();
                                        prefs.edit().putString(PrefKeys.getLoginStatus(), String.valueOf("Active")).apply();

                                        prefs.edit().putString("user_photo", userPhoto).apply();

                                        // Launch main activity
                                        Intent mIntent = new Intent(getApplicationContext(), MenuFrontPage.class);
                                        // std_id is the id the user logged in with, passed as text
                                        // under the key std_id.
                                        mIntent.putExtra("std_id",std_id);
                                        startActivity(mIntent);
                                        // finish also dismisses the progress dialog through the
                                        // override below.
                                        finish();

                                    } else {
                                        // Reached when the row still does not exist after the
                                        // insert or update; the shared builder is refilled before
                                        // it is shown.
                                        alertBuilder.setTitle("Sorry!");
                                        alertBuilder.setMessage("No profile details found...!");
                                        alertBuilder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface arg0, int arg1) {
                                                arg0.cancel();
                                            }
                                        });
                                        alertBuilder.show();
                                    }
                                }
                            }
                        }
                    }, 1000);
                }

                @Override
                public void onFailure(Call<ApiResponse> call, Throwable t) {
                    // A network or conversion failure drops the dialog and shows an alert with a
                    // close button, where the other two requests show a toast.
                    DialogHelper.dismissDialog();
                    alertBuilder.setTitle("Response Failed!");
                    alertBuilder.setMessage("Internet / Server seems to be slow...!");
                    alertBuilder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            arg0.cancel();
                        }
                    });
                    alertBuilder.show();
                }
            });

        } catch(Exception e) {
            // Catches the parse failure of std_id and anything thrown while building or queuing
            // the call; in that case no response handling runs.
            Log.i(" Profile Exception :", String.valueOf(e));
        }
    }

    /**
     * Fetches the account's sibling list, rewrites the local user table from it, then picks the
     * next screen by how many stored users are Active: more than one opens Siblings, otherwise
     * loadStudentDetails runs for studentid. It is called by updateSecretPin once the new pin is
     * accepted, with password being that pin.
     */
    private void verifyStudent(String studentid, String password){

        try{
            // The package's versionName becomes appVersion; if the lookup fails, the earlier value
            // (1.0 at first) is kept.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            appVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // device_code here already holds the new pin, because updateSecretPin saves it before
        // calling this method.
        String device_mode = prefs.getString("device_mode", "").trim();
        String device_code = prefs.getString("device_code", "").trim();
        String device_mobl = prefs.getString("device_mobl", "").trim();

        // The session is saved with the pin before the request, so it exists even if the request
        // fails.
        SessionManager.saveSessionWithPin(getApplicationContext(), true, studentid, password);

        try {

            // A non-numeric id throws, lands in the empty catch at the end, and no request is
            // made.
            final int std_id = Integer.parseInt(studentid);

            // Sends the id, the three device values, the fixed code mvmhss and the version read
            // just above.
            Call<StudentProfileResponse> call = apiService.getSiblings(std_id, device_mode, device_code, device_mobl, "mvmhss", appVersion);
            call.enqueue(new Callback<StudentProfileResponse>() {
                @Override
                public void onResponse(Call<StudentProfileResponse> call, final Response<StudentProfileResponse> response) {

                    Handler loginHandler = new Handler();
                    loginHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // As in the other handlers, an HTTP error only removes the dialog and
                            // leaves the screen for another try.
                            if (!response.isSuccessful()) {
                                DialogHelper.dismissDialog();
                            }

                            if (response.isSuccessful()) {

                                String success = response.body().getSuccess();

                                UserDao userDao = new UserDao(getApplicationContext());

                                // Only a success value of Yes rewrites the table; any other value
                                // skips the loop but still runs the steps after it, which read
                                // whatever users are already stored.
                                if (success.equals("Yes")) {
                                    List<StudentProfile3> userList = response.body().getDetails();

                                    // Called before the loop, so it runs ahead of every insert and
                                    // update below.
                                    userDao.deleteUsersAbove(String.valueOf("0"));

                                    int siblep = userList.size();
                                    String sibsize = String.valueOf(siblep);
                                    for (StudentProfile3 model : userList) {

                                        int user_pid = model.getProfileId();
                                        String scd = String.valueOf(user_pid);
                                        String registerno = model.getAdmissionId();
                                        String userName = model.getStudentName();
                                        int gradeId = model.getGradeId();
                                        int secId = model.getSectionId();
                                        String gradeName = model.getGradeName();
                                        String secName = model.getSectionName();
                                        String mobileNo = model.getSmsAlertNo();
                                        String role = model.getRole();
                                        String dstatus = model.getStatus();
                                        String profilePhoto = model.getPhoto();
                                        String gender = model.getGender();

                                        // hasUser picks insert for a new profile id and update for
                                        // a known one, so an id that appears twice in the list is
                                        // inserted once and then updated.
                                        Boolean userexists = userDao.hasUser(user_pid);
                                        boolean result = false;

                                        if(!userexists) {
                                            StudentProfile3 users = new StudentProfile3(user_pid, registerno, gradeId, secId, gradeName, secName, userName, mobileNo, role, dstatus, profilePhoto, gender);
                                            result = userDao.insertUser(users);
                                        } else {
                                            StudentProfile3 users = new StudentProfile3(user_pid, registerno, gradeId, secId, gradeName, secName, userName, mobileNo, role, dstatus, profilePhoto, gender);
                                            result = userDao.updateUser(users);
                                        }

                                        // Only a user whose insert or update reported success gets
                                        // the pin stored through updateChangePwd. The pin is
                                        // parsed as an int, so 0123 is passed as 123.
                                        if(result){
                                            boolean changed = userDao.updateChangePwd(user_pid, Integer.parseInt(password));
                                        }
                                    }
                                }

                                // Saved again, this time with device_code; when reached from
                                // updateSecretPin that is the same pin, so for pin 1234 both calls
                                // pass 1234.
                                SessionManager.saveSessionWithPin(getApplicationContext(), true, studentid, device_code);

                                // Stores the pin for the logged-in student as well, whether or not
                                // the sibling list contained that id.
                                boolean changed = userDao.updateChangePwd(Integer.parseInt(studentid), Integer.parseInt(password));
                                ArrayList<StudentProfile3> userList = userDao.getAllUsers();
                                // Counts stored users whose status is exactly Active; for example
                                // Active, Active and Inactive give 2 and open Siblings, while a
                                // single Active user gives 1 and loads that student's details.
                                int acsib = 0;
                                for(StudentProfile3 model1 : userList) {
                                    String vname = model1.getStudentName();
                                    String sttus = model1.getStatus();

                                    Log.i("current sib : ", vname);

                                    if(sttus.equals("Active")){
                                        acsib++;
                                    }
                                }

                                if(acsib > 1){
                                    Intent intent = new Intent(getApplicationContext(), Siblings.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    // The progress dialog from updateSecretPin is still up here;
                                    // loadStudentDetails replaces it with its own.
                                    loadStudentDetails(studentid);
                                }
                            }
                        }
                    }, 1000);
                }

                @Override
                public void onFailure(Call<StudentProfileResponse> call, Throwable t) {
                    // Failure shows a short toast; the session saved before the request stays in
                    // place.
                    DialogHelper.dismissDialog();
                    Toast.makeText(getApplicationContext(), "Internet / Server seems to be slow", Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception e){
        }
    }

    /**
     * Sends the new pin for student_id to the server and, when the reply's success is Yes, saves
     * the pin as device_code and continues with verifyStudent. The button handler in onCreate
     * calls this method first, so it opens the progress dialog that the later steps keep.
     */
    private void updateSecretPin(final String student_id, final String secPin, String deviceMode){

        showProgressDialog("Please wait", "Updating login secret pin...");
        try {

            // Parsed after the dialog is shown; a non-numeric id ends in the empty catch with no
            // request sent.
            final int std_id = Integer.parseInt(student_id);

            // Sends only the id, the pin, deviceMode from the intent and the fixed code mvmhss.
            Call<StatusResponse> call = apiService.updatePin(std_id, secPin, deviceMode, "mvmhss");
            call.enqueue(new Callback<StatusResponse>() {
                @Override
                public void onResponse(Call<StatusResponse> call, final Response<StatusResponse> response) {

                    Handler loginHandler = new Handler();
                    loginHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if (!response.isSuccessful()) {
                                DialogHelper.dismissDialog();
                            }

                            if (response.isSuccessful()) {

                                String status = response.body().getSuccess();
                                if(status.equals("Yes")) {

                                    String successMSG = response.body().getMessage();

                                    // Must be written before verifyStudent runs, because that
                                    // method and loadStudentDetails read device_code from prefs
                                    // and send it.
                                    prefs.edit().putString("device_code", secPin).apply();

                                    // std_id goes back to text so verifyStudent can parse it
                                    // again; secPin becomes the password.
                                    verifyStudent(String.valueOf(std_id), secPin);

                                } else {
                                    // A reply other than Yes drops the dialog and asks for a
                                    // retry; the stored device_code keeps its earlier value.
                                    DialogHelper.dismissDialog();
                                    Toast.makeText(getApplicationContext(), "There is problem in updating pin. please retry", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }, 1000);
                }

                @Override
                public void onFailure(Call<StatusResponse> call, Throwable t) {
                    DialogHelper.dismissDialog();
                    Toast.makeText(getApplicationContext(), "Internet / Server seems to be slow", Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception e){
        }
    }

    /**
     * DialogHelper takes the message before the title, so the two are swapped here; the current
     * dialog is dismissed first so that only one is shown.
     */
    private void showProgressDialog(String title, String message) {
            DialogHelper.dismissDialog();
        DialogHelper.showDialog(this, message, title);
    }

    /**
     * Dismisses the helper's dialog after finishing, so a progress dialog opened here does not
     * stay after the activity closes.
     */
    @Override
    public void finish() {
        super.finish();
            DialogHelper.dismissDialog();
    }

    /**
     * Left empty, so the back button does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE keeps the window out of screenshots and non-secure displays while the pin is
        // on screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_verification_phone);

        // Applies the app's font to every view under the root, so it must come after
        // setContentView.
        PrefKeys.applyFontRecursively(this, getWindow().getDecorView().getRootView());
        // Tranlucent bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // The status bar is made translucent on KitKat only; Lollipop and later clear that
            // flag below and use a transparent colour instead.
            setWindowFlag(VerificationPhone.this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
        }if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Lets the layout extend under the status bar on KitKat and later.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(VerificationPhone.this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        // Prference settings
        prefs = VerificationPhone.this.getSharedPreferences("androidx.multidex", MODE_PRIVATE);

        // Created here so the response handlers in loadStudentDetails can reuse it.
        alertBuilder = new AlertDialog.Builder(VerificationPhone.this);

        // init api service
        apiService = ApiClient.getClient().create(StudentApi.class);

        secretPinButton = (AppCompatButton) findViewById(R.id.btn_secret_pin);

        Intent intent = getIntent();
        // stdId and deviceMode feed the button handler; if stdId is missing, the later parse fails
        // and no request is sent.
        studentId = intent.getStringExtra("stdId");
        studentName = intent.getStringExtra("student_name");
        className = intent.getStringExtra("class_name");
        deviceMode = intent.getStringExtra("deviceMode");

        pinInput = (EditText) findViewById(R.id.pin_one);

        // Verify login
        secretPinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The network check comes first, so offline presses never reach the pin check.
                if (NetworkChecker.getInstance(VerificationPhone.this.getApplicationContext()).isOnline()) {
                    String pin = pinInput.getText().toString();
                    // Text of four or more characters is accepted, so 123 is rejected while 12345
                    // passes.
                    if (!pin.equals("") && pin.length() >= 4) {

                        // Starts the chain: updateSecretPin, then verifyStudent, then either
                        // Siblings or loadStudentDetails.
                        updateSecretPin(studentId, pin, deviceMode);
                    } else {
                        DialogUtil.showToast(getApplicationContext(), "please enter your 4 digit secret pin");
                    }
                } else {
                    DialogUtil.showToast(getApplicationContext(), "No WiFi/Mobile Networks Connected!");
                }
            }
        });
    }

    /**
     * Dismissing on pause, and again on stop, keeps the shared dialog from staying attached to an
     * activity that is no longer in front.
     */
    @Override
    protected void onPause() {
        super.onPause();
        DialogHelper.dismissDialog();
    }

    @Override
    protected void onStop() {
        super.onStop();
        DialogHelper.dismissDialog();
    }
}
