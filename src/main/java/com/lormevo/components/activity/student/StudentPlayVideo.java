/*
 * Plays a video by loading the URL from the "video_url" extra into a WebView with JavaScript on,
 * and shows the "video_key" extra as the toolbar title. onCreate also resets this login's
 * resources counter in preferences each time the screen is created. The toolbar button, system
 * back and any restart all open StudentResourcesChapterDetail and finish this activity, so leaving
 * never comes back to this instance.
 */
package com.lormevo.components.activity.student;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lormevo.components.R;
import com.lormevo.components.utils.PrefKeys;
import com.lormevo.components.utils2.FontManager;

public class StudentPlayVideo extends AppCompatActivity  {

    private WebView videoView;
    SharedPreferences preferences;
    public String themeColor=null;

    Toolbar toolbar;
    ImageView buttonBack;

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getBaseContext(), StudentResourcesChapterDetail.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Unspecified orientation lets the system choose, so the screen can turn with the device
        // while the video plays.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        setContentView(R.layout.activity_student_play_video);
        PrefKeys.applyFontRecursively(this, getWindow().getDecorView().getRootView());

        // These flags let the window extend under the system bars with a translucent navigation
        // bar, so the video can use the whole screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        preferences = getSharedPreferences("androidx.multidex", Context.MODE_PRIVATE);
        themeColor = preferences.getString(PrefKeys.getMenuBackground(), "pink");

        String loginPid=preferences.getString(PrefKeys.getLoginPid(), "0");

        // Resets the resources counter for this login. It is stored under the pid plus "_Resources",
        // for example "17_Resources" for pid "17".
        preferences.edit().putInt(loginPid + "_Resources", 0).apply();

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        final Intent intent = getIntent();
        final String p_video_key = intent.getStringExtra("video_key");
        final String p_video = intent.getStringExtra("video_url");

        final TextView tv = (TextView) findViewById(R.id.toolbar_title);
        tv.setText(p_video_key);
        FontManager.applyDefaultTypeface(this, tv);

        buttonBack = (ImageView) findViewById(R.id.button_back);
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Intent intent= new Intent(getBaseContext(), StudentResourcesChapterDetail.class);
                startActivity(intent);
                finish();
            }
        });

        videoView = (WebView) findViewById(R.id.video_view);
        // JavaScript is enabled so scripts in the loaded page can run and open windows without a
        // user gesture; zoom is disabled so the page keeps its scale.
        videoView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        videoView.getSettings().setJavaScriptEnabled(true);
        videoView.getSettings().setBuiltInZoomControls(false);
        videoView.getSettings().setSupportZoom(false);

        videoView.loadUrl(p_video);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Intent intent = new Intent(getApplicationContext(), StudentResourcesChapterDetail.class);
        startActivity(intent);
        finish();
    }
}
