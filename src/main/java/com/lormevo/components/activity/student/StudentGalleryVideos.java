/*
 * Shows a one-column list of five video entries and handles navigation out of the video gallery.
 * onCreate applies fonts, reads the theme name and login pid from the "androidx.multidex"
 * preferences file, and resets a per-student counter. It tints the toolbar and status bar only
 * when a stored toolbar color differs from the primary color, then wires the back button and
 * floating button and builds the list. getVideoList pairs labels from a string-array resource with
 * fixed link strings, and VideoGalleryAdapter renders that list.
 */
package com.lormevo.components.activity.student;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lormevo.components.R;
import com.lormevo.components.adapters.VideoGalleryAdapter;
import com.lormevo.components.utils.PrefKeys;
import com.lormevo.components.utils2.FontManager;
import com.lormevo.components.model.SelectionOption;

import java.util.ArrayList;
import java.util.List;

public class StudentGalleryVideos extends AppCompatActivity {
    SharedPreferences prefs;
    ImageView backButton;
    Toolbar toolbar;
    FloatingActionButton photoFab;
    /**
     * Set in onCreate from the menu background preference, with "pink" when none is stored.
     */
    public String themeColor = null;
    private RecyclerView recyclerView;
    private VideoGalleryAdapter adapter;

    @Override
    public void onBackPressed() {
        // System back opens StudentGallery and finishes this activity, so this screen does not
        // stay on the back stack under it.
        Intent goBack = new Intent(getBaseContext(), StudentGallery.class);
        startActivity(goBack);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_gallery_videos);
        PrefKeys.applyFontRecursively(this, getWindow().getDecorView().getRootView());
        toolbar = findViewById(R.id.toolbar);
        // Mode 0 is MODE_PRIVATE. getToolbarColor and getStatusBarColor open the same file, so
        // they see the values stored here.
        prefs = getSharedPreferences("androidx.multidex", 0);
        themeColor = prefs.getString(PrefKeys.getMenuBackground(), "pink");
        String studentId = prefs.getString(PrefKeys.getLoginPid(), "0");
        // Stores 0 under the per-student key made of the login pid plus "_Video Gallery", for example
        // "42_Video Gallery". "0" stands in as the pid when none is stored.
        prefs.edit().putInt(studentId + "_Video Gallery", 0).apply();
        toolbar = findViewById(R.id.toolbar);
        // When no toolbar color is stored, getToolbarColor returns colorPrimary itself, so the
        // comparison fails and the layout's own toolbar and status bar colors stay.
        if (getToolbarColor() != getResources().getColor(R.color.colorPrimary)) {
            toolbar.setBackgroundColor(getToolbarColor());
            // Window.setStatusBarColor exists only from API 21, so older devices keep the default
            // status bar.
            if (Build.VERSION.SDK_INT >= 21)
                getWindow().setStatusBarColor(getStatusBarColor());
        }
        TextView vw = findViewById(R.id.toolbar_title);
        vw.setText("Video Gallery");
        FontManager.applyDefaultTypeface(this, vw);
        backButton = findViewById(R.id.button_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar back button goes to StudentResourcesChapter, while system back goes
                // to StudentGallery.
                Intent goBack = new Intent(getBaseContext(), StudentResourcesChapter.class);
                startActivity(goBack);
                finish();
            }
        });
        photoFab = findViewById(R.id.fb_photo);
        photoFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The floating button switches to StudentGallery and closes this screen.
                Intent intent = new Intent(getApplicationContext(), StudentGallery.class);
                startActivity(intent);
                finish();
            }
        });
        setupRecyclerView();
    }

    /**
     * Returns the stored toolbar color as an int, or colorPrimary when the key is absent.
     */
    public int getToolbarColor() {
        return getSharedPreferences("androidx.multidex", 0).getInt(PrefKeys.getToolbarColor(), getResources().getColor(R.color.colorPrimary));
    }

    public int getStatusBarColor() {
        // Same lookup as getToolbarColor, but for the status bar key.
        return getSharedPreferences("androidx.multidex", 0).getInt(PrefKeys.getStatusBarColor(), getResources().getColor(R.color.colorPrimary));
    }

    private void setupRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // A span count of 1 makes the grid a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        List<SelectionOption> mList = getVideoList(getApplicationContext());
        adapter = new VideoGalleryAdapter(getApplicationContext(), mList);
        recyclerView.setAdapter(adapter);
        // The listener body is empty, so tapping a row triggers nothing from this activity.
        adapter.setOnItemClickListener(new VideoGalleryAdapter.OnVideoClickListener() {
            @Override
            public void onItemClick(View view, SelectionOption event, int position) {
            }
        });
    }

    /**
     * Static and uses the context only to read resources, so it can run without this activity.
     */
    public static List<SelectionOption> getVideoList(Context context) {
        List<SelectionOption> mList = new ArrayList<>();
        // The loop reads indexes 0 through 4, so this array must hold at least five entries or an
        // ArrayIndexOutOfBoundsException follows.
        String[] chapterList = context.getResources().getStringArray(R.array.menu_chapter_detail);
        context.getResources().getStringArray(R.array.general_date);
        String[] phoneList = {
                "https://www.youtube.com/embed/0t_qRc8356Y",
                "https://www.youtube.com/embed/JVrTinSRxUA",
                "https://www.youtube.com/embed/wZq2tyLNPRU",
                "https://www.youtube.com/embed/rvv8eITIiqA",
                "https://www.youtube.com/embed/0t_qRc8356Y"
        };
        // Always lists the five fixed video links
        for (int i = 0; i < 5; i++) {
            SelectionOption entity = new SelectionOption();
            // Label and link come from the same index, so the nth label is paired with the nth
            // link.
            entity.label = chapterList[i];
            entity.value = phoneList[i];
            mList.add(entity);
        }
        return mList;

    }

}
