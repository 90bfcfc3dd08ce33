/*
 * Turns a tapped notification into the matching student screen. onCreate must take its logged-in
 * branch first, because it creates three things that openModule and the loaders rely on: the prefs
 * field, the Retrofit StudentApi service and a single AlertDialog builder. Before routing, it
 * copies the notified student's row into prefs. The ids and device values each loader sends are
 * read back from prefs, so the copy has to happen first. Every loader enqueues one request and
 * handles the reply one second later on the main thread. It then writes the records locally and
 * either opens a screen or shows a Sorry dialog. A transport error or a non-2xx status ends in the
 * same slow-connection dialog.
 */
package com.lormevo.components.activity.student;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.lormevo.components.R;
import com.lormevo.components.activity.LogoutHandler;
import com.lormevo.components.activity.login.LoginPanel;
import com.lormevo.components.activity.menu.MenuFrontPage;
import com.lormevo.components.activity.studentprofile.StudentProfile;
import com.lormevo.components.activity.verification.VerificationPin;
import com.lormevo.components.utils.PrefKeys;
import com.lormevo.components.database.AchievementTable;
import com.lormevo.components.database.AttendanceDao;
import com.lormevo.components.database.CalendarDao;
import com.lormevo.components.database.CircularDao;
import com.lormevo.components.database.ClassworkDao;
import com.lormevo.components.database.DirectoryTable;
import com.lormevo.components.database.FeesDao;
import com.lormevo.components.database.HomeworkDao;
import com.lormevo.components.database.RemarkDao;
import com.lormevo.components.database.ReportCardTable;
import com.lormevo.components.database.SchoolNewsTable;
import com.lormevo.components.database.StudentDao;
import com.lormevo.components.database.StudentTransportDao;
import com.lormevo.components.database.UserDao;
import com.lormevo.components.model.Achievement;
import com.lormevo.components.model.ApiResponse;
import com.lormevo.components.model.AchievementResponse;
import com.lormevo.components.model.Attendance;
import com.lormevo.components.model.AttendanceResponse;
import com.lormevo.components.model.CalendarEvent;
import com.lormevo.components.model.CalendarResponse;
import com.lormevo.components.model.Circular;
import com.lormevo.components.model.CircularResponse;
import com.lormevo.components.model.DetailsResponse;
import com.lormevo.components.model.DetailsResponse2;
import com.lormevo.components.model.DirectoryEntry;
import com.lormevo.components.model.ExamResult;
import com.lormevo.components.model.ExamResultResponse;
import com.lormevo.components.model.Fees;
import com.lormevo.components.model.FeesResponse;
import com.lormevo.components.model.HomeworkRecord;
import com.lormevo.components.model.ItemListResponse;
import com.lormevo.components.model.ReminderItem;
import com.lormevo.components.model.ReminderResponse;
import com.lormevo.components.model.SchoolNews;
import com.lormevo.components.model.SchoolNewsListResponse;
import com.lormevo.components.model.StudentProfile2;
import com.lormevo.components.model.StudentTransport;
import com.lormevo.components.api.ApiClient;
import com.lormevo.components.api.StudentApi;
import com.lormevo.components.utils2.DialogHelper;
import com.lormevo.components.utils2.NetworkChecker;
import com.lormevo.components.utils2.SessionManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Works from the extras on the intent that starts it: reg_id, module_id, module_name,
 * module_message, notif_id, message_id and user_role. It copies the matching local user row into
 * prefs and cancels the notification with notif_id. It then uses module_id to run one of fifteen
 * loaders.
 * Each loader fetches one kind of record from the server, refreshes the local table and opens the
 * screen that shows it.
 */
public class NotificationPanel extends AppCompatActivity {
    /**
     * Bound in onCreate only on the logged-in path, after openModule has already been called. Its
     * click handler opens VerificationPin whether or not the device is online and then finishes
     * this activity. The offline branch differs only by showing a toast first.
     */
    TextView forgotPinButton;
    /**
     * Stays null until the logged-in branch of onCreate creates it from ApiClient. All fifteen
     * loaders enqueue their request through it, so they depend on onCreate having reached that
     * point first.
     */
    StudentApi apiService;
    /**
     * One builder shared by every Sorry and Response Failed dialog in this class. Each use sets
     * the title, the message and a Close button again before show(), overwriting whatever the
     * previous use left on the builder. show() creates a new dialog from the builder's current
     * settings each time.
     */
    AlertDialog.Builder alertBuilder = null;
    /**
     * Private preferences file opened in onCreate under the name androidx.multidex. It holds the
     * login keys copied from the user row. It also holds device_mode, device_code and device_mobl,
     * which every loader trims and sends with its request.
     */
    SharedPreferences prefs;
    /**
     * Set from the login pid in prefs before the user row is copied in onCreate. It therefore
     * holds the pid that was stored before this notification's student was applied, not the new
     * one.
     */
    String studentId;
    /**
     * Grade and section ids of the last user row read in onCreate, as text. Both start at "0" and
     * stay "0" when getUser returns no row. A grade id of 7 in the row becomes "7" here.
     */
    String classId = "0", sectionId = "0";
    /**
     * Version name of the installed package parsed as a float in onCreate. It is sent as text by
     * the loaders that include a version: profile, escort, health, report card, homework, class
     * work and fees. For versionName "2.5" it becomes 2.5f and is sent as "2.5". If the package
     * lookup fails it stays 0f and is sent as "0.0".
     */
    Float appVersion = 0f;

    /**
     * Maps a module number to a loader. For 0 to 14 it checks connectivity first. Online, it shows
     * the please-wait dialog, reads the ids the loader needs from prefs (default "0"), starts the
     * loader and returns. Offline, the case breaks out of the switch to the toast at the end, and
     * this screen stays open. Any other number reaches default. onCreate only calls this with
     * numbers of zero or more, so default sees 15 and above.
     */
    private void openModule(int moduleId) {
        switch (moduleId) {
            case 0:
                // The connectivity check runs before showMessage, so no please-wait dialog appears
                // when the device is offline. The offline path falls through to the toast after
                // the switch.
                if (NetworkChecker.getInstance(getApplicationContext()).isOnline()) {
                    showMessage("Please wait", "Getting profile details...");

                    // prefs already holds the pid written from the user row in onCreate. apply()
                    // updates the in-memory preferences at once, even though the disk write
                    // happens later. If no user row matched, the pid stored at an earlier login is
                    // used, and "0" if none was ever stored.
                    loadProfile(prefs.getString(PrefKeys.getLoginPid(), "0"));
                    return;
                }
                break;
            case 1:
                if (NetworkChecker.getInstance(getApplicationContext()).isOnline()) {
                    showMessage("Please wait", "Getting circular details...");

                    // Circulars are requested by student, grade and section. All three come from
                    // the keys written in the onCreate loop.
                    loadCircular(prefs.getString(PrefKeys.getLoginPid(), "0"),
                            prefs.getString(PrefKeys.getLoginGradeId(), "0"),
                            prefs.getString(PrefKeys.getLoginSecId(), "0"));
                    return;
                }
                break;
            case 2:
                if (NetworkChecker.getInstance(getApplicationContext()).isOnline()) {
                    showMessage("Please wait", "Getting homework details...");

                    // Homework uses the same three ids as circulars. Its loader also sends the app
                    // version.
                    loadHomework(prefs.getString(PrefKeys.getLoginPid(), "0"),
                            prefs.getString(PrefKeys.getLoginGradeId(), "0"),
                            prefs.getString(PrefKeys.getLoginSecId(), "0"));
                    return;
                }
                break;
            case 3:
                if (NetworkChecker.getInstance(getApplicationContext()).isOnline()) {
                    showMessage("Please wait", "Getting class work details...");

                    // Class work takes the same three ids as homework. Its loader sends the same
                    // request shape but writes to a separate table.
                    loadClasswork(prefs.getString(PrefKeys.getLoginPid(), "0"),
                            prefs.getString(PrefKeys.getLoginGradeId(), "0"),
                            prefs.getString(PrefKeys.getLoginSecId(), "0"));
                    return;
                }
                break;
            case 4:
                if (NetworkChecker.getInstance(getApplicationContext()).isOnline()) {
                    showMessage("Please wait", "Getting remarks details...");

                    // Remarks need only the pid. Escort, transport, health, fees, achievements and
                    // the directory also take just the pid.
                    loadRemarks(prefs.getString(PrefKeys.getLoginPid(), "0"));
                    return;
                }

                break;
            case 5:
                if (NetworkChecker.getInstance(getApplicationContext()).isOnline()) {
                    showMessage("Please wait", "Getting calendar details...");

                    // Calendar, attendance and school news take the grade but not the section.
                    loadCalendar(prefs.getString(PrefKeys.getLoginPid(), "0"), prefs.getString(PrefKeys.getLoginGradeId(), "0"));
                    return;
                }
                break;
            case 6:
                if (NetworkChecker.getInstance(getApplicationContext()).isOnline()) {
                    showMessage("Please wait", "Getting attendance details...");
                    Log.i("calling atten module", "yes");
                    // Attendance is requested by pid and grade. Its loader also logs the mode and
                    // mobile it sends.
                    loadAttendance(prefs.getString(PrefKeys.getLoginPid(), "0"), prefs.getString(PrefKeys.getLoginGradeId(), "0"));
                    return;
                }
                break;
            case 7:
                if (NetworkChecker.getInstance(getApplicationContext()).isOnline()) {
                    showMessage("Please wait", "Getting report card details...");

                    // The report card needs student, grade and section. Its loader sends the app
                    // version too.
                    loadReportCard(prefs.getString(PrefKeys.getLoginPid(), "0"),
                            prefs.getString(PrefKeys.getLoginGradeId(), "0"),
                            prefs.getString(PrefKeys.getLoginSecId(), "0"));
                    return;
                }
                break;
            case 8:
                if (NetworkChecker.getInstance(getApplicationContext()).isOnline()) {
                    showMessage("Please wait", "Getting fee details...");

                    // Fees are requested by pid alone, with the app version added inside the
                    // loader.
                    loadFees(prefs.getString(PrefKeys.getLoginPid(), "0"));
                    return;
                }
                break;
            case 9:
                if (NetworkChecker.getInstance(getApplicationContext()).isOnline()) {
                    showMessage("Please wait", "Getting achievements details...");

                    // Achievements take only the pid. Their screen is opened without any extra on
                    // the intent.
                    loadAchievements(prefs.getString(PrefKeys.getLoginPid(), "0"));
                    return;
                }

                break;

            case 10:
                if (NetworkChecker.getInstance(getApplicationContext()).isOnline()) {
                    showMessage("Please wait", "Getting escort details...");

                    // Escort sends the same profile request as case 0 and writes the same student
                    // row. Only the screen it opens and its empty-result message differ.
                    loadEscort(prefs.getString(PrefKeys.getLoginPid(), "0"));
                    return;
                }
                break;
            case 11:
                if (NetworkChecker.getInstance(getApplicationContext()).isOnline()) {
                    showMessage("Please wait", "Getting student transport...");

                    // Transport takes only the pid. The loader shows its own "No transport
                    // allocated" message when no row is found.
                    loadTransport(prefs.getString(PrefKeys.getLoginPid(), "0"));
                    return;
                }
                break;
            case 12:
                if (NetworkChecker.getInstance(getApplicationContext()).isOnline()) {
                    showMessage("Please wait", "Getting health details...");

                    // Health also reuses the profile request and the student-row write. It opens
                    // the health screen without finishing this one.
                    loadHealth(prefs.getString(PrefKeys.getLoginPid(), "0"));
                    return;
                }
                break;
            case 13:
                if (NetworkChecker.getInstance(getApplicationContext()).isOnline()) {
                    showMessage("Please wait", "Getting school news...");

                    // School news is requested by pid and grade. Inside its loader the name std_id
                    // is briefly hidden by a String of the same name.
                    loadSchoolNews(prefs.getString(PrefKeys.getLoginPid(), "0"), prefs.getString(PrefKeys.getLoginGradeId(), "0"));
                    return;
                }
                break;
            case 14:
                if (NetworkChecker.getInstance(getApplicationContext()).isOnline()) {
                    showMessage("Please wait", "Getting directory details...");

                    // The directory request takes only the pid. Its loader is the only one that
                    // logs an exception from its setup.
                    loadDirectory(prefs.getString(PrefKeys.getLoginPid(), "0"));
                    return;
                }
                break;
            // Reached for module numbers 15 and above. Online, it opens the menu front page.
            // Offline, it shows the no-network toast and opens the PIN screen instead. Either way
            // this screen finishes, so nothing else runs.
            default:
                Intent intent;
                if (NetworkChecker.getInstance(getApplicationContext()).isOnline()) {
                    intent = new Intent(getApplicationContext(), MenuFrontPage.class);
                } else {
                    Toast.makeText(getApplicationContext(), "No WiFi/Mobile Networks Connected!", Toast.LENGTH_SHORT).show();
                    intent = new Intent(getApplicationContext(), VerificationPin.class);
                }
                startActivity(intent);
                finish();
                return;
        }

        // Reached only by a case from 0 to 14 whose connectivity check failed. No loader runs. The
        // activity stays on its own layout, where the forgot-PIN button is the way out.
        Toast.makeText(getApplicationContext(), "No WiFi/Mobile Networks Connected!", Toast.LENGTH_SHORT).show();
    }

    /**
     * The empty body means a finish() call in this class is the only way this screen closes.
     * Screens started without finish(), such as the report card and health screens, return here
     * when the user goes back.
     */
    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }

    /**
     * Sets up the window, then splits on the login check. Logged in, it creates the prefs, service
     * and dialog builder, copies the notified student's user row into prefs, cancels the
     * notification and routes by module number; the forgot-PIN button is wired last. Not logged
     * in, it clears every notification this app posted and starts the login screen. On the
     * logged-in path module_id must be present and numeric, or Integer.parseInt throws.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE keeps this window's content out of screenshots and off non-secure displays.
        // It is set before the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        // The layout has to be set before findViewById looks up the forgot-PIN button further
        // down.
        setContentView(R.layout.activity_notification_panel);

        SessionManager.requireLogin(getApplicationContext());
        // Called after setContentView, so the decor view already contains the inflated layout when
        // it is passed in.
        PrefKeys.applyFontRecursively(this, getWindow().getDecorView().getRootView());

        //To change the colour of Status bar
        if (Build.VERSION.SDK_INT >= VERSION_CODES.KITKAT
                && Build.VERSION.SDK_INT < VERSION_CODES.LOLLIPOP) {
            // Applies only on API 19 and 20. There the status bar is made translucent so that
            // content can be drawn beneath it.
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
        }

        if (Build.VERSION.SDK_INT >= VERSION_CODES.KITKAT) {
            // From API 19 on, content is laid out as if the status bar were absent, with stable
            // insets. This keeps the layout from shifting when system bars appear or hide.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        if (Build.VERSION.SDK_INT >= VERSION_CODES.LOLLIPOP) {
            // From API 21 on, the translucent flag is cleared again and the status bar is painted
            // fully transparent instead. Content laid out under it then shows through without the
            // translucent scrim.
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        try {
            // versionName must be a plain decimal such as "2.5" for Float.valueOf to parse it.
            // Only NameNotFoundException is handled here, and in that case appVersion keeps its 0f
            // start value.
            appVersion = Float.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }

        SessionManager.isLoggedIn(getApplicationContext());

        // This result picks between the notification path, which reads and writes prefs, and the
        // login redirect, which touches nothing but notifications.
        if (SessionManager.isLoggedIn(getApplicationContext())) {

            // The loaders read device_mode, device_code and device_mobl from this same file.
            // MODE_PRIVATE limits access to this app.
            prefs = getSharedPreferences(
                    "androidx.multidex", Context.MODE_PRIVATE);

            // Retrofit builds the StudentApi implementation from the client that ApiClient
            // returns. The loaders only create and enqueue calls on it.
            apiService = ApiClient.getClient().create(StudentApi.class);

            // Built with this activity as its context, so the dialogs it shows are attached to
            // this screen.
            alertBuilder = new AlertDialog.Builder(NotificationPanel.this);

            studentId = prefs.getString(PrefKeys.getLoginPid(), "0");

            Intent intent = getIntent();
            // getStringExtra returns null when an extra is missing. reg_id is passed to getUser
            // unchanged, so a missing id goes through as null.
            String regId = intent.getStringExtra("reg_id");
            // Arrives as text and is parsed to an int twice further down. A missing or non-numeric
            // value makes that parse throw before any routing happens.
            String moduleId = intent.getStringExtra("module_id");
            String moduleName = intent.getStringExtra("module_name");
            String moduleMessage = intent.getStringExtra("module_message");
            // The id the notification was posted with travels as the int notif_id. Defaults to -1
            // when the extra is missing. The int becomes a String here and is parsed back before
            // the cancel call, so -1 reaches the cancel call as -1.
            String messageId = String.valueOf(intent.getIntExtra("notif_id", -1));
            // Written into prefs as the login role for each matched user row. It is taken from the
            // intent, not from the table.
            String userRoles = intent.getStringExtra("user_role");

            UserDao userDao = new UserDao(this);
            // Cursor over local user rows for this registration id. The column positions read
            // below (0 to 7, 9, 10 and 12) depend on the user table's column order.
            Cursor userCursor = userDao.getUser(regId);
            // Read once before the loop and written back, trimmed, for each row. The mode
            // therefore survives the copy unchanged apart from trimming.
            String mode = this.prefs.getString("device_mode", "").trim();

            // Every matching row overwrites the same keys, so with several rows the last one wins.
            // With no rows, prefs keep the previous login's values, and classId and sectionId stay
            // "0".
            while (userCursor.moveToNext()) {
                // Columns 0, 2 and 3 are read as ints and turned into text. For example, a pid of
                // 1042 is stored as "1042", and the loaders later parse it back.
                String pid2 = String.valueOf(userCursor.getInt(0));
                String regId2 = userCursor.getString(1);
                String gradeId2 = String.valueOf(userCursor.getInt(2));
                String secId2 = String.valueOf(userCursor.getInt(3));
                // String.valueOf on a null column gives the text "null" for the grade and section
                // names, not a null value. The two name keys are therefore never stored as null
                // from this copy.
                String grade2 = String.valueOf(userCursor.getString(4));
                String sec2 = String.valueOf(userCursor.getString(5));
                String stdName2 = userCursor.getString(6);
                String stdPhone2 = userCursor.getString(7);
                String stdAddress2 = userCursor.getString(9);
                String stdPhoto2 = userCursor.getString(10);
                String stdGender2 = userCursor.getString(12);
                classId = String.valueOf(userCursor.getInt(2));
                sectionId = String.valueOf(userCursor.getInt(3));

                // Each key is written with its own edit().apply(). Because apply() updates the
                // in-memory map immediately, openModule can read these values as soon as the loop
                // ends.
                this.prefs.edit().putString(PrefKeys.getLoginPid(), pid2).apply();
                this.prefs.edit().putString(PrefKeys.getLoginRegisterId(), regId2).apply();
                this.prefs.edit().putString(PrefKeys.getLoginName(), stdName2).apply();
                this.prefs.edit().putString(PrefKeys.getLoginGradeId(), gradeId2).apply();
                this.prefs.edit().putString(PrefKeys.getLoginSecId(), secId2).apply();
                this.prefs.edit().putString(PrefKeys.getLoginGradeName(), grade2).apply();
                this.prefs.edit().putString(PrefKeys.getLoginSecName(), sec2).apply();
                this.prefs.edit().putString(PrefKeys.getLoginMobileNo(), stdPhone2).apply();
                // The role comes from the intent extra, and the status is set to Active for every
                // copied row, whatever the row holds.
                this.prefs.edit().putString(PrefKeys.getLoginRole(), userRoles).apply();
                this.prefs.edit().putString(PrefKeys.getLoginStatus(), "Active").apply();
                this.prefs.edit().putString("user_photo", stdPhoto2).apply();
                this.prefs.edit().putString(PrefKeys.getLoginGender(), stdGender2).apply();
                this.prefs.edit().putString("device_mode", mode).apply();
                // The student's phone from the row goes into device_mobl, and every loader sends
                // that key as its mobile parameter.
                this.prefs.edit().putString("device_mobl", stdPhone2).apply();

            }
            // Closed once after the loop, whether or not any row was read.
            userCursor.close();

            if (classId.equals("")) {
                classId = "0";
            }
            if (sectionId.equals("")) {
                sectionId = "0";
            }

            // The notif_id value must parse as an int. The -1 default from a missing extra parses
            // without error.
            int messageId2 = Integer.parseInt(messageId);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // cancel with an int removes this app's notification that was posted with that id and
            // no tag. For example, notif_id 12 removes notification 12, and the -1 default targets
            // id -1.
            manager.cancel(messageId2);

            // A negative module number skips the loaders and goes straight to the PIN screen,
            // which finishes this activity. Zero or more goes to openModule, where 15 and above
            // fall to its default route.
            if (Integer.parseInt(moduleId) >= 0) {
                openModule(Integer.parseInt(moduleId));
            } else {
                startActivity(new Intent(getBaseContext(), VerificationPin.class));
                finish();
            }

            // If stddoesnt have the pin or forgot the registered pin
            forgotPinButton = (TextView) findViewById(R.id.btn_forgot_pin);
            // Both branches start VerificationPin and finish this screen. Offline only adds the
            // toast before it. The listener is set after openModule, whose loaders return right
            // after enqueueing their request.
            forgotPinButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;

                    if (NetworkChecker.getInstance(getApplicationContext()).isOnline()) {
                        intent = new Intent(getBaseContext(), VerificationPin.class);
                    } else {
                        Toast.makeText(getApplicationContext(), "No WiFi/Mobile Networks Connected!", Toast.LENGTH_SHORT).show();
                        intent = new Intent(getBaseContext(), VerificationPin.class);
                    }
                    startActivity(intent);
                    finish();
                }
            });
        } else {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // cancelAll removes every notification this app has posted, not just the one that was
            // tapped.
            manager.cancelAll();

            Intent intent = new Intent(getApplicationContext(), LoginPanel.class);
            // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK.
            // CLEAR_TOP then drops any activities above an existing login screen in that task.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();

            // The toast uses the application context, so it is still shown after this activity
            // finishes.
            Toast.makeText(getApplicationContext(), "Invalid credential", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Read-modify-write of the window's layout flags; other flags are left untouched. With on true
     * the bits are ORed in; with on false they are cleared with AND NOT. For example, flags 0x05
     * and bits 0x04 give 0x01 when on is false and stay 0x05 when on is true. setAttributes
     * applies the changed copy to the window.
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
     * Requests the profile for pid, sending the app version, and writes each returned record into
     * the student table. For each record it inserts or updates according to whether a row exists
     * for the parsed pid. It then opens StudentProfile with the pid text as the std_id extra and
     * finishes. Escort and health repeat this exact request and write, and differ only in the
     * screen they open.
     */
    private void loadProfile(final String pid) {
        // Every loader sends these three trimmed preference values. A missing key gives an empty
        // string rather than null.
        String mode = prefs.getString("device_mode", "").trim();
        String code = prefs.getString("device_code", "").trim();
        String mobile = prefs.getString("device_mobl", "").trim();

        try {
            // A non-numeric pid throws NumberFormatException here. The empty catch at the end of
            // the method swallows it, so no request is made.
            final int std_id = Integer.parseInt(pid);
            // The last argument is the same fixed literal that every request in this class ends
            // with. appVersion goes as its text form, for example "2.5".
            Call<ApiResponse> responseBodyCall = apiService.getProfile(std_id, mode, code, mobile, String.valueOf(appVersion), "mvmhss");
            // enqueue returns at once. Retrofit performs the request off the main thread and
            // delivers onResponse or onFailure on the Android main thread.
            responseBodyCall.enqueue(new Callback<ApiResponse>() {
                @Override
                public void onResponse(Call<ApiResponse> call, final Response<ApiResponse> response) {
                    // new Handler() binds to the main looper that delivers this callback. The
                    // reply is handled 1000 ms later, and the delay applies to non-2xx replies as
                    // well.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // isSuccessful is true only for HTTP status codes 200 to 299. Any
                            // other code is passed to onFailure.
                            if (response.isSuccessful()) {
                                response.body().getSuccess();
                                // The server's message text is kept so it can be passed on before
                                // any local write.
                                String status = response.body().getMessage();

                                // The server message and the pid go to LogoutHandler.forceLogout
                                // before the student table is touched. Every loader in this class
                                // makes this call at the same point.
                                LogoutHandler.forceLogout(getApplicationContext(), status, pid);

                                // The list of profile records from the reply body. Each record is
                                // written separately below.
                                List<StudentProfile2> dataList = response.body().getResponseDetails();

                                StudentDao studentDao = new StudentDao(getApplicationContext());
                                // Records are handled one at a time. The screen check further down
                                // runs inside this loop, once per record, right after that record
                                // is written.
                                for (StudentProfile2 data : dataList) {
                                    int id = data.getId();
                                    String admissionNo = data.getAdmissionId();
                                    int gradeId = data.getGradeId();
                                    int secId = data.getSecId();
                                    String grade = data.getGradeName();
                                    String gradeAlias = data.getGradeAlias();
                                    String classAlias = data.getSecName();
                                    String studentName = data.getStudentName();
                                    String studentPhone = data.getSmsAlertNo();
                                    String studentPhoto = data.getStudentPhoto();
                                    String gender = data.getGender();
                                    String fname = data.getFatherName();
                                    String foccupation = data.getFatherOccupation();
                                    String fdesignation = data.getFatherDesignation();
                                    String fdob = data.getFatherDob();
                                    String fprimmeno = data.getFatherPrimeNo();
                                    String fsecondno = data.getFatherSecondNo();
                                    String femail = data.getFatherEmail();
                                    String fphoto = data.getFatherPhoto();
                                    String mname = data.getMotherName();
                                    String moccupation = data.getMotherOccupation();
                                    String mdesignation = data.getMotherDesignation();
                                    String mdob = data.getMotherDob();
                                    String mprimmeno = data.getMotherPrimeNo();
                                    String msecondno = data.getMotherSecondNo();
                                    String memail = data.getMotherEmail();
                                    String mphoto = data.getMotherPhoto();
                                    String aename = data.getAttenderName();
                                    String aemobile = data.getAttenderMobile();
                                    String aeaddress = data.getAttenderAddress();
                                    String aerealtionship = data.getAttenderRelationship();
                                    String aevehicletype = data.getAttenderVehicleType();
                                    String aevehicleno = data.getAttenderVehicleNo();
                                    String aephoto = data.getAttenderPhoto();
                                    String gaename = data.getGuardianName();
                                    String gaemobile = data.getGuardianMobile();
                                    String gaeaddress = data.getGuardianAddress();
                                    String gaerealtionship = data.getGuardianRelationship();
                                    String gaephoto = data.getGuardianPhoto();
                                    String coFlatNo = data.getCoDoorNo();
                                    String coStreet = data.getCoStreet();
                                    String coPlace = data.getCoPlace();
                                    String coCity = data.getCoCity();
                                    String coDistance = data.getCoDistance();
                                    String coEmail = data.getCommunicateEmail();
                                    String hobby = data.getHobby();
                                    String interest = data.getInterest();
                                    String classTeacher = data.getClassTeacher();
                                    String height = data.getHeight();
                                    String weight = data.getWeight();
                                    String visionLeft = data.getVisionLeft();
                                    String visionRight = data.getVisionRight();
                                    String dentalHygiene = data.getDentalHygiene();
                                    String medicalAllergies = data.getAllergies();
                                    String studentDob = data.getDob();
                                    String birthPlace = data.getBirthPlace();
                                    String birthCertificateNo = data.getBirthCertificateNo();
                                    String aadharNo = data.getAadharNo();
                                    String religion = data.getReligion();
                                    String whatsappNo = data.getWhatsappNo();
                                    String distance = data.getDistance();
                                    String transportMode = data.getTransport();
                                    String secondLanguage = data.getSecondLanguage();
                                    String thirdLanguage = data.getThirdLanguage();
                                    String subject = data.getClassTeacherSubject();

                                    String f_aathartNo = data.getFatherAtharNo();
                                    String m_aathartNo = data.getMotherAtharNo();
                                    String anniversaryDate = data.getParentAnniversaryDate();
                                    String aStart = data.getAcademicStart();
                                    String aEnd = data.getAcademicEnd();

                                    // The insert-or-update choice is keyed by the parsed pid, not
                                    // by the record's own id. Both branches build the same
                                    // seventy-value StudentProfile2; only the table call differs.
                                    if (!studentDao.studentExists(std_id)) {
                                        StudentProfile2 student = new StudentProfile2(id, admissionNo, gradeId, secId, grade, classAlias, studentName, studentPhone, gradeAlias, studentPhoto, gender, fname, foccupation, fdesignation,
                                                fdob, fprimmeno, fsecondno, femail, fphoto,
                                                mname, moccupation, mdesignation, mdob, mprimmeno, msecondno, memail, mphoto,
                                                aename, aemobile, aeaddress, aerealtionship, aevehicletype, aevehicleno, aephoto,
                                                gaename, gaemobile, gaeaddress, gaerealtionship, gaephoto,
                                                coFlatNo, coStreet, coPlace, coCity, coDistance, coEmail,
                                                hobby, interest, classTeacher, height, weight, visionLeft, visionRight,
                                                dentalHygiene, medicalAllergies, studentDob, birthPlace, birthCertificateNo, aadharNo, religion, whatsappNo, distance, transportMode, secondLanguage, thirdLanguage, subject, f_aathartNo, m_aathartNo, anniversaryDate, aStart, aEnd);
                                        studentDao.insertStudent(student);
                                    } else {
                                        StudentProfile2 student = new StudentProfile2(id, admissionNo, gradeId, secId, grade, classAlias, studentName, studentPhone, gradeAlias, studentPhoto, gender, fname, foccupation, fdesignation,
                                                fdob, fprimmeno, fsecondno, femail, fphoto,
                                                mname, moccupation, mdesignation, mdob, mprimmeno, msecondno, memail, mphoto,
                                                aename, aemobile, aeaddress, aerealtionship, aevehicletype, aevehicleno, aephoto,
                                                gaename, gaemobile, gaeaddress, gaerealtionship, gaephoto,
                                                coFlatNo, coStreet, coPlace, coCity, coDistance, coEmail,
                                                hobby, interest, classTeacher, height, weight, visionLeft, visionRight,
                                                dentalHygiene, medicalAllergies, studentDob, birthPlace, birthCertificateNo, aadharNo, religion, whatsappNo, distance, transportMode, secondLanguage, thirdLanguage, subject, f_aathartNo, m_aathartNo, anniversaryDate, aStart, aEnd);

                                        studentDao.updateStudent(student);

                                    }

                                    // After the write, the row for pid decides the route. If it is
                                    // present, StudentProfile opens and this screen finishes. If
                                    // it is absent, the please-wait dialog is closed and a Sorry
                                    // dialog is shown.
                                    if (studentDao.studentExists(std_id)) {
                                        Intent responseIntent = new Intent(getApplicationContext(), StudentProfile.class);
                                        // std_id is passed as the original text, not the parsed
                                        // int. The list loaders instead put the int as dir_id.
                                        responseIntent.putExtra("std_id", pid);
                                        startActivity(responseIntent);
                                        finish();
                                    } else {
                                        // The please-wait dialog from showMessage is dismissed
                                        // first so the Sorry dialog does not sit on top of it.
                                        DialogHelper.dismissDialog();

                                        alertBuilder.setTitle("Sorry!");
                                        alertBuilder.setMessage("No profile details found...!");
                                        alertBuilder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });

                                        alertBuilder.show();
                                    }

                                }
                            } else {
                                onFailure(call, null);
                            }
                        }
                    }, 1000);
                }

                // Any Throwable from the request arrives here, and so does an unsuccessful HTTP
                // status, with a null Throwable. The please-wait dialog is closed first, then the
                // slow-connection dialog is shown. Every loader below handles failure the same way.
                @Override
                public void onFailure(Call<ApiResponse> call, Throwable t) {

                    DialogHelper.dismissDialog();

                    alertBuilder.setTitle("Response Failed!");
                    alertBuilder.setMessage("Internet / Server seems to be slow...!");
                    alertBuilder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

                    alertBuilder.show();

                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Requests calendar events for the student and grade, without the app version. It clears the
     * student's calendar rows, inserts one row per returned event and opens StudentMonthlyCalendar
     * with the int pid as dir_id. If no row exists afterwards, it shows the no-calendar dialog
     * instead.
     */
    private void loadCalendar(final String pid, String grade_id) {
        String mode = prefs.getString("device_mode", "").trim();
        String code = prefs.getString("device_code", "").trim();
        String mobile = prefs.getString("device_mobl", "").trim();

        try {

            // Both ids must be numeric. A grade that was never stored comes in as "0" from the
            // prefs default, parses to 0 and is sent as is.
            final int std_id = Integer.parseInt(pid);
            int _grade_id = Integer.parseInt(grade_id);

            Call<CalendarResponse> responseBodyCall = apiService.getCalendar(std_id, _grade_id, mode, code, mobile, "mvmhss");
            responseBodyCall.enqueue(new Callback<CalendarResponse>() {
                @Override
                public void onResponse(Call<CalendarResponse> call, final Response<CalendarResponse> response) {
                    // Same one-second delay on the main looper as the other loaders, here before
                    // the calendar table is touched.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (response.isSuccessful()) {
                                response.body().getSuccess();
                                String status = response.body().getMessage();

                                // Called with the server message before the calendar rows for this
                                // student are deleted.
                                LogoutHandler.forceLogout(getApplicationContext(), status, pid);

                                List<CalendarEvent> dataList = response.body().getEvents();

                                // The table helper is created on each reply with the application
                                // context.
                                CalendarDao calendarDao = new CalendarDao(getApplicationContext());
                                // Removing the student's rows first makes the table mirror the
                                // reply. Three events give three rows. An empty list leaves none
                                // and leads to the Sorry dialog below.
                                calendarDao.deleteByStudent(pid);

                                for (CalendarEvent data : dataList) {
                                    String yearName = data.getAcademic();
                                    String calendarId = data.getStdid();
                                    String calendarDate = data.getDate();
                                    String calendarEvent = data.getMessage();
                                    String calendarType = data.getMode();
                                    String calendarDay = data.getDay();
                                    String calendarMonth = data.getMonth();
                                    String calendarFullMonth = data.getMonthName();
                                    String calendarWorkingDays = data.getTotalWorkingDays();
                                    String calendarFullDate = data.getFullDate();

                                    // Takes the ten values in the order they were read, from the
                                    // academic year to the full date.
                                    CalendarEvent calendarItem = new CalendarEvent(
                                            yearName, calendarId, calendarDate, calendarEvent, calendarType,
                                            calendarDay, calendarMonth, calendarFullMonth, calendarWorkingDays,
                                            calendarFullDate);
                                    calendarDao.insertEvent(calendarItem);
                                }

                                // The check uses the int pid, while the delete above used its text
                                // form. For pid "1042" they are 1042 and "1042".
                                if (calendarDao.existsForStudent(std_id)) {
                                    Intent responseIntent = new Intent(getApplicationContext(), StudentMonthlyCalendar.class);
                                    responseIntent.putExtra("dir_id", std_id);
                                    startActivity(responseIntent);
                                    finish();
                                } else {
                                    DialogHelper.dismissDialog();

                                    alertBuilder.setTitle("Sorry!");
                                    alertBuilder.setMessage("No calender activity found...!");
                                    alertBuilder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });

                                    alertBuilder.show();
                                }

                            } else {
                                onFailure(call, null);
                            }
                        }
                    }, 1000);
                }

                @Override
                public void onFailure(Call<CalendarResponse> call, Throwable t) {
                    DialogHelper.dismissDialog();

                    alertBuilder.setTitle("Response Failed!");
                    alertBuilder.setMessage("Internet / Server seems to be slow...!");
                    alertBuilder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

                    alertBuilder.show();
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Requests exam results for student, grade and section, with the app version. It replaces the
     * student's report-card rows and opens StudentReportCard. It does not call finish(), so this
     * screen stays underneath and shows again on return, where back does nothing.
     */
    private void loadReportCard(final String pid, String grade_id, String sec_id) {
        String mode = prefs.getString("device_mode", "").trim();
        String code = prefs.getString("device_code", "").trim();
        String mobile = prefs.getString("device_mobl", "").trim();
        try {

            // All three ids must parse. Otherwise the empty catch ends the method before any
            // request is sent.
            final int std_id = Integer.parseInt(pid);
            int _grade_id = Integer.parseInt(grade_id);
            int _sec_id = Integer.parseInt(sec_id);

            // Of the three-id loaders, this is the only one that puts the version between the
            // mobile and the literal. Homework and class work do the same with their own requests.
            Call<ExamResultResponse> responseBodyCall = apiService.getReportCard(std_id, _grade_id, _sec_id, mode, code, mobile, String.valueOf(appVersion), "mvmhss");
            responseBodyCall.enqueue(new Callback<ExamResultResponse>() {
                @Override
                public void onResponse(Call<ExamResultResponse> call, final Response<ExamResultResponse> response) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (response.isSuccessful()) {
                                response.body().getSuccess();
                                String status = response.body().getMessage();

                                // As elsewhere, the server message goes to
                                // LogoutHandler.forceLogout before any rows are removed.
                                LogoutHandler.forceLogout(getApplicationContext(), status, pid);

                                List<ExamResult> dataList = response.body().getDetails();
                                ReportCardTable rcDao = new ReportCardTable(getApplicationContext());
                                // Old rows for this student go first, so an exam removed on the
                                // server also disappears from the local table.
                                rcDao.deleteByStudentId(pid);
                                for (ExamResult data : dataList) {

                                    // Each record is one subject row of one exam. Its fields are
                                    // the exam details, then the subject and its marks, then the
                                    // totals, class average, fail count and ranks.
                                    String h_exam_mode = data.getMode();
                                    String h_exam_id = data.getExamId();
                                    String h_exam_code = data.getExamCode();
                                    String h_exam_name = data.getExamName();
                                    String h_exam_start_date = data.getExamStart();
                                    String h_exam_academic_id = data.getAcademicId();

                                    String h_exam_student_id = data.getStudentId();
                                    String h_exam_date = data.getExamDate();
                                    String subject_id = data.getSubjectId();
                                    String subject_name = data.getSubjectName();
                                    String subject_code = data.getSubjectCode();
                                    String subject_syllabus = data.getSyllabus();
                                    String obtained_mark = data.getMarkObtained();
                                    String available_mark = data.getMarkOutOf();
                                    String pass_mark = data.getPassMark();
                                    String marks_percentage = data.getMarkPercentage();
                                    String mark_status = data.getMarkStatus();
                                    String mark_grade = data.getMarkGrade();
                                    String total_obtained = data.getTotalObtained();
                                    String total_available = data.getTotalGrand();
                                    String highest_mark = data.getHighestMark();
                                    String subject_percentage = data.getSubjectPercentage();
                                    String class_average = data.getClassAverage();
                                    String total_fail = data.getTotalFail();
                                    String class_rank = data.getSectionRank();
                                    String school_rank = data.getStandardRank();
                                    String h_exam_end_date = data.getExamEnd();
                                    String total_percentage = data.getTotalPercentage();
                                    String total_grade = data.getOverallGrade();

                                    // Each row carries both its exam fields and its subject
                                    // fields, and all twenty-nine values are passed in the
                                    // constructor's order.
                                    ExamResult examResult = new ExamResult(h_exam_mode, h_exam_academic_id, h_exam_student_id,
                                            h_exam_id, h_exam_name, h_exam_code, subject_id, subject_name, subject_code,
                                            subject_syllabus, h_exam_date, h_exam_start_date, h_exam_end_date,
                                            obtained_mark, available_mark, pass_mark, marks_percentage, mark_status,
                                            mark_grade, total_obtained, total_available, highest_mark, class_average,
                                            subject_percentage, total_fail, class_rank, school_rank,
                                            total_percentage, total_grade);

                                    // One insert per returned record. The delete above is what
                                    // keeps repeated fetches from piling up old copies.
                                    rcDao.insertReportCard(examResult);
                                }

                                // The route depends on whether any report-card row exists for the
                                // parsed pid after the inserts.
                                if (rcDao.existsByStudentId(std_id)) {
                                    Intent responseIntent = new Intent(getApplicationContext(), StudentReportCard.class);
                                    responseIntent.putExtra("dir_id", std_id);
                                    // This start has no finish() after it, unlike the other
                                    // loaders that open a screen.
                                    startActivity(responseIntent);
                                } else {
                                    DialogHelper.dismissDialog();

                                    alertBuilder.setTitle("Sorry!");
                                    alertBuilder.setMessage("No records found...!");
                                    alertBuilder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });

                                    alertBuilder.show();
                                }

                            } else {
                                onFailure(call, null);
                            }
                        }
                    }, 1000);
                }

                @Override
                public void onFailure(Call<ExamResultResponse> call, Throwable t) {
                    DialogHelper.dismissDialog();

                    alertBuilder.setTitle("Response Failed!");
                    alertBuilder.setMessage("Internet / Server seems to be slow...!");
                    alertBuilder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

                    alertBuilder.show();
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Sends the same profile request as loadProfile, with the app version, and writes the student
     * row the same way. On success it opens StudentEscort and finishes. When no row is found it
     * shows the no-escort message.
     */
    private void loadEscort(final String pid) {
        String mode = prefs.getString("device_mode", "").trim();
        String code = prefs.getString("device_code", "").trim();
        String mobile = prefs.getString("device_mobl", "").trim();

        try {
            // The pid must parse before the request is built. A non-numeric value ends the method
            // silently through the empty catch.
            final int std_id = Integer.parseInt(pid);

            // The request is identical to the one loadProfile sends. Only what happens after the
            // write differs.
            Call<ApiResponse> responseBodyCall = apiService.getProfile(std_id, mode, code, mobile, String.valueOf(appVersion), "mvmhss");
            responseBodyCall.enqueue(new Callback<ApiResponse>() {
                @Override
                public void onResponse(Call<ApiResponse> call, final Response<ApiResponse> response) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (response.isSuccessful()) {
                                response.body().getSuccess();
                                String status = response.body().getMessage();

                                // The server message and pid are handed over before the student
                                // table is written.
                                LogoutHandler.forceLogout(getApplicationContext(), status, pid);

                                List<StudentProfile2> dataList = response.body().getResponseDetails();
                                StudentDao studentDao = new StudentDao(getApplicationContext());
                                // As in loadProfile, the screen check sits inside this loop and
                                // runs once per record.
                                for (StudentProfile2 data : dataList) {
                                    int id = data.getId();
                                    String admissionNo = data.getAdmissionId();
                                    int gradeId = data.getGradeId();
                                    int secId = data.getSecId();
                                    String grade = data.getGradeName();
                                    String gradeAlias = data.getGradeAlias();
                                    String classAlias = data.getSecName();
                                    String studentName = data.getStudentName();
                                    String studentPhone = data.getSmsAlertNo();
                                    String studentPhoto = data.getStudentPhoto();
                                    String gender = data.getGender();
                                    String fname = data.getFatherName();
                                    String foccupation = data.getFatherOccupation();
                                    String fdesignation = data.getFatherDesignation();
                                    String fdob = data.getFatherDob();
                                    String fprimmeno = data.getFatherPrimeNo();
                                    String fsecondno = data.getFatherSecondNo();
                                    String femail = data.getFatherEmail();
                                    String fphoto = data.getFatherPhoto();
                                    String mname = data.getMotherName();
                                    String moccupation = data.getMotherOccupation();
                                    String mdesignation = data.getMotherDesignation();
                                    String mdob = data.getMotherDob();
                                    String mprimmeno = data.getMotherPrimeNo();
                                    String msecondno = data.getMotherSecondNo();
                                    String memail = data.getMotherEmail();
                                    String mphoto = data.getMotherPhoto();
                                    String aename = data.getAttenderName();
                                    String aemobile = data.getAttenderMobile();
                                    String aeaddress = data.getAttenderAddress();
                                    String aerealtionship = data.getAttenderRelationship();
                                    String aevehicletype = data.getAttenderVehicleType();
                                    String aevehicleno = data.getAttenderVehicleNo();
                                    String aephoto = data.getAttenderPhoto();
                                    String gaename = data.getGuardianName();
                                    String gaemobile = data.getGuardianMobile();
                                    String gaeaddress = data.getGuardianAddress();
                                    String gaerealtionship = data.getGuardianRelationship();
                                    String gaephoto = data.getGuardianPhoto();
                                    String coFlatNo = data.getCoDoorNo();
                                    String coStreet = data.getCoStreet();
                                    String coPlace = data.getCoPlace();
                                    String coCity = data.getCoCity();
                                    String coDistance = data.getCoDistance();
                                    String coEmail = data.getCommunicateEmail();
                                    String hobby = data.getHobby();
                                    String interest = data.getInterest();
                                    String classTeacher = data.getClassTeacher();
                                    String height = data.getHeight();
                                    String weight = data.getWeight();
                                    String visionLeft = data.getVisionLeft();
                                    String visionRight = data.getVisionRight();
                                    String dentalHygiene = data.getDentalHygiene();
                                    String medicalAllergies = data.getAllergies();
                                    String studentDob = data.getDob();
                                    String birthPlace = data.getBirthPlace();
                                    String birthCertificateNo = data.getBirthCertificateNo();
                                    String aadharNo = data.getAadharNo();
                                    String religion = data.getReligion();
                                    String whatsappNo = data.getWhatsappNo();
                                    String distance = data.getDistance();
                                    String transportMode = data.getTransport();
                                    String secondLanguage = data.getSecondLanguage();
                                    String thirdLanguage = data.getThirdLanguage();
                                    String subject = data.getClassTeacherSubject();

                                    String f_aathartNo = data.getFatherAtharNo();
                                    String m_aathartNo = data.getMotherAtharNo();
                                    String anniversaryDate = data.getParentAnniversaryDate();
                                    String aStart = data.getAcademicStart();
                                    String aEnd = data.getAcademicEnd();

                                    // Insert or update keyed by the parsed pid, using the same
                                    // seventy-value constructor as the profile loader.
                                    if (!studentDao.studentExists(std_id)) {
                                        StudentProfile2 student = new StudentProfile2(id, admissionNo, gradeId, secId, grade, classAlias, studentName, studentPhone, gradeAlias, studentPhoto, gender, fname, foccupation, fdesignation,
                                                fdob, fprimmeno, fsecondno, femail, fphoto,
                                                mname, moccupation, mdesignation, mdob, mprimmeno, msecondno, memail, mphoto,
                                                aename, aemobile, aeaddress, aerealtionship, aevehicletype, aevehicleno, aephoto,
                                                gaename, gaemobile, gaeaddress, gaerealtionship, gaephoto,
                                                coFlatNo, coStreet, coPlace, coCity, coDistance, coEmail,
                                                hobby, interest, classTeacher, height, weight, visionLeft, visionRight,
                                                dentalHygiene, medicalAllergies, studentDob, birthPlace, birthCertificateNo, aadharNo, religion, whatsappNo, distance, transportMode, secondLanguage, thirdLanguage, subject, f_aathartNo, m_aathartNo, anniversaryDate, aStart, aEnd);
                                        studentDao.insertStudent(student);
                                    } else {
                                        StudentProfile2 student = new StudentProfile2(id, admissionNo, gradeId, secId, grade, classAlias, studentName, studentPhone, gradeAlias, studentPhoto, gender, fname, foccupation, fdesignation,
                                                fdob, fprimmeno, fsecondno, femail, fphoto,
                                                mname, moccupation, mdesignation, mdob, mprimmeno, msecondno, memail, mphoto,
                                                aename, aemobile, aeaddress, aerealtionship, aevehicletype, aevehicleno, aephoto,
                                                gaename, gaemobile, gaeaddress, gaerealtionship, gaephoto,
                                                coFlatNo, coStreet, coPlace, coCity, coDistance, coEmail,
                                                hobby, interest, classTeacher, height, weight, visionLeft, visionRight,
                                                dentalHygiene, medicalAllergies, studentDob, birthPlace, birthCertificateNo, aadharNo, religion, whatsappNo, distance, transportMode, secondLanguage, thirdLanguage, subject, f_aathartNo, m_aathartNo, anniversaryDate, aStart, aEnd);
                                        studentDao.updateStudent(student);
                                    }

                                    // A row present for pid opens the escort screen and finishes
                                    // this one. No row closes the please-wait dialog and shows the
                                    // escort-specific Sorry message.
                                    if (studentDao.studentExists(std_id)) {
                                        Intent responseIntent = new Intent(getApplicationContext(), StudentEscort.class);
                                        // The std_id extra carries the pid text, the same as for
                                        // the profile screen.
                                        responseIntent.putExtra("std_id", pid);
                                        startActivity(responseIntent);
                                        finish();
                                    } else {
                                        DialogHelper.dismissDialog();

                                        alertBuilder.setTitle("Sorry!");
                                        alertBuilder.setMessage("No escort details found...!");
                                        alertBuilder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });

                                        alertBuilder.show();
                                    }

                                }
                            } else {
                                onFailure(call, null);
                            }
                        }
                    }, 1000);
                }

                @Override
                public void onFailure(Call<ApiResponse> call, Throwable t) {

                    DialogHelper.dismissDialog();

                    alertBuilder.setTitle("Response Failed!");
                    alertBuilder.setMessage("Internet / Server seems to be slow...!");
                    alertBuilder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

                    alertBuilder.show();

                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Requests attendance for student and grade, without the app version. It replaces the
     * student's attendance rows and opens StudentAttendance with the int pid as dir_id, or shows
     * the no-attendance dialog. Before the request it writes the mode and mobile it is about to
     * send to the log.
     */
    private void loadAttendance(final String pid, String grade_id) {
        String mode = prefs.getString("device_mode", "").trim();
        String code = prefs.getString("device_code", "").trim();
        String mobile = prefs.getString("device_mobl", "").trim();
        Log.i("attendance called", "yes");
        Log.i("device_mode called", mode);
        // The device code is not written to the log, only whether it is set
        Log.i("device_code called", String.valueOf(!code.isEmpty()));
        Log.i("device_mobl called", mobile);
        try {
            // Both ids must parse. A failure is caught by the empty catch at the end, and no
            // request is made.
            final int std_id = Integer.parseInt(pid);
            int _grade_id = Integer.parseInt(grade_id);

            // Same parameter order as the calendar request: pid, grade, mode, code, mobile and the
            // literal.
            Call<AttendanceResponse> responseBodyCall = apiService.getAttendance(std_id, _grade_id, mode, code, mobile, "mvmhss");
            responseBodyCall.enqueue(new Callback<AttendanceResponse>() {
                @Override
                public void onResponse(Call<AttendanceResponse> call, final Response<AttendanceResponse> response) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (response.isSuccessful()) {
                                response.body().getSuccess();
                                String status = response.body().getMessage();

                                // The server message and pid are passed on before the attendance
                                // delete below.
                                LogoutHandler.forceLogout(getApplicationContext(), status, pid);

                                List<Attendance> dataList = response.body().getAttendances();

                                AttendanceDao attendanceDao = new AttendanceDao(getApplicationContext());
                                // The student's old attendance rows are removed first, so the
                                // table holds only what this reply returned.
                                attendanceDao.deleteByStudent(pid);

                                for (Attendance data : dataList) {
                                    // Each record gives seventeen values: year and student id,
                                    // date and mode, month, the current and total working and
                                    // present counts, absent, late and leave figures, the time
                                    // field, events and the full date. They reach the constructor
                                    // in the order read.
                                    String yearName = data.getAcademic();
                                    String stdId = data.getStdid();
                                    String attendanceDate = data.getDate();
                                    String attendanceType = data.getMode();
                                    String month = data.getMonth();
                                    String currentWorkingDays = data.getCwd();
                                    String currentPresentDays = data.getCpd();
                                    String currentPresentTotal = data.getCpt();
                                    String totalWorkingDays = data.getTwd();
                                    String totalPresentDays = data.getTpd();
                                    String totalPresentTotal = data.getTpt();
                                    String currentAbsentDays = data.getAbsent();
                                    String currentLateDays = data.getLate();
                                    String currentLeaveDays = data.getLeave();
                                    String totalEarlyDays = data.getTime();
                                    String attendanceEvent = data.getEvents();
                                    String displayDate = data.getFullDate();

                                    Attendance atten = new Attendance(yearName, stdId, attendanceDate,
                                            attendanceType, month, currentWorkingDays, currentPresentDays,
                                            currentPresentTotal, totalWorkingDays, totalPresentDays,
                                            totalPresentTotal, currentAbsentDays, currentLateDays,
                                            currentLeaveDays, totalEarlyDays, attendanceEvent, displayDate
                                    );
                                    attendanceDao.insertAttendance(atten);
                                }

                                // The route depends on whether any attendance row exists for the
                                // parsed pid after the inserts.
                                if (attendanceDao.existsForStudent(std_id)) {
                                    Intent responseIntent = new Intent(getApplicationContext(), StudentAttendance.class);
                                    responseIntent.putExtra("dir_id", std_id);
                                    startActivity(responseIntent);
                                    finish();
                                } else {
                                    DialogHelper.dismissDialog();

                                    alertBuilder.setTitle("Sorry!");
                                    alertBuilder.setMessage("No attendance found...!");
                                    alertBuilder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });

                                    alertBuilder.show();
                                }

                            } else {
                                onFailure(call, null);
                            }
                        }
                    }, 1000);
                }

                @Override
                public void onFailure(Call<AttendanceResponse> call, Throwable t) {
                    DialogHelper.dismissDialog();

                    alertBuilder.setTitle("Response Failed!");
                    alertBuilder.setMessage("Internet / Server seems to be slow...!");
                    alertBuilder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

                    alertBuilder.show();
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Requests circulars for student, grade and section, without the app version. It replaces the
     * student's circular rows, inserting one per record, and opens StudentCircular with dir_id, or
     * shows the no-circular dialog.
     */
    private void loadCircular(final String pid, String grade_id, String sec_id) {
        String mode = prefs.getString("device_mode", "").trim();
        String code = prefs.getString("device_code", "").trim();
        String mobile = prefs.getString("device_mobl", "").trim();

        try {
            final int std_id = Integer.parseInt(pid);
            int _grade_id = Integer.parseInt(grade_id);
            // The section comes from the LoginSecId key that the onCreate loop writes. It defaults
            // to "0" when missing.
            int _sec_id = Integer.parseInt(sec_id);

            Call<CircularResponse> responseBodyCall = apiService.getCirculars(std_id, _grade_id, _sec_id, mode, code, mobile, "mvmhss");
            responseBodyCall.enqueue(new Callback<CircularResponse>() {
                @Override
                public void onResponse(Call<CircularResponse> call, final Response<CircularResponse> response) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (response.isSuccessful()) {
                                response.body().getSuccess();
                                String status = response.body().getMessage();

                                // The server message and pid are passed on before the circular
                                // rows are cleared.
                                LogoutHandler.forceLogout(getApplicationContext(), status, pid);

                                List<Circular> dataList = response.body().getCirculars();

                                CircularDao circularDao = new CircularDao(getApplicationContext());
                                // Clearing first means a circular withdrawn on the server is gone
                                // locally after this fetch.
                                circularDao.deleteByStudent(pid);

                                for (Circular data : dataList) {
                                    // The records carry their ids as text. Inside this loop, the
                                    // local studentId hides the activity field of the same name.
                                    String circularId = data.getSentId();
                                    String academicId = data.getAcademic();
                                    String studentId = data.getStdid();
                                    String sentDate = data.getSentDate();
                                    String displayDate = data.getDate();
                                    String dateMonth = data.getMonth();
                                    String title = data.getTitle();
                                    String message = data.getMessage();
                                    String attachmentUrl = data.getAttachment();
                                    String displaySentDate = data.getSentDisplayDate();
                                    String displayTime = data.getSentTime();

                                    // Eleven values in the order read: ids, sent and display
                                    // dates, month, title, message, attachment and the two display
                                    // forms of the send time.
                                    Circular cir = new Circular(circularId, academicId, studentId, sentDate, displayDate, dateMonth, title, message, attachmentUrl, displaySentDate, displayTime);
                                    circularDao.insertCircular(cir);
                                }

                                // The route depends on whether any circular row exists for the
                                // parsed pid.
                                if (circularDao.existsForStudent(std_id)) {
                                    Intent responseIntent = new Intent(getApplicationContext(), StudentCircular.class);
                                    responseIntent.putExtra("dir_id", std_id);
                                    startActivity(responseIntent);
                                    finish();
                                } else {
                                    DialogHelper.dismissDialog();

                                    alertBuilder.setTitle("Sorry!");
                                    alertBuilder.setMessage("No circular found...!");
                                    alertBuilder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });

                                    alertBuilder.show();
                                }

                            } else {
                                onFailure(call, null);
                            }
                        }
                    }, 1000);
                }

                @Override
                public void onFailure(Call<CircularResponse> call, Throwable t) {
                    DialogHelper.dismissDialog();

                    alertBuilder.setTitle("Response Failed!");
                    alertBuilder.setMessage("Internet / Server seems to be slow...!");
                    alertBuilder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

                    alertBuilder.show();
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Requests the student's remarks. It clears their rows with deleteRemark, then writes each
     * record, inserting or updating by its record id. It opens StudentRemarks when hasRemark finds
     * the pid, or shows the no-remarks dialog otherwise.
     */
    private void loadRemarks(final String pid) {
        String mode = prefs.getString("device_mode", "").trim();
        String code = prefs.getString("device_code", "").trim();
        String mobile = prefs.getString("device_mobl", "").trim();

        try {
            // Only the pid is parsed. Remarks take no grade or section.
            final int std_id = Integer.parseInt(pid);

            Call<ReminderResponse> responseBodyCall = apiService.getRemarks(std_id, mode, code, mobile, "mvmhss");
            responseBodyCall.enqueue(new Callback<ReminderResponse>() {
                @Override
                public void onResponse(Call<ReminderResponse> call, final Response<ReminderResponse> response) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (response.isSuccessful()) {
                                response.body().getSuccess();
                                String status = response.body().getMessage();

                                // The server message and pid are passed on before deleteRemark
                                // runs.
                                LogoutHandler.forceLogout(getApplicationContext(), status, pid);

                                List<ReminderItem> dataList = response.body().getDetails();
                                RemarkDao remarkDao = new RemarkDao(getApplicationContext());
                                // deleteRemark takes the pid text and removes this student's
                                // remarks before the loop writes the new set.
                                remarkDao.deleteRemark(pid);
                                // A single variable, reassigned for each record in whichever
                                // branch runs.
                                ReminderItem rm;
                                for (ReminderItem data : dataList) {
                                    // Record id and student id come back as ints for remarks. Most
                                    // other lists carry their ids as text.
                                    int reminderId = data.getRecordId();
                                    int stdId = data.getStudentId();
                                    String yearName = data.getAcademic();
                                    String weekDay = data.getDay();
                                    String remarkType = data.getMode();
                                    String remarkDate = data.getDate();
                                    String remarkMonth = data.getMonth();
                                    String remarkYear = data.getYear();
                                    String title = data.getTitle();
                                    String message = data.getContent();
                                    String remarkTime = data.getTime();
                                    String remarkFullDate = data.getFullDate();

                                    // hasRemark looks the id up in the sId column, so after the
                                    // delete above a row is normally inserted.
                                    if (!remarkDao.hasRemark(reminderId)) {
                                        // Constructor order is student id, record id, year, then
                                        // the mode before the week day, which is the reverse of
                                        // the read order above.
                                        rm = new ReminderItem(stdId, reminderId, yearName, remarkType, weekDay, remarkDate, remarkMonth, remarkYear, title, message, remarkTime, remarkFullDate);
                                        remarkDao.insertRemark(rm);
                                    } else {
                                        rm = new ReminderItem(stdId, reminderId, yearName, remarkType, weekDay, remarkDate, remarkMonth, remarkYear, title, message, remarkTime, remarkFullDate);
                                        remarkDao.updateRemark(rm);
                                    }
                                }

                                // The route check passes the parsed int pid to hasRemark.
                                if (remarkDao.hasRemark(std_id)) {
                                    Intent responseIntent = new Intent(getApplicationContext(), StudentRemarks.class);
                                    responseIntent.putExtra("dir_id", std_id);
                                    startActivity(responseIntent);
                                    finish();
                                } else {
                                    DialogHelper.dismissDialog();

                                    alertBuilder.setTitle("Sorry!");
                                    alertBuilder.setMessage("No remarks found...!");
                                    alertBuilder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });

                                    alertBuilder.show();
                                }

                            } else {
                                onFailure(call, null);
                            }
                        }
                    }, 1000);
                }

                @Override
                public void onFailure(Call<ReminderResponse> call, Throwable t) {
                    DialogHelper.dismissDialog();

                    alertBuilder.setTitle("Response Failed!");
                    alertBuilder.setMessage("Internet / Server seems to be slow...!");
                    alertBuilder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

                    alertBuilder.show();
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Requests school news for student and grade, without the app version. It replaces the
     * student's news rows and opens StudentSchoolNews with dir_id, or shows the no-news dialog.
     */
    private void loadSchoolNews(final String pid, String grade_id) {
        String mode = prefs.getString("device_mode", "").trim();
        String code = prefs.getString("device_code", "").trim();
        String mobile = prefs.getString("device_mobl", "").trim();

        try {
            final int std_id = Integer.parseInt(pid);
            // Both ids must parse before the request is built.
            int _grade_id = Integer.parseInt(grade_id);

            Call<SchoolNewsListResponse> responseBodyCall = apiService.getSchoolNews(std_id, _grade_id, mode, code, mobile, "mvmhss");
            responseBodyCall.enqueue(new Callback<SchoolNewsListResponse>() {
                @Override
                public void onResponse(Call<SchoolNewsListResponse> call, final Response<SchoolNewsListResponse> response) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (response.isSuccessful()) {
                                response.body().getSuccess();
                                String status = response.body().getMessage();

                                // The server message and pid are passed on before the news rows
                                // are removed.
                                LogoutHandler.forceLogout(getApplicationContext(), status, pid);

                                List<SchoolNews> dataList = response.body().getDetails();
                                SchoolNewsTable schoolNewsTable = new SchoolNewsTable(getApplicationContext());
                                // The delete takes the pid as text; the existence check further
                                // down takes it as an int.
                                schoolNewsTable.deleteByStudentId(pid);

                                for (SchoolNews data : dataList) {
                                    String newsId = data.getNewsId();
                                    String yearName = data.getAcademic();
                                    // Inside this loop only, this String std_id hides the method's
                                    // int std_id. Each record's student id is stored exactly as
                                    // the server sent it.
                                    String std_id = data.getStudentId();
                                    String newsTitle = data.getTitle();
                                    String newsDate = data.getDate();
                                    String newsMessage = data.getMessage();
                                    String newsAttach = data.getAttachment();

                                    // The constructor takes the date before the title, which
                                    // differs from the order in which they were read.
                                    schoolNewsTable.insertSchoolNews(new SchoolNews(newsId, yearName, std_id, newsDate, newsTitle, newsMessage, newsAttach));
                                }

                                // Outside the loop, std_id refers to the parsed int again. Both
                                // this check and the dir_id extra therefore use the pid.
                                if (schoolNewsTable.existsByStudentId(std_id)) {
                                    Intent responseIntent = new Intent(getApplicationContext(), StudentSchoolNews.class);
                                    responseIntent.putExtra("dir_id", std_id);
                                    startActivity(responseIntent);
                                    finish();
                                } else {
                                    DialogHelper.dismissDialog();

                                    alertBuilder.setTitle("Sorry!");
                                    alertBuilder.setMessage("No news found...!");
                                    alertBuilder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });

                                    alertBuilder.show();
                                }

                            } else {
                                onFailure(call, null);
                            }
                        }
                    }, 1000);
                }

                @Override
                public void onFailure(Call<SchoolNewsListResponse> call, Throwable t) {
                    DialogHelper.dismissDialog();

                    alertBuilder.setTitle("Response Failed!");
                    alertBuilder.setMessage("Internet / Server seems to be slow...!");
                    alertBuilder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

                    alertBuilder.show();
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Requests homework for student, grade and section, with the app version. It replaces the
     * student's homework rows, inserting one per record, and opens StudentHomework with dir_id, or
     * shows the no-homework dialog.
     */
    private void loadHomework(final String pid, String grade_id, String sec_id) {
        String mode = prefs.getString("device_mode", "").trim();
        String code = prefs.getString("device_code", "").trim();
        String mobile = prefs.getString("device_mobl", "").trim();

        try {
            final int std_id = Integer.parseInt(pid);
            int _grade_id = Integer.parseInt(grade_id);
            // All three ids must parse; any failure is swallowed by the empty catch and no request
            // is made.
            int _sec_id = Integer.parseInt(sec_id);

            // Class work sends this same parameter shape, and both replies come back as a
            // DetailsResponse.
            Call<DetailsResponse> responseBodyCall = apiService.getHomework(std_id, _grade_id, _sec_id, mode, code, mobile, String.valueOf(appVersion), "mvmhss");
            responseBodyCall.enqueue(new Callback<DetailsResponse>() {
                @Override
                public void onResponse(Call<DetailsResponse> call, final Response<DetailsResponse> response) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (response.isSuccessful()) {
                                response.body().getSuccess();
                                String status = response.body().getMessage();

                                // The server message and pid are passed on before the homework
                                // rows are cleared.
                                LogoutHandler.forceLogout(getApplicationContext(), status, pid);

                                List<HomeworkRecord> dataList = response.body().getDetails();
                                HomeworkDao homeworkDao = new HomeworkDao(getApplicationContext());
                                // Old homework rows for the student are removed before the
                                // inserts.
                                homeworkDao.deleteByStudent(pid);

                                for (HomeworkRecord data : dataList) {
                                    String yearName = data.getAcademic();
                                    String classWorkId = data.getId();
                                    String stdId = data.getStdId();
                                    String classWorkDate = data.getDate();
                                    String subjectName = data.getSubject();
                                    String classWorkType = data.getMode();
                                    String classWorkMonth = data.getCalMonth();
                                    String classWorkRemarks = data.getTotalRemarks();

                                    // Homework rows use the eight-value HomeworkRecord
                                    // constructor. Class work uses a longer one that adds teacher,
                                    // period and work done.
                                    homeworkDao.insertHomework(new HomeworkRecord(classWorkId, yearName, stdId, classWorkDate, subjectName, classWorkType, classWorkMonth, classWorkRemarks));
                                }

                                // The route depends on whether any homework row exists for the
                                // parsed pid.
                                if (homeworkDao.existsForStudent(std_id)) {
                                    Intent responseIntent = new Intent(getApplicationContext(), StudentHomework.class);
                                    responseIntent.putExtra("dir_id", std_id);
                                    startActivity(responseIntent);
                                    finish();
                                } else {
                                    DialogHelper.dismissDialog();

                                    alertBuilder.setTitle("Sorry!");
                                    alertBuilder.setMessage("No Homework found...!");
                                    alertBuilder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });

                                    alertBuilder.show();
                                }

                            } else {
                                onFailure(call, null);
                            }
                        }
                    }, 1000);
                }

                @Override
                public void onFailure(Call<DetailsResponse> call, Throwable t) {
                    DialogHelper.dismissDialog();

                    alertBuilder.setTitle("Response Failed!");
                    alertBuilder.setMessage("Internet / Server seems to be slow...!");
                    alertBuilder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

                    alertBuilder.show();
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Requests the fee records for pid, with the app version. It replaces the student's fee rows
     * and opens StudentFees with dir_id, or shows the no-fees dialog.
     */
    private void loadFees(final String pid) {
        String mode = prefs.getString("device_mode", "").trim();
        String code = prefs.getString("device_code", "").trim();
        String mobile = prefs.getString("device_mobl", "").trim();

        try {
            final int std_id = Integer.parseInt(pid);

            // Fees take the pid and version but no grade or section.
            Call<FeesResponse> responseBodyCall = apiService.getFeeDetails(std_id, mode, code, mobile, String.valueOf(appVersion), "mvmhss");
            responseBodyCall.enqueue(new Callback<FeesResponse>() {
                @Override
                public void onResponse(Call<FeesResponse> call, final Response<FeesResponse> response) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (response.isSuccessful()) {
                                response.body().getSuccess();
                                String status = response.body().getMessage();

                                // The server message and pid are passed on before the fee rows are
                                // removed.
                                LogoutHandler.forceLogout(getApplicationContext(), status, pid);

                                List<Fees> dataList = response.body().getFees();
                                FeesDao feesDao = new FeesDao(getApplicationContext());
                                // Clearing first keeps only the fee records from this reply.
                                feesDao.deleteByStudent(pid);

                                // Eighteen values per record, passed to the constructor in the
                                // order read. The local names do not follow the getters. For
                                // example, recDate holds getDueDetails and recNo holds
                                // getUpComingDetails, while recDate1 and recNo1 hold the receipt
                                // date and number.
                                for (Fees data : dataList) {
                                    String yearName = data.getAcademic();
                                    String stdId = data.getStdid();
                                    String totalPaid = data.getTotal();
                                    String recPaid = data.getPaid();
                                    String recAmt = data.getDue();
                                    String totalAmt = data.getRecTotal();
                                    String totalPaid2 = data.getRecPaid();
                                    String recAmt2 = data.getRecDue();
                                    String recDate1 = data.getRecDate();
                                    String recNo1 = data.getRecNo();
                                    String termName = data.getTermName();
                                    String feeType = data.getFeeName();
                                    String transAmt = data.getPaidAmount();
                                    String recDate = data.getDueDetails();
                                    String recNo = data.getUpComingDetails();

                                    String paidBy = data.getPaidBy();
                                    String refNo = data.getRefNo();
                                    String payMode = data.getPaidMode();

                                    Fees fee = new Fees(yearName, stdId, totalPaid, recPaid, recAmt, totalAmt, totalPaid2, recAmt2, recDate1, recNo1, termName, feeType, transAmt, recDate, recNo, paidBy, refNo, payMode);
                                    feesDao.insertFees(fee);
                                }

                                // The route depends on whether any fee row exists for the parsed
                                // pid.
                                if (feesDao.existsForStudent(std_id)) {
                                    Intent responseIntent = new Intent(getApplicationContext(), StudentFees.class);
                                    responseIntent.putExtra("dir_id", std_id);
                                    startActivity(responseIntent);
                                    finish();
                                } else {
                                    DialogHelper.dismissDialog();

                                    alertBuilder.setTitle("Sorry!");
                                    alertBuilder.setMessage("No fees found...!");
                                    alertBuilder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });

                                    alertBuilder.show();
                                }

                            } else {
                                onFailure(call, null);
                            }
                        }
                    }, 1000);
                }

                @Override
                public void onFailure(Call<FeesResponse> call, Throwable t) {
                    DialogHelper.dismissDialog();

                    alertBuilder.setTitle("Response Failed!");
                    alertBuilder.setMessage("Internet / Server seems to be slow...!");
                    alertBuilder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

                    alertBuilder.show();
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Dismisses any dialog DialogHelper is currently holding, then opens a new one for this
     * activity. showDialog takes the message before the heading. openModule calls this before each
     * loader, and the loaders dismiss it again before showing a Sorry or failure dialog.
     */
    private void showMessage(String heading, String message) {
        DialogHelper.dismissDialog();
        DialogHelper.showDialog(NotificationPanel.this, message, heading);
    }

    /**
     * Sends the same request shape as homework, with the app version, and gets the same
     * DetailsResponse back. The records go into the class-work table with three extra fields, and
     * StudentClasswork opens with dir_id, or the no-class-work dialog is shown.
     */
    private void loadClasswork(final String pid, String grade_id, String sec_id) {
        String mode = prefs.getString("device_mode", "").trim();
        String code = prefs.getString("device_code", "").trim();
        String mobile = prefs.getString("device_mobl", "").trim();

        try {
            final int std_id = Integer.parseInt(pid);
            int _grade_id = Integer.parseInt(grade_id);
            // All three ids must parse before the request can be built.
            int _sec_id = Integer.parseInt(sec_id);

            Call<DetailsResponse> responseBodyCall = apiService.getClasswork(std_id, _grade_id, _sec_id, mode, code, mobile, String.valueOf(appVersion), "mvmhss");
            responseBodyCall.enqueue(new Callback<DetailsResponse>() {
                @Override
                public void onResponse(Call<DetailsResponse> call, final Response<DetailsResponse> response) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (response.isSuccessful()) {
                                response.body().getSuccess();
                                String status = response.body().getMessage();

                                // The server message and pid are passed on before the class-work
                                // rows are removed.
                                LogoutHandler.forceLogout(getApplicationContext(), status, pid);

                                List<HomeworkRecord> dataList = response.body().getDetails();
                                ClassworkDao classworkDao = new ClassworkDao(getApplicationContext());
                                // The student's old class-work rows are cleared before the
                                // inserts.
                                classworkDao.deleteByStudent(pid);

                                for (HomeworkRecord data : dataList) {
                                    String yearName = data.getAcademic();
                                    String classWorkId = data.getId();
                                    String stdId = data.getStdId();
                                    String classWorkDate = data.getDate();
                                    String subjectName = data.getSubject();
                                    String classWorkType = data.getMode();
                                    String classWorkMonth = data.getCalMonth();
                                    String classWorkRemarks = data.getTotalRemarks();
                                    // Teacher, period and work done are read here only; the
                                    // homework loader does not read them.
                                    String classWorkTeacher = data.getStaffName();
                                    String classWorkPeriod = data.getTtHour();
                                    String classWorkInfo = data.getWorkDone();

                                    // Eleven-value constructor. The first eight values are in the
                                    // same order the homework loader uses.
                                    HomeworkRecord classWorkItem = new HomeworkRecord(classWorkId, yearName, stdId, classWorkDate, subjectName, classWorkType, classWorkMonth, classWorkRemarks, classWorkTeacher, classWorkPeriod, classWorkInfo);
                                    classworkDao.insertClasswork(classWorkItem);
                                }

                                // The route depends on whether any class-work row exists for the
                                // parsed pid.
                                if (classworkDao.existsForStudent(std_id)) {
                                    Intent responseIntent = new Intent(getApplicationContext(), StudentClasswork.class);
                                    responseIntent.putExtra("dir_id", std_id);
                                    startActivity(responseIntent);
                                    finish();
                                } else {
                                    DialogHelper.dismissDialog();

                                    alertBuilder.setTitle("Sorry!");
                                    alertBuilder.setMessage("No Classwork found...!");
                                    alertBuilder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });

                                    alertBuilder.show();
                                }

                            } else {
                                onFailure(call, null);
                            }
                        }
                    }, 1000);
                }

                @Override
                public void onFailure(Call<DetailsResponse> call, Throwable t) {
                    DialogHelper.dismissDialog();

                    alertBuilder.setTitle("Response Failed!");
                    alertBuilder.setMessage("Internet / Server seems to be slow...!");
                    alertBuilder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

                    alertBuilder.show();
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Requests the student's achievements, without the app version. It replaces their rows and
     * opens StudentAchievements, or shows the no-achievement dialog.
     */
    private void loadAchievements(final String pid) {
        String mode = prefs.getString("device_mode", "").trim();
        String code = prefs.getString("device_code", "").trim();
        String mobile = prefs.getString("device_mobl", "").trim();

        try {
            // Only the pid is parsed and sent.
            final int std_id = Integer.parseInt(pid);

            Call<AchievementResponse> responseBodyCall = apiService.getAchievements(std_id, mode, code, mobile, "mvmhss");
            responseBodyCall.enqueue(new Callback<AchievementResponse>() {
                @Override
                public void onResponse(Call<AchievementResponse> call, final Response<AchievementResponse> response) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (response.isSuccessful()) {
                                response.body().getSuccess();
                                String status = response.body().getMessage();

                                // The server message and pid are passed on before the achievement
                                // rows are removed.
                                LogoutHandler.forceLogout(getApplicationContext(), status, pid);

                                List<Achievement> dataList = response.body().getResponseDetails();
                                AchievementTable achievementTable = new AchievementTable(getApplicationContext());
                                // The delete takes the pid text; the check below takes the int.
                                achievementTable.deleteByStudentId(pid);

                                for (Achievement data : dataList) {
                                    String desAchiId = data.getAcid();
                                    String desStdId = data.getStdid();
                                    String desAchiDate = data.getDate();
                                    String desAchiTitle = data.getTitle();
                                    String desAchiLevel = data.getLevel();
                                    String desAchiPrize = data.getPrize();
                                    String desAchiMessage = data.getDescription();
                                    String desAchiAttach = data.getAttachment();

                                    // Eight values in the order read: achievement id, student id,
                                    // date, title, level, prize, description and attachment.
                                    achievementTable.insertAchievement(new Achievement(desAchiId, desStdId, desAchiDate, desAchiTitle, desAchiLevel, desAchiPrize, desAchiMessage, desAchiAttach));
                                }

                                if (achievementTable.existsByStudentId(std_id)) {
                                    // This screen is the only one here that is started with no
                                    // dir_id or std_id extra.
                                    Intent responseIntent = new Intent(getApplicationContext(), StudentAchievements.class);
                                    startActivity(responseIntent);
                                    finish();
                                } else {
                                    DialogHelper.dismissDialog();

                                    alertBuilder.setTitle("Sorry!");
                                    alertBuilder.setMessage("No achievement found...!");
                                    alertBuilder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });

                                    alertBuilder.show();
                                }

                            } else {
                                onFailure(call, null);
                            }
                        }
                    }, 1000);
                }

                @Override
                public void onFailure(Call<AchievementResponse> call, Throwable t) {
                    DialogHelper.dismissDialog();

                    alertBuilder.setTitle("Response Failed!");
                    alertBuilder.setMessage("Internet / Server seems to be slow...!");
                    alertBuilder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

                    alertBuilder.show();
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Same profile request and student-row write as loadProfile, sending the app version. On
     * success it opens StudentHealth and does not finish this screen. When no row is found it
     * shows the profile Sorry message.
     */
    private void loadHealth(final String pid) {
        String mode = prefs.getString("device_mode", "").trim();
        String code = prefs.getString("device_code", "").trim();
        String mobile = prefs.getString("device_mobl", "").trim();

        try {
            // The pid must parse. Otherwise the empty catch ends the method with no request.
            final int std_id = Integer.parseInt(pid);

            Call<ApiResponse> responseBodyCall = apiService.getProfile(std_id, mode, code, mobile, String.valueOf(appVersion), "mvmhss");
            responseBodyCall.enqueue(new Callback<ApiResponse>() {
                @Override
                public void onResponse(Call<ApiResponse> call, final Response<ApiResponse> response) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (response.isSuccessful()) {
                                response.body().getSuccess();
                                String status = response.body().getMessage();

                                // The server message and pid are passed on before the student row
                                // is written.
                                LogoutHandler.forceLogout(getApplicationContext(), status, pid);

                                List<StudentProfile2> dataList = response.body().getResponseDetails();
                                StudentDao studentDao = new StudentDao(getApplicationContext());
                                // The screen check below runs once per record, inside this loop.
                                for (StudentProfile2 data : dataList) {
                                    int id = data.getId();
                                    String admissionNo = data.getAdmissionId();
                                    int gradeId = data.getGradeId();
                                    int secId = data.getSecId();
                                    String grade = data.getGradeName();
                                    String gradeAlias = data.getGradeAlias();
                                    String classAlias = data.getSecName();
                                    String studentName = data.getStudentName();
                                    String studentPhone = data.getSmsAlertNo();
                                    String studentPhoto = data.getStudentPhoto();
                                    String gender = data.getGender();
                                    String fname = data.getFatherName();
                                    String foccupation = data.getFatherOccupation();
                                    String fdesignation = data.getFatherDesignation();
                                    String fdob = data.getFatherDob();
                                    String fprimmeno = data.getFatherPrimeNo();
                                    String fsecondno = data.getFatherSecondNo();
                                    String femail = data.getFatherEmail();
                                    String fphoto = data.getFatherPhoto();
                                    String mname = data.getMotherName();
                                    String moccupation = data.getMotherOccupation();
                                    String mdesignation = data.getMotherDesignation();
                                    String mdob = data.getMotherDob();
                                    String mprimmeno = data.getMotherPrimeNo();
                                    String msecondno = data.getMotherSecondNo();
                                    String memail = data.getMotherEmail();
                                    String mphoto = data.getMotherPhoto();
                                    String aename = data.getAttenderName();
                                    String aemobile = data.getAttenderMobile();
                                    String aeaddress = data.getAttenderAddress();
                                    String aerealtionship = data.getAttenderRelationship();
                                    String aevehicletype = data.getAttenderVehicleType();
                                    String aevehicleno = data.getAttenderVehicleNo();
                                    String aephoto = data.getAttenderPhoto();
                                    String gaename = data.getGuardianName();
                                    String gaemobile = data.getGuardianMobile();
                                    String gaeaddress = data.getGuardianAddress();
                                    String gaerealtionship = data.getGuardianRelationship();
                                    String gaephoto = data.getGuardianPhoto();
                                    String coFlatNo = data.getCoDoorNo();
                                    String coStreet = data.getCoStreet();
                                    String coPlace = data.getCoPlace();
                                    String coCity = data.getCoCity();
                                    String coDistance = data.getCoDistance();
                                    String coEmail = data.getCommunicateEmail();
                                    String hobby = data.getHobby();
                                    String interest = data.getInterest();
                                    String classTeacher = data.getClassTeacher();
                                    String height = data.getHeight();
                                    String weight = data.getWeight();
                                    String visionLeft = data.getVisionLeft();
                                    String visionRight = data.getVisionRight();
                                    String dentalHygiene = data.getDentalHygiene();
                                    String medicalAllergies = data.getAllergies();
                                    String studentDob = data.getDob();
                                    String birthPlace = data.getBirthPlace();
                                    String birthCertificateNo = data.getBirthCertificateNo();
                                    String aadharNo = data.getAadharNo();
                                    String religion = data.getReligion();
                                    String whatsappNo = data.getWhatsappNo();
                                    String distance = data.getDistance();
                                    String transportMode = data.getTransport();
                                    String secondLanguage = data.getSecondLanguage();
                                    String thirdLanguage = data.getThirdLanguage();
                                    String subject = data.getClassTeacherSubject();

                                    String f_aathartNo = data.getFatherAtharNo();
                                    String m_aathartNo = data.getMotherAtharNo();
                                    String anniversaryDate = data.getParentAnniversaryDate();
                                    String aStart = data.getAcademicStart();
                                    String aEnd = data.getAcademicEnd();
                                    Log.i("noti panel chnage start : ", aStart);
                                    Log.i("noti panel chnage end : ", aEnd);

                                    // Insert or update keyed by the parsed pid, with the same
                                    // seventy-value constructor as loadProfile.
                                    if (!studentDao.studentExists(std_id)) {
                                        StudentProfile2 student = new StudentProfile2(id, admissionNo, gradeId, secId, grade, classAlias, studentName, studentPhone, gradeAlias, studentPhoto, gender, fname, foccupation, fdesignation,
                                                fdob, fprimmeno, fsecondno, femail, fphoto,
                                                mname, moccupation, mdesignation, mdob, mprimmeno, msecondno, memail, mphoto,
                                                aename, aemobile, aeaddress, aerealtionship, aevehicletype, aevehicleno, aephoto,
                                                gaename, gaemobile, gaeaddress, gaerealtionship, gaephoto,
                                                coFlatNo, coStreet, coPlace, coCity, coDistance, coEmail,
                                                hobby, interest, classTeacher, height, weight, visionLeft, visionRight,
                                                dentalHygiene, medicalAllergies, studentDob, birthPlace, birthCertificateNo, aadharNo, religion, whatsappNo, distance, transportMode, secondLanguage, thirdLanguage, subject, f_aathartNo, m_aathartNo, anniversaryDate, aStart, aEnd);
                                        studentDao.insertStudent(student);
                                    } else {
                                        StudentProfile2 student = new StudentProfile2(id, admissionNo, gradeId, secId, grade, classAlias, studentName, studentPhone, gradeAlias, studentPhoto, gender, fname, foccupation, fdesignation,
                                                fdob, fprimmeno, fsecondno, femail, fphoto,
                                                mname, moccupation, mdesignation, mdob, mprimmeno, msecondno, memail, mphoto,
                                                aename, aemobile, aeaddress, aerealtionship, aevehicletype, aevehicleno, aephoto,
                                                gaename, gaemobile, gaeaddress, gaerealtionship, gaephoto,
                                                coFlatNo, coStreet, coPlace, coCity, coDistance, coEmail,
                                                hobby, interest, classTeacher, height, weight, visionLeft, visionRight,
                                                dentalHygiene, medicalAllergies, studentDob, birthPlace, birthCertificateNo, aadharNo, religion, whatsappNo, distance, transportMode, secondLanguage, thirdLanguage, subject, f_aathartNo, m_aathartNo, anniversaryDate, aStart, aEnd);
                                        studentDao.updateStudent(student);
                                    }

                                    // std_id carries the pid text. No finish() follows this start,
                                    // so this screen stays underneath the health screen.
                                    if (studentDao.studentExists(std_id)) {
                                        Intent responseIntent = new Intent(getApplicationContext(), StudentHealth.class);
                                        responseIntent.putExtra("std_id", pid);
                                        startActivity(responseIntent);
                                    } else {
                                        DialogHelper.dismissDialog();

                                        alertBuilder.setTitle("Sorry!");
                                        alertBuilder.setMessage("No profile details found...!");
                                        alertBuilder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });

                                        alertBuilder.show();
                                    }

                                }
                            } else {
                                onFailure(call, null);
                            }
                        }
                    }, 1000);
                }

                @Override
                public void onFailure(Call<ApiResponse> call, Throwable t) {

                    DialogHelper.dismissDialog();

                    alertBuilder.setTitle("Response Failed!");
                    alertBuilder.setMessage("Internet / Server seems to be slow...!");
                    alertBuilder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

                    alertBuilder.show();

                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Requests the transport allocation for pid, without the app version. It replaces the
     * student's transport rows and opens StudentTransportDetails with dir_id, or shows "No
     * transport allocated".
     */
    private void loadTransport(final String pid) {
        String mode = prefs.getString("device_mode", "").trim();
        String code = prefs.getString("device_code", "").trim();
        String mobile = prefs.getString("device_mobl", "").trim();

        try {
            final int std_id = Integer.parseInt(pid);

            // The reply type is DetailsResponse2, which is separate from the DetailsResponse used
            // by homework and class work.
            Call<DetailsResponse2> responseBodyCall = apiService.getTransport(std_id, mode, code, mobile, "mvmhss");
            responseBodyCall.enqueue(new Callback<DetailsResponse2>() {
                @Override
                public void onResponse(Call<DetailsResponse2> call, final Response<DetailsResponse2> response) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (response.isSuccessful()) {
                                response.body().getSuccess();
                                String status = response.body().getMessage();

                                // The server message and pid are passed on before the transport
                                // rows are removed.
                                LogoutHandler.forceLogout(getApplicationContext(), status, pid);

                                List<StudentTransport> dataList = response.body().getDetails();
                                StudentTransportDao studentTransportDao = new StudentTransportDao(getApplicationContext());
                                // deleteTransport takes the pid text and clears old rows before
                                // the inserts.
                                studentTransportDao.deleteTransport(pid);

                                for (StudentTransport data : dataList) {
                                    // Inside this loop, this local studentId hides the activity
                                    // field of the same name.
                                    String studentId = data.getStudentId();
                                    String pcRoute = data.getPcRoute();
                                    String pcStop = data.getPcStop();
                                    String pcTime = data.getPcTime();
                                    String pcDriverName = data.getPcDriverName();
                                    String pcDriverContact = data.getPcDriverContact();
                                    String pcAttendantName = data.getPcAttendantName();
                                    String pcAttendantContact = data.getPcAttendantContact();
                                    String dpRoute = data.getDpRoute();
                                    String dpStop = data.getDpStop();
                                    String dpTime = data.getDpTime();
                                    String dpDriverName = data.getDpDriverName();
                                    String dpDriverContact = data.getDpDriverContact();
                                    String dpAttendantName = data.getDpAttendantName();
                                    String dpAttendantContact = data.getDpAttendantContact();
                                    String pcGpsUrl = data.getPcGpsUrl();
                                    String dpGpsUrl = data.getDpGpsUrl();

                                    // Pick-up and drop values are stored together on one row,
                                    // seventeen values in column order.
                                    StudentTransport transport = new StudentTransport(studentId, pcRoute, pcStop, pcTime, pcDriverName, pcDriverContact,
                                            pcAttendantName, pcAttendantContact, dpRoute, dpStop, dpTime, dpDriverName,
                                            dpDriverContact, dpAttendantName, dpAttendantContact, pcGpsUrl, dpGpsUrl);
                                    studentTransportDao.insertTransport(transport);
                                }

                                // The route depends on whether hasTransport finds a row for the
                                // parsed pid.
                                if (studentTransportDao.hasTransport(std_id)) {
                                    Intent responseIntent = new Intent(getApplicationContext(), StudentTransportDetails.class);
                                    responseIntent.putExtra("dir_id", std_id);
                                    startActivity(responseIntent);
                                    finish();
                                } else {
                                    DialogHelper.dismissDialog();

                                    alertBuilder.setTitle("Sorry!");
                                    alertBuilder.setMessage("No transport allocated...!");
                                    alertBuilder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });

                                    alertBuilder.show();
                                }

                            } else {
                                onFailure(call, null);
                            }
                        }
                    }, 1000);
                }

                @Override
                public void onFailure(Call<DetailsResponse2> call, Throwable t) {
                    DialogHelper.dismissDialog();

                    alertBuilder.setTitle("Response Failed!");
                    alertBuilder.setMessage("Internet / Server seems to be slow...!");
                    alertBuilder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

                    alertBuilder.show();
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Requests the school directory for pid, without the app version, and inserts each returned
     * entry. No rows are deleted first. Inside the loop, it opens SchoolDirectory with dir_id when
     * existsByDirectoryId finds the pid, or shows the no-details dialog.
     */
    private void loadDirectory(final String pid) {
        String mode = prefs.getString("device_mode", "").trim();
        String code = prefs.getString("device_code", "").trim();
        String mobile = prefs.getString("device_mobl", "").trim();

        try {
            final int std_id = Integer.parseInt(pid);

            // Directory takes only the pid, sent with the device values and the literal.
            Call<ItemListResponse> responseBodyCall = apiService.getSchoolDirectory(std_id, mode, code, mobile, "mvmhss");
            responseBodyCall.enqueue(new Callback<ItemListResponse>() {
                @Override
                public void onResponse(Call<ItemListResponse> call, final Response<ItemListResponse> response) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (response.isSuccessful()) {
                                response.body().getSuccess();
                                String status = response.body().getMessage();

                                // The server message and pid are passed on before the entries are
                                // written.
                                LogoutHandler.forceLogout(getApplicationContext(), status, pid);

                                List<DirectoryEntry> dataList = response.body().getDetails();

                                DirectoryTable directoryTable = new DirectoryTable(getApplicationContext());
                                // Seventeen values per entry: an int directory id, then contact,
                                // mobile, email and time for the office, academic, principal and
                                // transport desks in turn.
                                for (DirectoryEntry data : dataList) {
                                    int directoryId = data.getDirectoryId();
                                    String officeContact = data.getOfficeContact();
                                    String officeMobile = data.getOfficeMobile();
                                    String officeEmail = data.getOfficeEmail();
                                    String officeTime = data.getOfficeTime();
                                    String academicContact = data.getAcademicContact();
                                    String academicMobile = data.getAcademicMobile();
                                    String academicEmail = data.getAcademicEmail();
                                    String academicTime = data.getAcademicTime();
                                    String principalContact = data.getPrincipalContact();
                                    String principalMobile = data.getPrincipalMobile();
                                    String principalEmail = data.getPrincipalEmail();
                                    String principalTime = data.getPrincipalTime();
                                    String transportContact = data.getTransportContact();
                                    String transportMobile = data.getTransportMobile();
                                    String transportEmail = data.getTransportEmail();
                                    String transportTime = data.getTransportTime();

                                    DirectoryEntry directoryEntry;
                                    if (!directoryTable.existsByDirectoryId(std_id)) {
                                        directoryEntry = new DirectoryEntry(directoryId, officeContact, officeMobile, officeEmail, officeTime, academicContact, academicMobile, academicEmail, academicTime, principalContact, principalMobile, principalEmail, principalTime, transportContact, transportMobile, transportEmail, transportTime);
                                        directoryTable.insertDirectory(directoryEntry);
                                    } else {
                                        directoryEntry = new DirectoryEntry(directoryId, officeContact, officeMobile, officeEmail, officeTime, academicContact, academicMobile, academicEmail, academicTime, principalContact, principalMobile, principalEmail, principalTime, transportContact, transportMobile, transportEmail, transportTime);
                                        directoryTable.insertDirectory(directoryEntry);
                                    }

                                    // The route check runs inside the loop, once per entry, and
                                    // looks up the parsed pid.
                                    if (directoryTable.existsByDirectoryId(std_id)) {
                                        Intent responseIntent = new Intent(getApplicationContext(), SchoolDirectory.class);
                                        responseIntent.putExtra("dir_id", std_id);
                                        startActivity(responseIntent);
                                        finish();
                                    } else {
                                        DialogHelper.dismissDialog();

                                        alertBuilder.setTitle("Sorry!");
                                        alertBuilder.setMessage("No details found...!");
                                        alertBuilder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });

                                        alertBuilder.show();
                                    }
                                }
                            } else {
                                onFailure(call, null);
                            }
                        }
                    }, 1000);
                }

                @Override
                public void onFailure(Call<ItemListResponse> call, Throwable t) {
                    DialogHelper.dismissDialog();

                    alertBuilder.setTitle("Response Failed!");
                    alertBuilder.setMessage("Internet / Server seems to be slow...!");
                    alertBuilder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

                    alertBuilder.show();
                }
            });
        } catch (Exception e) {
            // A setup exception such as a non-numeric pid is written to the log here. The other
            // loaders' catch blocks are empty.
            Log.i(" directory Exception :", String.valueOf(e));

        }
    }
}
