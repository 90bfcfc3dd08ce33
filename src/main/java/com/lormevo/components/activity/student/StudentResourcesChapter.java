/*
 * Lists the chapters of a resources subject in a one-column list with two-digit chapter numbers.
 * buildChapterList pairs each chapter name with the date at the same index from string-array
 * resources. onCreate sets up the status bar and full-screen window flags, zeroes the per-student
 * resources counter, recolours the toolbar and status bar when a custom colour is stored, wires
 * the back button and then calls loadChapters. Back and the back button return to
 * StudentResources.
 */
package com.lormevo.components.activity.student;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevo.components.R;
import com.lormevo.components.adapters.ChapterAdapter;
import com.lormevo.components.utils.PrefKeys;
import com.lormevo.components.utils2.FontManager;
import com.lormevo.components.model.ChoiceItem;

import java.util.ArrayList;
import java.util.List;

public class StudentResourcesChapter extends AppCompatActivity {
    Toolbar toolbar;
    SharedPreferences prefs;
    public String themeColor = null;
    ImageView backButton, chapterImage;
    private RecyclerView recyclerView;
    private ChapterAdapter adapter;
    private int chapterIcons[] = {
            R.drawable.rpc_tamil, R.drawable.rpc_english,
            R.drawable.rpc_maths, R.drawable.rpc_science,
            R.drawable.rpc_social, R.drawable.rpc_computer,
            R.drawable.rpc_environmental, R.drawable.rpc_library,
            R.drawable.rpc_french
    };

    /**
     * Row count comes from menu_chapter_name, so general_date must have at least as many entries
     * or the loop throws ArrayIndexOutOfBoundsException.
     */
    public static List<ChoiceItem> buildChapterList(Context context) {
        List<ChoiceItem> hwRowItems = new ArrayList<>();
        ChoiceItem hwItem;

        String chapterNames[] = context.getResources().getStringArray(R.array.menu_chapter_name);
        String allDates[] = context.getResources().getStringArray(R.array.general_date);

        int chaptersLength = chapterNames.length;

        for (int i = 0; i < chaptersLength; i++) {
            hwItem = new ChoiceItem();
            hwItem.label = chapterNames[i];
            hwItem.value = allDates[i];

            // two-digit chapter number
            String chapterNumber = String.valueOf(i+1);
            // Numbers up to 9 get a leading zero: i = 0 gives "01", i = 8 gives "09", i = 9 gives
            // "10"; three-digit numbers are left as is.
            if ((i+1) <= 9) {
                chapterNumber = "0" + chapterNumber;
            }

            hwItem.hint = chapterNumber;

            hwRowItems.add(hwItem);
        }

        return hwRowItems;
    }

    private boolean isActive = false;

    private int selectedPosition = -1;

    /**
     * Draws the system bar backgrounds, clears the translucent status flag and sets a transparent
     * status bar, with the layout flags letting content extend under it.
     */
    private void setupStatusBar(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }


    private void loadChapters() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // use a grid layout manager
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));

        List<ChoiceItem> chapterItemList = buildChapterList(getApplicationContext());

        // The activity itself is passed as the adapter's context, unlike the application context
        // used in StudentResources.
        adapter = new ChapterAdapter(StudentResourcesChapter.this, chapterItemList);
        recyclerView.setAdapter(adapter);
        adapter.setClickListener(new ChapterAdapter.ChapterClickListener() {
        });
    }

    /**
     * Stored toolbar colour as an int; when none is stored it equals the colorPrimary resource,
     * which onCreate treats as no custom colour.
     */
    public int getPrimaryColor() {
        return getSharedPreferences("androidx.multidex", Context.MODE_PRIVATE)
                .getInt(PrefKeys.getToolbarColor(), getResources().getColor(R.color.colorPrimary));
    }

    /**
     * Stored status bar colour, defaulting to the colorPrimary resource as well.
     */
    public int getStatusBarColor() {
        return getSharedPreferences("androidx.multidex", Context.MODE_PRIVATE)
                .getInt(PrefKeys.getStatusBarColor(), getResources().getColor(R.color.colorPrimary));
    }

    @Override
    public void onBackPressed() {
        Intent myIntent = new Intent(getBaseContext(), StudentResources.class);
        startActivity(myIntent);

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupStatusBar(StudentResourcesChapter.this);

        setContentView(R.layout.activity_student_resources_chapter);

        PrefKeys.applyFontRecursively(StudentResourcesChapter.this, getWindow().getDecorView().getRootView());

        // These flags let the window draw into the whole screen, beyond its normal limits, and
        // behind a translucent navigation bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        prefs = getSharedPreferences("androidx.multidex", Context.MODE_PRIVATE);
        themeColor = prefs.getString(PrefKeys.getMenuBackground(), "pink");

        final String studentId = prefs.getString(PrefKeys.getLoginPid(), "0");
        SharedPreferences.Editor prefsEditor = prefs.edit();
        // Same key as StudentResources, so opening this screen also zeroes that per-student
        // counter.
        prefsEditor.putInt(studentId + "_Resources", 0).apply();

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // The toolbar and status bar are recoloured only when the stored colour differs from
        // colorPrimary, which overrides the transparent status bar set earlier.
        if (getPrimaryColor() != getResources().getColor(R.color.colorPrimary)) {
            toolbar.setBackgroundColor(getPrimaryColor());

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getStatusBarColor());
            }
        }

        chapterImage = (ImageView) findViewById(R.id.chapter_image);

        TextView tv = (TextView) findViewById(R.id.toolbar_title);
        tv.setText("Resources Chapter");

        FontManager.applyDefaultTypeface(StudentResourcesChapter.this, tv);

        backButton = (ImageView) findViewById(R.id.button_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent myIntent = new Intent(getBaseContext(), StudentResources.class);
                startActivity(myIntent);
                finish();
            }
        });

        // Runs last, once the layout is inflated and the toolbar styled.
        loadChapters();
    }
}
