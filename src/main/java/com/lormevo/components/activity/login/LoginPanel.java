/*
 * Runs the login screen: it takes an admission Id, a ten-digit mobile number and a choice of
 * father or mother, and checks them on the device. A passing entry either resumes a session saved
 * in the local user database and opens VerificationPin, or goes to the server. The server path
 * calls checkLogin with the FCM token held in shared preferences and writes the returned profiles
 * to the database and preferences. requestOtp then registers the token and opens VerificationCode
 * with the OTP. A handler-driven poll asks for token registration while a login waits, and the
 * lifecycle overrides stop it and close the shared progress dialog.
 */
package com.lormevo.components.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.lormevo.components.R;
import com.lormevo.components.activity.fcm.MyFirebaseInstanceIdService;
import com.lormevo.components.activity.verification.VerificationCode;
import com.lormevo.components.activity.verification.VerificationPin;
import com.lormevo.components.database.UserDao;
import com.lormevo.components.model.CommunicationItem;
import com.lormevo.components.model.CommunicationResponse;
import com.lormevo.components.model.StudentProfile3;
import com.lormevo.components.model.StudentProfileResponse;
import com.lormevo.components.utils2.DialogHelper;
import com.lormevo.components.utils2.SessionManager;
import com.lormevo.components.utils2.DialogUtil;
import com.lormevo.components.utils2.NetworkChecker;
import com.lormevo.components.utils.PrefKeys;
import com.lormevo.components.api.ApiClient;
import com.lormevo.components.api.StudentApi;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginPanel extends AppCompatActivity{

    EditText usernameField, mobileField;
    TextView companyText, versionText, motherLabel, fatherLabel;
    ImageView motherImage, fatherImage;
    Button loginButton;
    LinearLayout fatherLayout, motherLayout;

    StudentApi apiService;
    SharedPreferences prefs;

    /**
     * Flags of 0 or 1 for the two parent tiles. Each click handler clears the other tile's flag,
     * so at most one of them is 1 at a time.
     */
    int fatherSelected = 0;
    int motherSelected = 0;
    /**
     * Holds "-" before any tap, "father" or "mother" while a tile is chosen, and "No" after a
     * chosen tile is tapped again. The login check rejects "-", "No" and "".
     */
    String selectedParent = String.valueOf("-");
    /**
     * Default that is shown and sent when the package's versionName cannot be read. onCreate
     * overwrites it when the lookup succeeds.
     */
    String appVersion = "1.0";
    /**
     * One builder serves every device-limit dialog in the login response. Each branch sets a new
     * title, message and button before show(), so no text is left over from an earlier dialog.
     */
    AlertDialog.Builder alertDialog = null;

    // Refreshes the FCM token every 4.5 seconds; gives up after ten attempts
    private Handler  handler;
    /**
     * Static, so every instance of this activity shares one counter. login resets it to 0 before
     * each poll starts.
     */
    private static int retryCount = 0;
    /**
     * Each run calls refreshFcmToken before it checks the counter. The counter enters the runs as
     * 0, 1, …, 10, so one poll makes eleven refresh calls and then stops itself. Any exception is
     * swallowed, and the runnable still schedules its next run.
     */
    Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                refreshFcmToken();
                if(retryCount == 10){
                    stopPolling();
                    DialogHelper.dismissDialog();
                    return;
                } else {
                    retryCount++;
                }
            } catch (Exception e){ }
            // Reached only when the counter has not yet hit 10, because the stopping branch
            // returns first.
            handler.postDelayed(pollRunnable, 4500);
        }
    };

    /**
     * Removes queued runs of pollRunnable from the current handler. A run that is already
     * executing still completes. handler is created in onCreate, so onPause and onStop can call
     * this before any login has happened.
     */
    void stopPolling(){
        if(pollRunnable != null){
            handler.removeCallbacks(pollRunnable);
        }
    }

    /**
     * Changes only the given bits in the window's flag word and leaves all other flags as they
     * are. For example, on=true ORs the bits in, and on=false ANDs the flags with ~bits.
     * setAttributes then applies the edited copy to the window.
     */
    public static void setWindowFlag(Activity activity, final int bits, boolean on) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        window.setAttributes(winParams);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE stops screenshots and screen recording of this window, and shows it blank in
        // the recent-apps view.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
        );
        setContentView(R.layout.activity_login_panel);
        // Must follow setContentView, because the font is applied by walking the view tree that
        // call inflates.
        PrefKeys.applyFontRecursively(this, getWindow().getDecorView().getRootView());
        // On KitKat alone the status bar is made translucent through the window flag. KitKat has
        // no setStatusBarColor, so this is the only way to let content show through there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Lets the layout draw under the status bar on KitKat and later, which both the
            // translucent and the transparent bar need.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop the translucent flag is cleared and a transparent bar color is set
            // instead. The bar color set on the next line takes effect only when the window is not
            // translucent.
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        // This one preferences file carries the FCM token (device_token), device_mode,
        // device_code, device_mobl and the login profile keys. All of them are read and written by
        // the handlers below.
        prefs = getSharedPreferences("androidx.multidex", Context.MODE_PRIVATE);
        // Built with the activity as context, because AlertDialog needs an activity window and not
        // the application context.
        alertDialog = new AlertDialog.Builder(LoginPanel.this);

        // One Retrofit service instance is shared by login and requestOtp.
        apiService = ApiClient.getClient().create(StudentApi.class);
        handler = new Handler();

        // Edit Text
        usernameField = findViewById(R.id.text_user_name);
        // Text is upper-cased as it is typed and capped at 12 characters, matching the length rule
        // the login button checks.
        usernameField.setFilters(new InputFilter[] {new InputFilter.AllCaps(), new InputFilter.LengthFilter(12)});
        mobileField = findViewById(R.id.text_user_mobile);

        // Footer Buttons
        companyText = findViewById(R.id.txt_company);
        // Opens the company site in whatever app handles a VIEW intent for the URL.
        companyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent httpIntent = new Intent(Intent.ACTION_VIEW);
                httpIntent.setData(Uri.parse("http://appmaker.example"));
                startActivity(httpIntent);
            }
        });
        versionText = findViewById(R.id.text_app_version);
        try {
            // If the package lookup throws NameNotFoundException, appVersion keeps its "1.0"
            // default, and the footer shows "Ver 1.0".
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            appVersion = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionText.setText("Ver "+appVersion);

        fatherLabel = findViewById(R.id.father_text_view);
        motherLabel = findViewById(R.id.mother_text_view);
        fatherImage = findViewById(R.id.father_image_view);
        motherImage = findViewById(R.id.mother_image_view);
        fatherLayout = findViewById(R.id.layout_father);
        motherLayout = findViewById(R.id.layout_mother);
        // Tints the chosen parent's icon and label. White marks a tile that is not chosen.
        final int selectedColor = Color.parseColor("#FFEA00");
        // Always clears the mother tile first, then toggles the father tile. For example, a first
        // tap sets "father" and a flag of 1. A second tap sets "No" and a flag of 0, which leaves
        // no parent chosen, so the login check will ask for one.
        fatherLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                motherImage.setColorFilter(Color.WHITE);
                motherLabel.setTextColor(Color.WHITE);
                motherSelected = 0;

                if(fatherSelected == 0) {
                    selectedParent = String.valueOf("father");
                    fatherImage.setColorFilter(selectedColor);
                    fatherLabel.setTextColor(selectedColor);
                    fatherSelected = 1;
                } else {
                    selectedParent = String.valueOf("No");
                    fatherImage.setColorFilter(Color.WHITE);
                    fatherLabel.setTextColor(Color.WHITE);
                    fatherSelected = 0;
                }
            }
        });
        // Mirror of the father handler. It clears the father tile and then toggles the mother tile
        // between "mother" and "No".
        motherLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fatherImage.setColorFilter(Color.WHITE);
                fatherLabel.setTextColor(Color.WHITE);
                fatherSelected = 0;

                if(motherSelected == 0) {
                    selectedParent = String.valueOf("mother");
                    motherImage.setColorFilter(selectedColor);
                    motherLabel.setTextColor(selectedColor);
                    motherSelected = 1;
                } else {
                    selectedParent = String.valueOf("No");
                    motherImage.setColorFilter(Color.WHITE);
                    motherLabel.setTextColor(Color.WHITE);
                    motherSelected = 0;
                }
            }
        });

        // Login button
        loginButton = findViewById(R.id.front_btn_login);
        // Checks connectivity first, then runs the rules in order. The first rule that fails shows
        // its message and stops, and only an entry that passes every rule reaches the
        // local-session check and then the server login.
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isConnected = NetworkChecker.getInstance(getApplicationContext()).isOnline();
                if(isConnected) {
                    String user_name = usernameField.getText().toString();
                    String mobile_no = mobileField.getText().toString();
                    // The "device_mode" value is written by requestOtp after an earlier successful
                    // OTP request. It is empty if no OTP request has ever succeeded on this
                    // device.
                    String deviceMode = prefs.getString("device_mode", "").trim();

                    if(user_name.equals("")) {
                        DialogUtil.showMessage(getApplicationContext(), "Enter the student admission Id");
                    } else if(user_name.length() > 12) {
                        DialogUtil.showMessage(getApplicationContext(), "Admission Id exceeds maximum length");
                    } else if(mobileField.equals("") || mobileField.length() < 10 ||  mobileField.length() > 10){
                        DialogUtil.showMessage(getApplicationContext(), "Please enter registered sms number");
                    } else if(selectedParent.equals("") || selectedParent.equals("No") || selectedParent.equals("-")) {
                        DialogUtil.showMessage(getApplicationContext(), "Please choose Father (or) Mother");
                    } else if(user_name.equals("ADMIN") || user_name.equals("STAFF") || user_name.equals("admin") || user_name.equals("staff")) {
                        DialogUtil.showMessage(getApplicationContext(), "Invalid login details...!");
                    } else if(!deviceMode.equals("") && deviceMode.equals("father") && selectedParent.equals("mother")) {
                        DialogUtil.showMessage(getApplicationContext(), "Father already logged in this device...!");
                    } else if(!deviceMode.equals("") && deviceMode.equals("mother") && selectedParent.equals("father")) {
                        DialogUtil.showMessage(getApplicationContext(), "Mother already logged in this device...!");
                    } else {
                        showProgress("Please wait", "Checking login details.....");
                        // A logged-in Id of "" or "0" skips the local lookup and goes straight to
                        // the server login.
                        String loggedinId = SessionManager.getLoggedInId(getApplicationContext());
                        UserDao userDb = new UserDao(getApplicationContext());
                        if(!loggedinId.equals("") && !loggedinId.equals("0")) {
                            // Check for any records for password change request in local db
                            List<StudentProfile3> cList = userDb.getAllUsers();
                            for (StudentProfile3 cl : cList) {
                                String singleContact = cl.getStudentName() + " " + cl.getStatus() + " " + cl.getChangePassword();
                            }
                            // The cursor is queried only when countUsers reports at least one row
                            // for this Id.
                            int CheckPwdCount = userDb.countUsers(loggedinId);
                            if(CheckPwdCount > 0) {
                                String dbStatus = "", allUserId = "", allPass = "";
                                Cursor cursor = userDb.getUsersPendingPwdChange(loggedinId);
                                if(cursor.getCount()>0) {
                                    // When several rows match, the loop keeps the values of the
                                    // last row, so that row's status decides the branch below.
                                    while (cursor.moveToNext()) {
                                        allUserId = cursor.getString(0);
                                        dbStatus = cursor.getString(9);
                                        allPass = cursor.getString(11);
                                    }
                                    cursor.close();
                                    // A stored status of "logout" or "Active" resumes the session
                                    // without contacting the server. "logout" also sets the record
                                    // back to "Active" first. Any other status falls through to
                                    // the server login.
                                    if(dbStatus.equals("logout")) {
                                        SessionManager.saveSession(getApplicationContext(),true, loggedinId);
                                        userDb.updateStatus(Integer.parseInt(loggedinId), "Active");
                                        Intent pinIntent = new Intent(getApplicationContext(), VerificationPin.class);
                                        startActivity(pinIntent);
                                        // finish() is overridden to stop polling and close the
                                        // dialog. The return then skips the deleteUsersAbove call
                                        // and the server login below.
                                        finish();
                                        return;
                                    } else if (dbStatus.equals("Active")) {
                                        SessionManager.saveSession(getApplicationContext(),true, loggedinId);
                                        Intent pinIntent = new Intent(getApplicationContext(), VerificationPin.class);
                                        startActivity(pinIntent);
                                        finish();
                                        return;
                                    }
                                } else {
                                    cursor.close();
                                }
                            }
                        }
                        // Runs on every path that reaches the server login, just before login is
                        // called, with "0" as its argument.
                        userDb.deleteUsersAbove(String.valueOf("0"));
                        login(user_name, mobile_no, selectedParent, String.valueOf(appVersion));
                    }
                } else {
                    DialogUtil.showMessage(getApplicationContext(), "No WiFi/Mobile Networks Connected!");
                }
            }
        });
    }


    /**
     * Resets the counter and starts the poll before it reads the token. A stored token of "failed"
     * (also the default when none is stored) or "-" counts as missing. In that case the spinner
     * closes, the poll keeps running, and nothing here calls login again, so the user has to tap
     * login again.
     */
    public void login(final String admission_id, final String mobile_no, final String selected_parent, final String app_version) {
        retryCount = 0;
        startPolling();
        final String fcm_token = prefs.getString("device_token", "failed");
        // showProgress closes the dialog the click handler opened, so only one progress dialog is
        // ever on screen.
        showProgress("Please wait", "Checking login details.....");
        if(fcm_token.equals("failed") || fcm_token.equals("-")) {
            DialogHelper.dismissDialog();
        } else {
            // The token is already present, so the poll is stopped at once.
            stopPolling();

            // The version is read again here. If that fails, it falls back to the app_version
            // argument.
            String appVersionName = "";
            try {
                PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                appVersionName = pInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                appVersionName = app_version;
            }

            final String finalAppVersionName = appVersionName;
            try {
                // Sends the action name, admission Id, mobile number, chosen parent, a fixed code,
                // the version name and the FCM token.
                Call<StudentProfileResponse> call = apiService.checkLogin("checkLogin", admission_id, mobile_no, selected_parent, "mvmhss", finalAppVersionName, fcm_token);
                call.enqueue(new Callback<StudentProfileResponse>() {
                    @Override
                    public void onResponse(Call<StudentProfileResponse> call, Response<StudentProfileResponse> response) {
                        // Retrofit delivers this callback on the main thread. The result is then
                        // handled 3000 ms later, and the progress dialog stays up until then.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (response.isSuccessful()) {
                                    // A success value of "Yes" marks success. The message field
                                    // carries a device code on success and a limit code such as
                                    // "full" on refusal.
                                    final String success = response.body().getSuccess();
                                    final String act_device_code = response.body().getMessage();
                                    if (success.equals("Yes")) {
                                        String stored_device_code = prefs.getString("device_code", "0").trim();
                                        if(stored_device_code.equals(act_device_code)) {

                                        }
                                        prefs.edit().putString("device_code",stored_device_code).apply();

                                        // Add or update each returned profile in the local db
                                        UserDao userDb = new UserDao(getApplicationContext());
                                        // Every returned profile is written to the database and to
                                        // preferences in turn. With an empty list, nothing is
                                        // written and no OTP is requested.
                                        List<StudentProfile3> profData = response.body().getDetails();
                                        String overAllIds = String.valueOf(profData.size());
                                        for(final StudentProfile3 data: profData) {
                                            final int countId = data.getProfileId();
                                            String profileId = String.valueOf(countId);
                                            final String admissionId = data.getAdmissionId();
                                            final String studentName = data.getStudentName();
                                            final int gradeId = data.getGradeId();
                                            final int sectionId = data.getSectionId();
                                            final String gradeName = data.getGradeName();
                                            final String sectionName = data.getSectionName();
                                            final String smsAlertNo = data.getSmsAlertNo();
                                            final String userRole = data.getRole();
                                            final String status = data.getStatus();
                                            final String photo = data.getPhoto();
                                            final String gender = data.getGender();

                                            // Remove old entry
                                            userDb.deleteUser(String.valueOf(countId));

                                            // hasUser is checked after deleteUser has removed the
                                            // row for this profile Id, and its answer chooses
                                            // between insertUser and updateUser.
                                            boolean userExist = userDb.hasUser(countId);
                                            if(!userExist) {
                                                // Data not exists, so adding it!
                                                final StudentProfile3 userData = new StudentProfile3(countId, admissionId, gradeId, sectionId, gradeName, sectionName, studentName, smsAlertNo, userRole, status, photo, gender);
                                                userDb.insertUser(userData);
                                            } else {
                                                // Data exists, so updating it!
                                                userDb.updateUser(new StudentProfile3(countId, admissionId, gradeId, sectionId, gradeName, sectionName, studentName, smsAlertNo, userRole, status, photo, gender));
                                            }

                                            // A failure while reading back all users only shows a
                                            // toast, and the profile is still saved below.
                                            try {
                                                List<StudentProfile3> cList = userDb.getAllUsers();
                                                for (StudentProfile3 cl : cList) {
                                                    String singleContact = cl.getStudentName() + " " + cl.getStatus();
                                                }
                                            } catch (Exception e) {
                                                Toast.makeText(getApplicationContext(), "There is a problem in getting records", Toast.LENGTH_SHORT).show();
                                            }

                                            // The session and preference keys are overwritten on
                                            // each pass through the loop. For example, with
                                            // profiles A and B, the preferences hold B's values
                                            // once the loop ends.
                                            SessionManager.saveSessionWithPin(getApplicationContext(), true, profileId,"");
                                            prefs.edit().putString(PrefKeys.getLoginPid(), String.valueOf(countId)).apply();
                                            prefs.edit().putString(PrefKeys.getLoginRegisterId(), String.valueOf(admissionId)).apply();
                                            prefs.edit().putString(PrefKeys.getLoginName(), String.valueOf(studentName)).apply();
                                            prefs.edit().putString(PrefKeys.getLoginGradeId(), String.valueOf(gradeId)).apply();
                                            prefs.edit().putString(PrefKeys.getLoginSecId(), String.valueOf(sectionId)).apply();
                                            prefs.edit().putString(PrefKeys.getLoginGradeName(), String.valueOf(gradeName)).apply();
                                            prefs.edit().putString(PrefKeys.getLoginSecName(), String.valueOf(sectionName)).apply();
                                            prefs.edit().putString(PrefKeys.getLoginMobileNo(), String.valueOf(smsAlertNo)).apply();
                                            prefs.edit().putString(PrefKeys.getLoginRole(), String.valueOf(userRole)).apply();
                                            prefs.edit().putString(PrefKeys.getLoginStatus(), String.valueOf(status)).apply();
                                            prefs.edit().putString("user_photo", String.valueOf(photo)).apply();
                                            prefs.edit().putString(PrefKeys.getLoginGender(), gender).apply();
                                            prefs.edit().putString("device_mobl", smsAlertNo).apply();

                                            // A profile with a pending password change gets no OTP
                                            // request. Every other profile triggers its own
                                            // requestOtp call, so several profiles send several
                                            // requests.
                                            Cursor pendingCursor = userDb.getUsersPendingPwdChange(String.valueOf(countId));
                                            int CheckCount = pendingCursor.getCount();
                                            pendingCursor.close();
                                            if(CheckCount > 0) {

                                            } else {
                                                requestOtp(Integer.parseInt(profileId), fcm_token, smsAlertNo, selected_parent, studentName, gradeName);
                                            }
                                        }
                                    } else {
                                        // The spinner is closed before any refusal message
                                        // appears. The refusal code then picks the message:
                                        // "father_full" with father chosen, "mother_full" with
                                        // mother chosen, or "full" with either. Any other code
                                        // shows the mismatch toast.
                                        DialogHelper.dismissDialog();
                                        if (selected_parent.equals("father") && act_device_code.equals("father_full")) {
                                            // Father cross limit
                                            stopPolling();
                                            alertDialog.setTitle("Sorry!");
                                            alertDialog.setMessage("Father already logged in some other device. Please contact school for further process");
                                            alertDialog.setPositiveButton("Close",new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog,int which) {
                                                    dialog.cancel();
                                                }
                                            });
                                            // show() builds a new dialog from the builder each
                                            // time, and its Close button only cancels that dialog.
                                            alertDialog.show();
                                        } else if (selected_parent.equals("mother") && act_device_code.equals("mother_full")) {
                                            // mother cross limit
                                            stopPolling();
                                            alertDialog.setTitle("Sorry!");
                                            alertDialog.setMessage("Mother already logged in some other device. Please contact school for further process");
                                            alertDialog.setPositiveButton("Close",new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog,int which) {
                                                    dialog.cancel();
                                                }
                                            });
                                            alertDialog.show();
                                        } else if ((selected_parent.equals("mother") || selected_parent.equals("father")) && act_device_code.equals("full")) {
                                            // Parent cross limit
                                            stopPolling();
                                            alertDialog.setTitle("Sorry!");
                                            alertDialog.setMessage("Already installed in two mobiles...!. Please contact school for further process");
                                            alertDialog.setPositiveButton("Close",new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog,int which) {
                                                    dialog.cancel();
                                                }
                                            });
                                            alertDialog.show();
                                        } else {
                                            Toast.makeText(getApplicationContext(), "Username/password does not match", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } else {
                                    DialogHelper.dismissDialog();
                                    Toast.makeText(getApplicationContext(), "Internet / Server seems to be slow", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, 3000);
                    }

                    @Override
                    public void onFailure(Call<StudentProfileResponse> call, Throwable t) {
                        t.printStackTrace();
                        DialogHelper.dismissDialog();
                        Toast.makeText(getApplicationContext(), "Internet / Server seems to be slow", Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception cal_error) {

            }
        }
    }

    /**
     * Registers the FCM token for one profile, with the chosen parent as the device type. On "Yes"
     * it opens VerificationCode with the student's Id, OTP, name, class and device mode. On
     * refusal it shows a toast for the known failure codes.
     */
    private void requestOtp(final int stdId, final String fcm_id, final String device_mob, final String deviceType, final String student_name, final String class_name) {
        try {
            Call<CommunicationResponse> call = apiService.updateFcmToken(stdId, fcm_id, device_mob,deviceType, "mvmhss");
            call.enqueue(new Callback<CommunicationResponse>() {
                @Override
                public void onResponse(Call<CommunicationResponse> call, Response<CommunicationResponse> response) {
                    // The reply is handled 1000 ms after it arrives.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (response.isSuccessful()) {
                                final String success = response.body().getSuccess();
                                final String message = response.body().getMessage();
                                if (success.equals("Yes")) {
                                    // Read OTP and device mode from the response; device mode defaults to father
                                    String deviceMode = "", login_otp = "";
                                    // When several items come back, the last one's OTP and device
                                    // mode win. An empty list leaves both as "". Only "-" is
                                    // replaced with "father", so "" is passed on as it is.
                                    List<CommunicationItem> otpDetails = response.body().getDetails();
                                    for (CommunicationItem detail : otpDetails) {
                                        login_otp = detail.getMessage();
                                        deviceMode = detail.getDeviceMode();
                                    }
                                    if (deviceMode.equals("-")) {
                                        deviceMode = "father";
                                    }

                                    // Connectivity is checked again before navigating. When
                                    // offline, only a message is shown and the activity stays
                                    // open.
                                    boolean internetAvailable = NetworkChecker.getInstance(getApplicationContext()).isOnline();
                                    if(internetAvailable) {
                                        Toast.makeText(getApplicationContext(), "OTP sent to your registered sms number", Toast.LENGTH_LONG).show();

                                        prefs.edit().putString("device_mobl", device_mob).apply();
                                        // The chosen parent is stored here as device_mode. The
                                        // login button reads that value to refuse the other parent
                                        // on this device later.
                                        prefs.edit().putString("device_mode", deviceType).apply();
                                        Intent verificationIntent = new Intent(getApplicationContext(), VerificationCode.class);
                                        String stdProfileId = String.valueOf(stdId);
                                        verificationIntent.putExtra("stdId", stdProfileId);
                                        verificationIntent.putExtra("login_otp", login_otp);
                                        verificationIntent.putExtra("student_name", student_name);
                                        verificationIntent.putExtra("class_name", class_name);
                                        verificationIntent.putExtra("deviceMode", deviceMode);
                                        startActivity(verificationIntent);
                                        // Leaving through finish() also stops polling and closes
                                        // the progress dialog.
                                        finish();
                                    } else {
                                        DialogUtil.showMessage(getApplicationContext(), "No WiFi/Mobile Networks Connected!");
                                    }
                                } else {
                                    // Only "failed", "invalid" and "full" produce a toast. Any
                                    // other refusal message just closes the spinner.
                                    DialogHelper.dismissDialog();
                                    if (message.equals("failed")) {
                                        Toast.makeText(getApplicationContext(), "Sorry, Device Id/OTP did not generated, please try again", Toast.LENGTH_SHORT).show();
                                    }
                                    if (message.equals("invalid")) {
                                        Toast.makeText(getApplicationContext(), "Sorry, Invalid mobile no", Toast.LENGTH_SHORT).show();
                                    }
                                    if (message.equals("full")) {
                                        Toast.makeText(getApplicationContext(), "Sorry, Already installed in two mobiles...!", Toast.LENGTH_LONG).show();
                                    }
                                }
                            } else {
                                DialogHelper.dismissDialog();
                                Toast.makeText(getApplicationContext(), "Device Id/OTP did not generated, please try again", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, 1000);
                }

                @Override
                public void onFailure(Call<CommunicationResponse> call, Throwable t) {
                    DialogHelper.dismissDialog();
                    Toast.makeText(getApplicationContext(), "Sorry, Internet/Server seems to be slow. Please try some other time", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Always closes any open dialog first, so DialogHelper holds at most one. Note that showDialog
     * takes the message before the title.
     */
    private void showProgress(String title, String msg) {
        DialogHelper.dismissDialog();
        DialogHelper.showDialog(this, msg, title);
    }

    @Override
    public void finish() {
        super.finish();
        stopPolling();
        DialogHelper.dismissDialog();
    }

    /**
     * A fresh Handler is created on each call, and post() runs the first refresh on the next pass
     * of the main loop without any delay.
     */
    void startPolling() {
        handler = new Handler();
        handler.post(pollRunnable);
    }

    /**
     * Runs on the main thread, since the poll handler is created there. It hands the application
     * context to registerFcm.
     */
    public void refreshFcmToken() {
        MyFirebaseInstanceIdService mFCM = new MyFirebaseInstanceIdService();
        mFCM.registerFcm(getApplicationContext());
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onPause() {
        // The poll and the progress dialog end whenever the screen leaves the foreground, and
        // nothing restarts them when it returns.
        super.onPause();
        stopPolling();
        DialogHelper.dismissDialog();
    }

    @Override
    protected void onStop() {
        // Repeats the onPause cleanup, for when the activity stops.
        super.onStop();
        stopPolling();
        DialogHelper.dismissDialog();
    }
}
