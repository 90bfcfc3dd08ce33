/*
 * Lists five chapter video topics in a one-column grid and opens the tapped one in
 * StudentPlayVideo, passing its label and link as extras. onCreate inflates the layout and zeroes
 * the student's resources counter in the shared preferences. It then recolors the toolbar and
 * status bar from stored colors, wires the back button and finally calls setupRecycler, which
 * takes its rows from buildVideoList. The toolbar back button and the system back key both start
 * StudentResourcesChapter and finish this screen.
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

import com.lormevo.components.R;
import com.lormevo.components.adapters.ChapterTopicAdapter;
import com.lormevo.components.utils.PrefKeys;
import com.lormevo.components.model.ToggleItem;
import com.lormevo.components.utils2.FontManager;

import java.util.ArrayList;
import java.util.List;

public class StudentResourcesChapterDetail extends AppCompatActivity {

    Toolbar toolbar;
    ImageView backButton, chapterImage;
    SharedPreferences prefs;

    public String themeColor = null;

    private boolean loaded = false;

    private RecyclerView recyclerView;
    private ChapterTopicAdapter adapter;

    private int selectedIndex = -1;

    private int[] chapterIcons = {R.drawable.rpc_tamil, R.drawable.rpc_english, R.drawable.rpc_maths,
            R.drawable.rpc_science, R.drawable.rpc_social, R.drawable.rpc_computer,
            R.drawable.rpc_environmental, R.drawable.rpc_library, R.drawable.rpc_french};

    /**
     * Pairs the first five labels of the menu_chapter_detail string array with five embed links by
     * index, so label i goes with link i. The array needs at least five entries or the loop throws
     * ArrayIndexOutOfBoundsException. Each ToggleItem keeps the label in label and the link in
     * value.
     */
    public static List<ToggleItem> buildVideoList(Context mContext) {
        List<ToggleItem> items = new ArrayList<>();
        String[] languages = mContext.getResources().getStringArray(R.array.menu_chapter_detail);
        String[] languages_time = mContext.getResources().getStringArray(R.array.general_date);
        String[] videoCodes = new String[]{"https://www.youtube.com/embed/0t_qRc8356Y",
                "https://www.youtube.com/embed/JVrTinSRxUA",
                "https://www.youtube.com/embed/wZq2tyLNPRU",
                "https://www.youtube.com/embed/rvv8eITIiqA",
                "https://www.youtube.com/embed/0t_qRc8356Y"};

        int n = languages.length;
        for (int i = 0; i < 5; i++) {
            ToggleItem item = new ToggleItem();
            item.label = languages[i];
            item.value = videoCodes[i];
            items.add(item);
        }
        return items;
    }

    private void setupRecycler() {
        recyclerView = findViewById(R.id.recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);

        List<ToggleItem> items = buildVideoList(getApplicationContext());
        adapter = new ChapterTopicAdapter(getApplicationContext(), items);
        recyclerView.setAdapter(adapter);

        // A tap hands the topic's label and link to StudentPlayVideo as video_key and video_url,
        // then finishes this screen so it leaves the back stack.
        adapter.setClickListener(new ChapterTopicAdapter.TopicClickListener() {
            @Override
            public void onTopicClick(View view, ToggleItem item, int position) {

                Intent intent = new Intent(getApplicationContext(), StudentPlayVideo.class);
                intent.putExtra("video_key", item.label);
                intent.putExtra("video_url", item.value);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Reads the stored toolbar color from the androidx.multidex preferences and falls back to
     * colorPrimary when none is saved. onCreate compares against that same fallback to decide
     * whether to recolor.
     */
    public int getToolbarColor() {
        return getSharedPreferences("androidx.multidex", Context.MODE_PRIVATE)
                .getInt(PrefKeys.getToolbarColor(), getResources().getColor(R.color.colorPrimary));
    }

    /**
     * Also falls back to colorPrimary, so with nothing saved the status bar value matches the
     * toolbar fallback.
     */
    public int getStatusBarColor() {
        return getSharedPreferences("androidx.multidex", Context.MODE_PRIVATE)
                .getInt(PrefKeys.getStatusBarColor(), getResources().getColor(R.color.colorPrimary));
    }

    @Override
    public void onBackPressed() {
        // System back starts StudentResourcesChapter and finishes this screen, the same as the
        // toolbar back button.
        Intent intent = new Intent(getBaseContext(), StudentResourcesChapter.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_resources_chapter_detail);
        // Fonts are applied after setContentView so the whole inflated view tree exists to be
        // walked.
        PrefKeys.applyFontRecursively(StudentResourcesChapterDetail.this, getWindow().getDecorView().getRootView());
        toolbar = findViewById(R.id.toolbar);
        prefs = getSharedPreferences("androidx.multidex", Context.MODE_PRIVATE);
        themeColor = prefs.getString(PrefKeys.getMenuBackground(), "pink");
        String student_id = prefs.getString(PrefKeys.getLoginPid(), "0");
        // Clears this student's resources counter on opening. The key is the student id plus a
        // suffix, e.g. "42_Resources", or "0_Resources" when no id is saved.
        prefs.edit().putInt(student_id + "_Resources", 0).apply();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Only a saved color other than colorPrimary triggers recoloring. The status bar is set
        // only on Lollipop and later, where Window.setStatusBarColor exists.
        if (getToolbarColor() != getResources().getColor(R.color.colorPrimary)) {
            toolbar.setBackgroundColor(getToolbarColor());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getStatusBarColor());
            }
        }

        chapterImage = findViewById(R.id.chapter_image);
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Resources Chapter Detail" );
        FontManager.applyDefaultTypeface(StudentResourcesChapterDetail.this, toolbarTitle);
        backButton = (ImageView) findViewById(R.id.button_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getBaseContext(), StudentResourcesChapter.class);
                startActivity(intent);
                finish();
            }
        });

        // The topic list is filled once per creation, after the toolbar and back button are set
        // up.
        setupRecycler();

    }

}
