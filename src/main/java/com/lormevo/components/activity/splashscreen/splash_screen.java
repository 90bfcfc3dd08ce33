/*
 * Startup screen that plays a frame animation and then routes the user based on connectivity and
 * the stored session. When online, onCreate starts the animation and calls navigateNext, which
 * checks connectivity again and, after a one-second delay, opens VerificationPin or LoginPanel.
 * The choice depends on SessionManager's logged-in flag and on the rows UserDao returns for the
 * stored id. When offline, a warning dialog is shown and the activity finishes.
 */
package com.lormevo.components.activity.splashscreen;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.lormevo.components.R;
import com.lormevo.components.activity.login.LoginPanel;
import com.lormevo.components.activity.verification.VerificationPin;
import com.lormevo.components.database.UserDao;
import com.lormevo.components.utils2.NetworkChecker;
import com.lormevo.components.utils2.SessionManager;
import com.lormevo.components.model.StudentProfile3;

import java.util.List;

public class splash_screen extends AppCompatActivity {

    private TextView textView;
    AnimationDrawable animation ;

    /**
     * Finishing the activity removes the splash from the back stack, so the user cannot return to
     * it with Back.
     */
    private void exitScreen() {
        finish();
    }

    /**
     * Builds a title-less dialog from dialog_warning whose close button only dismisses it. It
     * copies the window's current attributes, sets both dimensions to wrap content and applies
     * them only after show(), once the dialog window exists on screen.
     */
    private void showWarningDialog() {
        final Dialog dialog =  new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_warning);
        dialog.setCancelable(true);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        AppCompatButton exit = (AppCompatButton) dialog.findViewById(R.id.bt_close);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * The route is chosen inside the delayed task: no session goes to LoginPanel, and a session
     * with no matching rows also goes to LoginPanel. A session whose last matching row holds
     * "logout" in column 9 goes to LoginPanel, and any other value goes to VerificationPin.
     */
    public void navigateNext() {
        if(NetworkChecker.getInstance(getApplicationContext()).isOnline()==true) {
            // A no-argument Handler posts to the calling thread's looper; called from onCreate
            // this is the main thread, so the activity starts after 1000 ms on the UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (SessionManager.isLoggedIn(getApplicationContext()) == true) {
                        String pid = SessionManager.getLoggedInId(getApplicationContext());
                        // Create instance of the DAO class
                        UserDao userDao = new UserDao(getApplicationContext());
                        List<StudentProfile3> students = userDao.getAllUsers();
                        for (StudentProfile3 studentProfile3 : students) {
                            studentProfile3.getStatus();
                            studentProfile3.getStudentName();
                        }
                            Cursor cursor = userDao.getUsersPendingPwdChange(pid);
                            // getCount() > 0 guarantees the loop below runs at least once, so
                            // status is replaced by a column-9 value before the comparison.
                            if(cursor.getCount()>0){
                                String status = "";
                                // Each pass overwrites status, so only the last row's column 9
                                // decides the route; with rows "active" then "logout" the user
                                // goes to LoginPanel.
                                while(cursor.moveToNext()){
                                    cursor.getString(0);
                                    status = cursor.getString(9);
                                    cursor.getString(11);
                                }
                                cursor.close();
                                if(!status.equals("logout")){
                                    Intent intent = new Intent(getApplicationContext(),VerificationPin.class);
                                    startActivity(intent);
                                }
                                else {
                                    Intent intent = new Intent(splash_screen.this, LoginPanel.class);
                                    startActivity(intent);
                                }
                            }
                            else{
                                cursor.close();
                                Intent intent = new Intent(splash_screen.this, LoginPanel.class);
                                startActivity(intent);
                            }
                    } else {
                        Intent intent = new Intent(splash_screen.this, LoginPanel.class);
                        startActivity(intent);
                    }
                    // Runs after whichever activity was started, so the splash never stays
                    // underneath the next screen.
                    finish();
                }
            }, 1000);
        }
        else{
            // Unlike onCreate's offline path, this branch finishes immediately after showing the
            // dialog, with no one-second wait.
            showWarningDialog();
            exitScreen();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and hides the window's content in the recent-apps view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_splash_screen);
        textView = (TextView) findViewById(R.id.textView111);
        textView.setVisibility(View.VISIBLE);
        ImageView img = (ImageView)findViewById(R.id.imageView111);
        // The cast requires the image view's drawable to be an AnimationDrawable; any other
        // drawable throws ClassCastException here.
        animation = (AnimationDrawable) img.getDrawable();

        if(NetworkChecker.getInstance(getApplicationContext()).isOnline()==true){
            animation.start();
            textView.setVisibility(View.VISIBLE);
            navigateNext();
        }else{
            showWarningDialog();
            // A single one-second timer with no tick work, used only so the warning dialog is
            // visible for a second before exitScreen closes the activity.
            new CountDownTimer(1000,1000){
                public void onTick(long mseconds){}
                public void onFinish(){exitScreen();}
            }.start();
        }

    }

}
