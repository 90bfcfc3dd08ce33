/*
 * Lets a user confirm a one-time code: the expected code arrives as the "login_otp" intent extra,
 * and the typed code is compared against it. On a match the activity stores the device mode and
 * hands the student details on to VerificationPhone. A 120-second CountDownTimer shows the
 * remaining time and keeps secondsLeft, which decides whether the resend button may request a new
 * code. A resend calls the student API, replaces loginOtp with the returned code and restarts the
 * countdown. The static flag timerStopped is shared between the button handlers and the running
 * timer, and is how either handler halts the countdown.
 */
package com.lormevo.components.activity.verification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.MenuItem;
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
import com.lormevo.components.utils.PrefKeys;
import com.lormevo.components.api.ApiClient;
import com.lormevo.components.api.StudentApi;
import com.lormevo.components.utils2.DialogUtil;
import com.lormevo.components.utils2.NetworkChecker;
import com.lormevo.components.model.CommunicationItem;
import com.lormevo.components.model.CommunicationResponse;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class VerificationCode extends AppCompatActivity {

    StudentApi apiService;
    AppCompatButton verifyButton, resendButton;
    EditText otpInput;
    SharedPreferences prefs;
    String deviceToken = "", deviceMobile = "", studentId, className, studentName, deviceMode;
    /**
     * Set to 120 when a countdown starts, lowered once per tick, and zeroed by onFinish or by a
     * tick that sees timerStopped; resend is allowed only while it is 0.
     */
    public int secondsLeft;
    private TextView countdownText;
    private CountDownTimer countDownTimer;
    /**
     * Static, so it is shared by every timer and instance; the next onTick of a running timer
     * reads it and cancels itself when it is true.
     */
    private static boolean timerStopped;
    /**
     * Static expected code: it starts as the intent extra and is replaced after each successful
     * resend.
     */
    public static String loginOtp;
    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy.
     */
    public static VerificationCode instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE makes Android block screenshots and screen recording of this window.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_verification_code);
        instance = this;
        PrefKeys.applyFontRecursively(this, getWindow().getDecorView().getRootView());
        final int statusBarTrans = 0x4000000;
        // Sets the statusBarTrans bit only on API 19 and 20; from API 21 it is cleared again and
        // the status bar colour is set to 0, which is fully transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(this, statusBarTrans, true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            setWindowFlag(this, statusBarTrans, false);
            getWindow().setStatusBarColor(0);
        }

        //initialize the api service
        apiService = ApiClient.getClient().create(StudentApi.class);
        prefs = getSharedPreferences("androidx.multidex", 0);
        // When a key is missing the stored value is the string "failed", and that value is what a
        // later resend sends to the server.
        deviceToken = prefs.getString("device_token", "failed");
        deviceMobile = prefs.getString("device_mobl", "failed");

        Intent in = getIntent();
        // Resend passes this value to Integer.parseInt, which throws if it is null or not a
        // decimal number.
        studentId = in.getStringExtra("stdId");
        loginOtp = in.getStringExtra("login_otp");
        studentName = in.getStringExtra("student_name");
        className = in.getStringExtra("class_name");
        deviceMode = in.getStringExtra("deviceMode");


        otpInput = (EditText) findViewById(R.id.otp_one);
        startCountDown();
        timerStopped = false;
        verifyButton = (AppCompatButton) findViewById(R.id.btn_verify_otp);
        resendButton = (AppCompatButton) findViewById(R.id.btn_resend_otp);
        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkChecker mNetwork = NetworkChecker.getInstance(VerificationCode.this.getApplicationContext());
                String message;
                if(mNetwork.isOnline()){
                    String userInputOtp = otpInput.getText().toString();
                    // Accepts any non-empty input of at least four characters, so "12345" also
                    // passes this check and then goes to the exact comparison.
                    if (!userInputOtp.equals("") && userInputOtp.length() >= 4) {
                        // Halts the countdown: the next tick cancels the timer, clears the text
                        // and zeroes secondsLeft, which lets resend work after a wrong code.
                        timerStopped = true;
                        resendButton.setEnabled(true);
                        if (userInputOtp.equals(loginOtp)) {
                            // Saves the device mode before leaving, so later screens can read
                            // "device_mode" from the same preferences file.
                            prefs.edit().putString("device_mode", deviceMode).apply();
                            Intent in = new Intent(getBaseContext(), VerificationPhone.class);
                            in.putExtra("stdId", String.valueOf(studentId));
                            in.putExtra("student_name", studentName);
                            in.putExtra("class_name", className);
                            in.putExtra("deviceMode", deviceMode);
                            startActivity(in);
                            // Finishing removes this screen from the back stack, so Back from
                            // VerificationPhone does not return to it.
                            finish();
                        } else {
                            message = "Invalid otp code";
                            DialogUtil.showMessage(getApplicationContext(), message);
                        }
                    } else {
                        message = "please enter your 4 digit otp code";
                        DialogUtil.showMessage(getApplicationContext(), message);
                    }
                }else{
                    message = "No WiFi/Mobile Networks Connected!";
                    DialogUtil.showMessage(getApplicationContext(), message);
                }
            }
        });

        resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkChecker mNetwork = NetworkChecker.getInstance(VerificationCode.this.getApplicationContext());
                String message;
                if(mNetwork.isOnline()){
                    // secondsLeft reaches 0 only when the timer finishes or is stopped, so a
                    // resend is refused while the countdown still runs.
                    if(secondsLeft == 0){
                        timerStopped = true;
                        resendButton.setEnabled(true);
                        message = "Please wait, generating new otp";
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        requestOtp(Integer.parseInt(studentId), deviceToken, deviceMobile, deviceMode, studentName, className);
                    }else{
                        // A click while the countdown runs keeps the timer going and disables the
                        // button; the next tick turns it on again.
                        timerStopped = false;
                        resendButton.setEnabled(false);
                        message = "please wait untill the time complete";
                        DialogUtil.showMessage(getApplicationContext(), message);
                    }
                }else{
                    message = "No WiFi/Mobile Networks Connected!";
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                }
            }
        });

        countdownText = (TextView) findViewById(R.id.otp_count_down);
        startCountDown();
    }

    /**
     * Sets or clears the given flags on the activity's window.
     *
     * @param activity The target activity.
     * @param color Window flag bits to change.
     * @param on True to set the flags, false to clear them.
     */
    public static void setWindowFlag(Activity activity, int color, boolean on) {
        // Changes the flag bits by read, modify and write of the window attributes. For example,
        // flags 0b0110 with bits 0b0100 and on false become 0b0010.
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= color;
        } else {
            winParams.flags &= ~color;
        }
        win.setAttributes(winParams);
    }

    /**
     * Returns without calling super, so the Back key does not close this screen.
     */
    public void onBackPressed() {
        return;
    }

    @Override
    protected void onDestroy() {
        // Clears the static handle only if it still points at this object, so a newer instance
        // stays referenced.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * Each call builds a new timer and resets secondsLeft to 120; timers made by earlier calls are
     * not cancelled here.
     */
    private void startCountDown() {
        secondsLeft = 120;
        countDownTimer = new CountDownTimer(120000, 1000) {
            public void onTick(long millisUntilFinished) {
                // The stop request is seen only at a tick, so the countdown may keep showing for
                // up to one more second.
                if (timerStopped) {
                    this.cancel();
                    countdownText.setText("");
                    secondsLeft = 0;
                } else {
                    resendButton.setEnabled(true);
                    // Builds mm:ss from the remaining time; for example 95000 ms gives 1 minute
                    // and 95 % 60 = 35 seconds, so "01:35".
                    String time = String.format(Locale.getDefault(), "%02d:%02d",
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60,
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60);
                    countdownText.setText(time);
                    // Counts ticks rather than measuring time; only onFinish or a stopped tick
                    // brings it to exactly 0.
                    secondsLeft--;
                }
            }

            @Override
            public void onFinish() {
                countdownText.setText("");
                resendButton.setEnabled(true);
                secondsLeft = 0;
            }
        };
        countDownTimer.start();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) button closes the screen; any other item only shows its title, and every
        // item is also passed to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else {
            Toast.makeText(getApplicationContext(), item.getTitle(), Toast.LENGTH_SHORT).show();
        }
        return super.onOptionsItemSelected(item);
    }

    private void requestOtp(int studId, final String deviceToken, final String deviceMobl,
                            final String deviceMode, final String studentName,
                            final String className) {
        // Any exception thrown while building or queueing the call is swallowed, and the user gets
        // no message.
        try {
            // Asynchronous: the callbacks run later, and on Android Retrofit delivers them on the
            // main thread.
            apiService.updateFcmToken(studId, deviceToken, deviceMobl, deviceMode,
                    "mvmhss").enqueue(new Callback<CommunicationResponse>() {
                @Override
                public void onResponse(Call<CommunicationResponse> call,
                              final Response<CommunicationResponse> response) {
                    // Handles the reply one second later on the Handler of the callback thread, so
                    // the toast and timer changes happen on that thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (response.isSuccessful()) {
                                String mResponseCode = response.body().getSuccess();
                                String mMessage = response.body().getMessage();
                                Toast toast;
                                // The server reply is a string flag; only an exact "Yes" counts as
                                // success, and on failure the message text picks the toast shown.
                                if (mResponseCode.equals("Yes")) {
                                    List<CommunicationItem> items =
                                            response.body().getDetails();
                                    // If several items come back, the last one's message wins; if
                                    // the list is empty, the old code stays valid.
                                    for (CommunicationItem item : items) {
                                        loginOtp = item.getMessage();
                                    }
                                    NetworkChecker mNetwork = NetworkChecker.getInstance(VerificationCode.this.getApplicationContext());
                                    // Checks the network again before confirming; when offline the
                                    // new code is still stored, but the countdown does not
                                    // restart.
                                    if(mNetwork.isOnline()){
                                        toast = Toast.makeText(getApplicationContext(),
                                                "OTP sent to your registered sms number",
                                                Toast.LENGTH_LONG);
                                        toast.show();
                                        // Clears the stop flag before starting a new 120-second
                                        // countdown, so the new timer is not cancelled on its
                                        // first tick.
                                        timerStopped = false;
                                        resendButton.setEnabled(false);
                                        startCountDown();
                                        return;
                                    }else{
                                        DialogUtil.showMessage(getApplicationContext(), "No WiFi/Mobile Networks Connected!");
                                        return;
                                    }
                                } else if (mMessage.equals("failed")) {
                                    toast = Toast.makeText(getApplicationContext(),
                                            "Sorry, OTP did not generated, please try again",
                                            Toast.LENGTH_SHORT);
                                } else if (mMessage.equals("invalid")) {
                                    toast = Toast.makeText(getApplicationContext(),
                                            "Sorry, Invalid mobile no",
                                            Toast.LENGTH_SHORT);
                                } else if (mMessage.equals("full")) {
                                    toast = Toast.makeText(getApplicationContext(),
                                            "Sorry, Already installed in two mobiles...!",
                                            Toast.LENGTH_LONG);
                                } else {
                                    toast = Toast.makeText(getApplicationContext(),
                                            "OTP did not generated, please try again",
                                            Toast.LENGTH_SHORT);
                                }
                                toast.show();
                            } else {
                                // A non-2xx HTTP reply gets the same generic retry message without
                                // reading the body.
                                Toast.makeText(getApplicationContext(),
                                        "OTP did not generated, please try again", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, 1000);
                }

                @Override
                public void onFailure(Call<CommunicationResponse> call, Throwable t) {
                    // Called for network or conversion errors; the countdown and loginOtp stay as
                    // they were, so the user can press resend again.
                    Toast.makeText(getApplicationContext(),
                            "Sorry, Internet/Server seems to be slow. Please try some other time",
                            Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception ex) {
            //ignore
        }
    }
}
