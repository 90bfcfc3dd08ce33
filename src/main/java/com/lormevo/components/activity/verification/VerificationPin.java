/*
 * Gates entry to the main menu behind a four-digit PIN kept in shared preferences, and offers a
 * logout path for a forgotten PIN. onCreate reads the stored code and login pid, then wires a text
 * watcher and a button that both compare exactly four typed characters with that code and open
 * MenuFrontPage on a match. The forgot link asks for confirmation and then calls logout. logout
 * sends the device logout request through the Retrofit client and, on a "Yes" reply, blanks the
 * login preferences, marks users inactive, clears the session and returns to LoginPanel. Every
 * check first needs NetworkChecker to report the device online.
 */
package com.lormevo.components.activity.verification;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.lormevo.components.R;
import com.lormevo.components.activity.login.LoginPanel;
import com.lormevo.components.activity.menu.MenuFrontPage;
import com.lormevo.components.api.ApiClient;
import com.lormevo.components.api.StudentApi;
import com.lormevo.components.utils.PrefKeys;
import com.lormevo.components.database.UserDao;
import com.lormevo.components.model.StatusResponse;
import com.lormevo.components.model.StudentProfile3;
import com.lormevo.components.utils2.DialogHelper;
import com.lormevo.components.utils2.NetworkChecker;
import com.lormevo.components.utils2.SessionManager;

import java.util.ArrayList;

public class VerificationPin extends AppCompatActivity {
    TextView forgotPinButton;
    EditText pinInput;
    AppCompatButton pinButton;
    SharedPreferences prefs;
    StudentApi apiService;
    /**
     * Built once in onCreate and reused on every forgot-PIN click, so each click replaces the
     * title, message and button listeners before showing.
     */
    AlertDialog.Builder dialogBuilder = null;
    /**
     * deviceCode holds the stored PIN that input is compared against, and activeUserId holds the
     * login pid, which defaults to "0" when none is stored.
     */
    String deviceCode, studentId, studentName, className, deviceMode, activeUserId;

    /**
     * Sets or clears only the given bits in the window's layout flags: OR adds them and AND with
     * the complement removes them. For example, passing FLAG_TRANSLUCENT_STATUS with on=false
     * leaves every other flag as it was.
     */
    public static void setWindowFlag(Activity activity, final int bits, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        // Changes to the LayoutParams copy take effect only once they are written back here.
        win.setAttributes(winParams);
    }
    /**
     * Dismisses whatever DialogHelper is showing before opening the new one. DialogHelper receives
     * the message before the title.
     */
    private void showMessage(String title, String message) {
        DialogHelper.dismissDialog();
        DialogHelper.showDialog(this, message, title);
    }
    private void logout(String activeUserId, String stdId, String mode) {
        showMessage("Please wait", "Please wait, processing your request...");
        try {
            // A pid that is not numeric, such as an empty string, makes parseInt throw. The catch
            // at the end then only closes the wait dialog and sends no request; the default "0"
            // parses to 0.
            int user_id = Integer.parseInt(activeUserId);
            // The call runs asynchronously, and Retrofit on Android delivers these callbacks on
            // the main thread, so they can touch views and start activities.
            apiService.logoutDevice(user_id, stdId, mode,"mvmhss").enqueue(new Callback<StatusResponse>() {
                @Override
                public void onResponse(Call<StatusResponse> call, final Response<StatusResponse> response) {
                    // Handle the response after a one second delay
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            DialogHelper.dismissDialog();
                            // A non-2xx HTTP status skips all local clearing and only shows the
                            // retry toast.
                            if (response.isSuccessful()) {
                                String output = response.body().getSuccess();
                                // Only the exact string "Yes" counts as success; any other value,
                                // including null, leaves the stored login data untouched.
                                if("Yes".equals(output)) {
                                    response.body().getMessage();
                                    // The forgot path passes "0" here, so the stored PIN becomes a
                                    // single character that the four-character checks in onCreate
                                    // can never match.
                                    prefs.edit().putString("device_code", stdId).apply();
                                    UserDao userDao = new UserDao(getApplicationContext());

                                    ArrayList<StudentProfile3> studentProfiles  = userDao.getAllUsers();
                                    for (StudentProfile3 studentProfile: studentProfiles){
                                    }
                                    // Each login field is overwritten with an empty string rather
                                    // than removed, so later getString calls return "" instead of
                                    // their default value.
                                    prefs.edit().putString(PrefKeys.getLoginPid(), "").apply();
                                    prefs.edit().putString(PrefKeys.getLoginRegisterId(), "").apply();
                                    prefs.edit().putString(PrefKeys.getLoginName(), "").apply();
                                    prefs.edit().putString(PrefKeys.getLoginGradeId(), "").apply();
                                    prefs.edit().putString(PrefKeys.getLoginSecId(), "").apply();
                                    prefs.edit().putString(PrefKeys.getLoginGradeName(), "").apply();
                                    prefs.edit().putString(PrefKeys.getLoginSecName(), "").apply();
                                    prefs.edit().putString(PrefKeys.getLoginMobileNo(), "").apply();
                                    prefs.edit().putString(PrefKeys.getLoginRole(), "").apply();
                                    prefs.edit().putString(PrefKeys.getLoginStatus(), "").apply();
                                    prefs.edit().putString("user_photo", "").apply();
                                    prefs.edit().putString(PrefKeys.getLoginGender(), "").apply();
                                    String isActiveUser = String.valueOf("0");
                                    // Marks users inactive in the local database before the
                                    // session is cleared on the next line.
                                    userDao.updateActiveStatus(isActiveUser);
                                    SessionManager.saveSession(getApplicationContext(), false, "0");

                                    // Counts the rows getAllUsers returns after the status update,
                                    // only for the log line below.
                                    int totalActiveUser = 0;
                                    ArrayList<StudentProfile3> studentProfiles_af  = userDao.getAllUsers();
                                    for (StudentProfile3 studentProfile_af: studentProfiles_af){
                                        totalActiveUser++;
                                    }

                                    Toast.makeText(getApplicationContext(), "You are successfully logged out!", Toast.LENGTH_LONG).show();
                                    Log.i("total active user af: ", String.valueOf(totalActiveUser));
                                    // finish removes this screen, so back from LoginPanel does not
                                    // return to the PIN prompt.
                                    Intent intent = new Intent(getBaseContext(), LoginPanel.class);
                                    startActivity(intent);
                                    finish();
                                }else {
                                    Toast.makeText(getApplicationContext(), "Internet/Server seems to be slow. please retry later", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), "Internet/Server seems to be slow. please retry later", Toast.LENGTH_LONG).show();
                            }
                        }
                    }, 1000);
                }

                @Override
                public void onFailure(Call<StatusResponse> call, Throwable t) {
                    // Covers network or conversion errors. The wait dialog closes at once here,
                    // while the response path closes it only after the one-second delay.
                    DialogHelper.dismissDialog();
                    Toast.makeText(getApplicationContext(), "Internet / Server seems to be slow", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception ignored) { DialogHelper.dismissDialog(); }
    }

    /**
     * Back does nothing, so the only ways off this screen are a matching PIN or a completed
     * logout.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps screenshots and the recent-apps thumbnail from showing the PIN screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_verification_pin);

        Context context = getApplicationContext();
        SessionManager.requireLogin(context);
        PrefKeys.applyFontRecursively(this, getWindow().getDecorView().getRootView());
        // On API 19 and 20 the status bar is made translucent so the layout can draw beneath it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
        }

        // let the layout extend under the status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        // From API 21 the translucent flag is cleared first, because while it is set the window
        // ignores setStatusBarColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // The PIN, the login fields and the device mode used by this class are all read from and
        // written to this one preferences file.
        prefs = getSharedPreferences("androidx.multidex", Context.MODE_PRIVATE);
        apiService = ApiClient.getClient().create(StudentApi.class);
        dialogBuilder = new AlertDialog.Builder(this);

        pinButton = (AppCompatButton) findViewById(R.id.btn_secret_pin);
        forgotPinButton = (TextView) findViewById(R.id.btn_forgot_pin);
        activeUserId  = prefs.getString(PrefKeys.getLoginPid(), "0");

        // Trimmed so stored whitespace cannot block a match. When nothing is stored it is empty,
        // and no four-character entry can equal it.
        deviceCode = prefs.getString("device_code", "").trim();
        final Intent intent = getIntent();
        // Read from the launching intent; each value is null when the extra is absent.
        studentId = intent.getStringExtra("stdId");
        studentName = intent.getStringExtra("student_name");
        className = intent.getStringExtra("class_name");
        deviceMode = intent.getStringExtra("deviceMode");

        pinInput = (EditText) findViewById(R.id.pin_one);
        pinInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Connectivity is required even though the PIN comparison itself is local.
                if (NetworkChecker.getInstance(getApplicationContext()).isOnline()) {
                    final String code = s.toString().trim();
                    // Partial input returns silently, so the mismatch toast appears only at four
                    // characters: "12" does nothing, while "1234" is compared.
                    if(code.length() != 4) return;
                    if (code.equals(deviceCode)) {
                        InputMethodManager imm = (InputMethodManager) VerificationPin.this.getSystemService(INPUT_METHOD_SERVICE);
                        // HIDE_IMPLICIT_ONLY hides the keyboard only if it was shown implicitly,
                        // not if the user explicitly opened it.
                        imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
                        Intent intent = new Intent(getApplicationContext(), MenuFrontPage.class);
                        startActivity(intent);
                        // Finishing here keeps back from the menu from reopening the PIN prompt.
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), "Pin does not match", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "No WiFi/Mobile Networks Connected!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        pinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeats the watcher's check for users who tap the button. The text is read raw
                // and trimmed before the length and equality tests.
                final String code = pinInput.getText().toString();
                if (NetworkChecker.getInstance(getApplicationContext()).isOnline()) {
                    final String activePin = code.trim();
                    // Any length other than four returns with no toast, so tapping with "123"
                    // gives no feedback.
                    if(activePin.length() != 4) return;
                    if (activePin.equals(deviceCode)) {
                        InputMethodManager imm = (InputMethodManager) VerificationPin.this.getSystemService(INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
                        Intent intent = new Intent(getApplicationContext(), MenuFrontPage.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), "Pin does not match",Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "No WiFi/Mobile Networks Connected!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        forgotPinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (NetworkChecker.getInstance(getApplicationContext()).isOnline()) {
                    dialogBuilder.setTitle(R.string.title_activity_dashboard);
                    dialogBuilder.setMessage("Are you sure, Do you really want to logout?");
                    // Not cancelable, so the user must answer Yes or No; back or an outside tap
                    // cannot dismiss it.
                    dialogBuilder.setCancelable(false);
                    dialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // The pid is re-read at confirmation time rather than taken from the
                            // value cached in onCreate.
                            activeUserId  = prefs.getString(PrefKeys.getLoginPid(), "0");
                            // Device mode comes from the "device_mode" preference, and this local
                            // shadows the deviceMode field filled from the intent.
                            String deviceMode = prefs.getString("device_mode", "").trim();
                            // Passes "0" as the student id, which logout writes into device_code
                            // on success.
                            logout(activeUserId, "0", deviceMode);
                        }
                    });
                    dialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Declining only shows a toast and leaves the user on the PIN screen.
                            Toast.makeText(getApplicationContext(), "Logout cancelled...!!",Toast.LENGTH_SHORT).show();
                        }
                    });
                    dialogBuilder.show();
                } else {
                    Toast.makeText(getApplicationContext(), "No WiFi/Mobile Networks Connected!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
