/*
 * Shows a four-column grid of subjects for the resources section and opens the chapter screen for
 * a tapped subject. buildResourceList turns two string-array resources and a fixed table of
 * drawable ids into AmountItem rows matched by position. onCreate sets up the status bar before
 * inflating the layout, zeroes the per-student resources counter, wires the back button to
 * MenuFrontPage and then calls loadResources. A subject tap starts StudentResourcesChapter with
 * the tapped position and finishes this screen.
 */
package com.lormevo.components.activity.student;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevo.components.R;
import com.lormevo.components.activity.menu.MenuFrontPage;
import com.lormevo.components.adapters.SubjectAdapter2;
import com.lormevo.components.utils.PrefKeys;
import com.lormevo.components.utils2.FontManager;
import com.lormevo.components.model.AmountItem;

import java.util.ArrayList;
import java.util.List;

public class StudentResources extends AppCompatActivity {
    Toolbar toolbar;
    SharedPreferences prefs;
    public String themeColor = null;
    ImageView backButton;

    private RecyclerView recyclerView;
    private SubjectAdapter2 adapter;

    /**
     * Row count comes from menu_subject_name; general_date and the 14-entry icon table are read at
     * the same index, so both must be at least as long or the loop throws
     * ArrayIndexOutOfBoundsException. Item 0 gets the first icon, the first name and the first
     * date.
     */
    public static List<AmountItem> buildResourceList(Context context) {
        List<AmountItem> resources = new ArrayList<>();
        String iconUrls[] = context.getResources().getStringArray(R.array.menu_subject_name);
        String amounts[] = context.getResources().getStringArray(R.array.general_date);

        int subjectIcon[] = {R.drawable.res_ic_tamil, R.drawable.res_ic_english,
                             R.drawable.res_ic_maths, R.drawable.res_ic_physics,
                             R.drawable.res_ic_chemistry, R.drawable.res_ic_biology,
                             R.drawable.res_ic_civics, R.drawable.res_ic_evs,
                             R.drawable.res_ic_geography, R.drawable.res_ic_history,
                             R.drawable.res_ic_art_craft, R.drawable.res_ic_hindi,
                             R.drawable.res_ic_music, R.drawable.res_ic_pet };

        String futureAmounts[] = {
                "A1", "B", "C", "A", "B1"
        };

        int iconsLength = iconUrls.length;

        for (int i = 0; i < iconsLength; i++) {
            AmountItem resourceItem = new AmountItem();
            // index carries a drawable resource id rather than a list position.
            resourceItem.index = subjectIcon[i];
            resourceItem.text = iconUrls[i];
            resourceItem.tag = amounts[i];

            resources.add(resourceItem);
        }

        return resources;
    }

    private boolean isActive = false;
    private int selectedPosition = -1;

    private void loadResources() {
        // Four columns lay the subjects out as a grid of tiles.
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // use a grid layout manager
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));

        List<AmountItem> subjectItemList = buildResourceList(getApplicationContext());

        // specify an adapter
        adapter = new SubjectAdapter2(getApplicationContext(), subjectItemList);
        recyclerView.setAdapter(adapter);
        adapter.setClickListener(new SubjectAdapter2.SubjectClickListener() {
            @Override
            public void onSubjectClick(View view, AmountItem resourceItem, int position) {
                Intent myIntent = new Intent(getBaseContext(), StudentResourcesChapter.class);

                Log.i("p - position : ", String.valueOf(position));
                myIntent.putExtra("position", position);
                startActivity(myIntent);

                finish();
            }
        });
    }

    /**
     * Draws the system bar backgrounds, drops the translucent status flag and paints the bar
     * transparent so content shows beneath it; called before setContentView in onCreate.
     */
    private void setupStatusBar(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    @Override
    public void onBackPressed() {
        Intent myIntent;

        myIntent = new Intent(getBaseContext(), MenuFrontPage.class);

        startActivity(myIntent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window flags are applied before the layout is inflated.
        setupStatusBar(StudentResources.this);
        setContentView (R.layout.activity_student_resources);

        PrefKeys.applyFontRecursively(StudentResources.this, getWindow().getDecorView().getRootView());

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        prefs = getSharedPreferences("androidx.multidex", Context.MODE_PRIVATE);
        themeColor = prefs.getString(PrefKeys.getMenuBackground(), "pink");

        // The login id falls back to "0"; id "42" zeroes the key "42_Resources".
        final String studentId = prefs.getString(PrefKeys.getLoginPid(), "0");
        SharedPreferences.Editor prefsEditor = prefs.edit();
        // Resets the "<studentId>_Resources" counter each time the screen opens.
        prefsEditor.putInt(studentId + "_Resources", 0).apply();

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        TextView tv = (TextView) findViewById(R.id.toolbar_title);
        tv.setText("Resources");

        FontManager.applyDefaultTypeface(StudentResources.this, tv);

        ImageView changingImage = (ImageView) findViewById(R.id.top_image);

        backButton = (ImageView) findViewById(R.id.button_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent myIntent = new Intent(getBaseContext(), MenuFrontPage.class);
                startActivity(myIntent);
                finish();
            }
        });

        // Runs after setContentView because it looks up the RecyclerView.
        loadResources();
    }
}
