package com.lormevo.components.activity.student;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lormevo.components.R;
import com.lormevo.components.activity.menu.MenuFrontPage;
import com.lormevo.components.utils.PrefKeys;

/**
 * Photo side of the gallery, the screen the video gallery's Back and photo button lead to. No photo
 * source exists, so it shows only its toolbar; its button opens the video gallery and Back goes
 * home.
 */
public class StudentGallery extends AppCompatActivity {
    ImageView backButton;
    FloatingActionButton videoFab;

    @Override
    public void onBackPressed() {
        startActivity(new Intent(getBaseContext(), MenuFrontPage.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_gallery);
        PrefKeys.applyFontRecursively(this, getWindow().getDecorView().getRootView());

        TextView title = findViewById(R.id.toolbar_title);
        title.setText("Photo Gallery");

        backButton = findViewById(R.id.button_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getBaseContext(), MenuFrontPage.class));
                finish();
            }
        });

        videoFab = findViewById(R.id.fb_video);
        videoFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), StudentGalleryVideos.class));
                finish();
            }
        });
    }
}
