/*
 * Displays the logged-in student's health record and photo in a window marked secure. onCreate
 * requires a login session, makes the status bar transparent according to API level, and resets a
 * per-student "_Health" counter. It then queries StudentDao by pid and fills the text views from
 * cursor columns, loading the photo with Picasso and a placeholder chosen by gender. System back
 * and the toolbar back button both open MenuFrontPage. When the activity is restarted after being
 * stopped, the user is sent to VerificationPin instead.
 */
package com.lormevo.components.activity.student;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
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
import androidx.appcompat.widget.Toolbar;

import com.squareup.picasso.Picasso;
import com.lormevo.components.R;
import com.lormevo.components.activity.menu.MenuFrontPage;
import com.lormevo.components.activity.verification.VerificationPin;
import com.lormevo.components.utils.PrefKeys;
import com.lormevo.components.database.StudentDao;
import com.lormevo.components.utils2.SessionManager;

public class StudentHealth extends AppCompatActivity {
    LinearLayout backButton;
    SharedPreferences prefs;
    TextView bloodGroupText;
    TextView weightText;
    TextView heightText;
    TextView visionText;
    TextView dentalText;
    TextView allergiesText;
    ImageView photoView;
    Toolbar toolbar;
    /**
     * Static, so one value is shared by every instance. It is overwritten for each cursor row.
     */
    static String photoUrl;
    public String themeColor = null;

    /**
     * ORs the bits into the window flags when on is true and clears them with AND NOT otherwise.
     * It then writes the attributes back, which is what applies the change. For example, flags 0
     * with FLAG_TRANSLUCENT_STATUS (0x04000000) turned on become 0x04000000.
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

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the slide pair replaces the default exit transition for every
        // finish call in this class.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onBackPressed() {
        Intent goBack = new Intent(getBaseContext(), MenuFrontPage.class);
        startActivity(goBack);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and hides the content in the recent-apps preview.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_student_health);
        SessionManager.requireLogin(getApplicationContext());
        PrefKeys.applyFontRecursively(this, getWindow().getDecorView().getRootView());
        // On API 19 and 20, a translucent status flag is the only way to draw under the status
        // bar. From 21 the flag is cleared again below and a transparent color is set instead.
        if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 21) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
        }
        if (Build.VERSION.SDK_INT >= 19) {
            // Lets the layout extend under the status bar while keeping insets stable.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        //make fully Android Transparent Status bar
        if (Build.VERSION.SDK_INT >= 21) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        prefs = getSharedPreferences("androidx.multidex", 0);
        themeColor = prefs.getString(PrefKeys.getMenuBackground(), "pink");
        String studentId = prefs.getString(PrefKeys.getLoginPid(), "0");
        // Stores 0 under the per-student key made of the pid plus "_Health" in this screen's
        // preferences file.
        prefs.edit().putInt(studentId + "_Health", 0).apply();
        toolbar = findViewById(R.id.toolbar);
        RelativeLayout relativeLayout = findViewById(R.id.student_health_layout);
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.zoom_enter);
        // Plays zoom_enter on the root layout as the screen opens.
        relativeLayout.setAnimation(myAnim);
        relativeLayout.animate();
        myAnim.start();
        weightText = findViewById(R.id.txt_weight);
        heightText = findViewById(R.id.txt_height);
        bloodGroupText = findViewById(R.id.txt_blood_group);
        visionText = findViewById(R.id.txt_vision);
        dentalText = findViewById(R.id.txt_dental);
        allergiesText = findViewById(R.id.txt_allergies);
        TextView textView = findViewById(R.id.toolbar_title);
        photoView = findViewById(R.id.top_image);
        textView.setText(R.string.health_toolbar_title);
        StudentDao dao = new StudentDao(this);
        Cursor cursor;
        prefs.getString(PrefKeys.getLoginPid(), "0");
        // Only "boy" or "male" select the boy placeholder. Any other stored value, including one
        // with different case, selects the girl placeholder.
        String gen = prefs.getString(PrefKeys.getLoginGender(), "boy");
        Log.i("student id : ", studentId);
        // Queries by the login pid, which is "0" when no pid is stored.
        cursor = dao.queryHealthInfo(studentId);
        Log.i("student count : ", String.valueOf(cursor.getCount()));
        // Each row overwrites the same views, so the last row wins. With no rows, the views keep
        // their layout text and the photo is not loaded.
        while (cursor.moveToNext()) {
            // Columns are read by position, so these indexes must match the column order that
            // queryHealthInfo returns.
            String pid = cursor.getString(9);
            String phtPth = cursor.getString(10);
            String lastVn = cursor.getString(7);
            String lastDt = cursor.getString(8);
            String bldGp = cursor.getString(6);
            String hgt = cursor.getString(0);
            String wgt = cursor.getString(1);
            String vsn = cursor.getString(2);
            String blodNm = cursor.getString(3);
            String dntl = cursor.getString(4);
            String altg = cursor.getString(5);
            weightText.setText(wgt);
            heightText.setText(hgt);
            bloodGroupText.setText(blodNm);
            visionText.setText(vsn);
            dentalText.setText(dntl);
            allergiesText.setText(altg);
            // The photo URL is the base string from ApiClient.url followed by the stored photo
            // path.
            photoUrl = com.lormevo.components.api.ApiClient.url("https://school-portal.example/erp/") + phtPth;
            if (gen.equals("boy") || gen.equals("male")) {
                // Resizes to 400 by 400 and center-crops. The same drawable serves as placeholder
                // and error image, so a failed load still shows the gender icon.
                Picasso.with(this).load(photoUrl).placeholder(R.drawable.icon_boy).noFade().centerCrop().error(R.drawable.icon_boy).resize(400, 400).into(photoView);
            } else {
                Picasso.with(this).load(photoUrl).placeholder(R.drawable.icon_girl).noFade().centerCrop().error(R.drawable.icon_girl).resize(400, 400).into(photoView);
            }
        }
        // Closed after the loop, so the cursor is released on both the empty and the non-empty
        // path.
        cursor.close();
        backButton = findViewById(R.id.button_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent goBack = new Intent(getBaseContext(), MenuFrontPage.class);
                startActivity(goBack);
                finish();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when the stopped activity comes back to the foreground. It opens pin
        // verification and finishes, so returning always requires the pin.
        startActivity(new Intent(this.getApplicationContext(), VerificationPin.class));
        finish();
    }
}
