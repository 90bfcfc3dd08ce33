/*
 * Shows the logged-in student's circulars as a horizontal, center-snapping carousel, after
 * securing the window and making the status bar transparent. onCreate must load the preferences
 * before loadCircularList runs, because the list query uses the login id read from them. Each row
 * from the circular query becomes a SearchFilter that also carries a color cycled from a fixed
 * palette, and the adapter renders that list. Back goes to the front menu, and returning from the
 * background sends the user to the PIN screen instead.
 */
package com.lormevo.components.activity.student;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevo.components.R;
import com.lormevo.components.adapters.CircularAdapter2;
import com.lormevo.components.activity.menu.MenuFrontPage;
import com.lormevo.components.activity.verification.VerificationPin;
import com.lormevo.components.utils.PrefKeys;
import com.lormevo.components.database.CircularDao;
import com.lormevo.components.utils2.SessionManager;
import com.lormevo.components.model.SearchFilter;
import com.lormevo.components.snap.CenterSnapHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class StudentCircular extends AppCompatActivity {

    LinearLayout backButton;
    ImageView topImage;
    SharedPreferences preferences;

    public String theme = null;

    Toolbar toolbar;

    private static Random random = new Random();

    RelativeLayout parentLayout;

    /**
     * Builds the carousel from the database. It reads the login id (default "0"), queries
     * circulars for it, copies cursor columns 6 to 10 into SearchFilter fields by position, then
     * attaches the adapter and snap helper. preferences must already be set, or the first read
     * throws a NullPointerException.
     */
    private void loadCircularList() {

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        List<SearchFilter> searchFilters = new ArrayList<>();
        getApplicationContext().getResources().obtainTypedArray(R.array.menu_images).recycle();
        getApplicationContext().getResources().getStringArray(R.array.menu_images_name);
        getApplicationContext().getResources().getStringArray(R.array.general_date);
        // Each entry is "#" followed by the hex of the packed color int, giving seven color
        // strings in a fixed order.
        String[] imageColors = {
                "#" +Integer.toHexString(getApplicationContext().getResources().getColor(R.color.colorRedMedium)),
                "#" +Integer.toHexString(getApplicationContext().getResources().getColor(R.color.colorOrangeMedium)),
                "#" +Integer.toHexString(getApplicationContext().getResources().getColor(R.color.purple_800)),
                "#" +Integer.toHexString(getApplicationContext().getResources().getColor(R.color.yellow_500)),
                "#" +Integer.toHexString(getApplicationContext().getResources().getColor(R.color.colorBlueMedium)),
                "#" +Integer.toHexString(getApplicationContext().getResources().getColor(R.color.green_A700)),
                "#" +Integer.toHexString(getApplicationContext().getResources().getColor(R.color.indigo_A200))
        };
        String idPk = preferences.getString(PrefKeys.getLoginPid(), "0");

        Cursor cursorResult = (new CircularDao(this)).queryByStudent(idPk);

        // Colors are handed out in turn and wrap after the seventh: rows 1 to 7 get palette
        // entries 0 to 6, and row 8 gets entry 0 again.
        int colorPosition = 0;
        while (cursorResult.moveToNext()) {

            String image_description_here = imageColors[colorPosition];

            if (++colorPosition == 7) {
                colorPosition = 0;
            }

            SearchFilter searchFilter = new SearchFilter();
            searchFilter.label = cursorResult.getString(6);
            searchFilter.value = cursorResult.getString(7);
            searchFilter.code = cursorResult.getString(9);
            searchFilter.description = cursorResult.getString(10);
            searchFilter.hint = image_description_here;
            searchFilter.note = cursorResult.getString(8);
            searchFilters.add(searchFilter);
        }
        // Closed once all rows are copied, since the adapter receives only the list, not the
        // cursor.
        cursorResult.close();

        CircularAdapter2 homeBoardAdapter =
                new CircularAdapter2(this, searchFilters, R.layout.item_circular);
        recyclerView.setAdapter(homeBoardAdapter);

        // Clears any fling listener already on the RecyclerView before the snap helper attaches.
        recyclerView.setOnFlingListener(null);

        CenterSnapHelper snapHelper = new CenterSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * Sets or clears only the given bits in the window's layout flags and writes the params back,
     * leaving other flags as they were. Example: with on false, flags &= ~FLAG_TRANSLUCENT_STATUS
     * removes just that bit.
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
        // Every finish from this screen plays a slide-right exit animation, including the ones
        // from back and onRestart.
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onBackPressed() {
        // Back opens the front menu as a new activity and closes this one, rather than popping the
        // back stack.
        Intent backIntent = new Intent(getBaseContext(), MenuFrontPage.class);
        startActivity(backIntent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window content out of screenshots and off non-secure displays.
        getWindow().setFlags(
        WindowManager.LayoutParams.FLAG_SECURE,
        WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_student_circular);

        SessionManager.requireLogin(getApplicationContext());

        PrefKeys.applyFontRecursively(this, getWindow().getDecorView().getRootView());

        // Only API 19 and 20 get a translucent status bar; from API 21 that flag is cleared below
        // and a transparent status bar color is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
            }
        }

        //make fully Android Transparent Status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Lets the layout draw behind the status bar while keeping the layout insets stable.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        // Preferences come from the private file named "androidx.multidex"; the theme defaults to
        // "pink" and the login id to "0" when absent.
        preferences = getSharedPreferences("androidx.multidex", Context.MODE_PRIVATE);
        theme = preferences.getString(PrefKeys.getMenuBackground(), "pink");
        String idPk = preferences.getString(PrefKeys.getLoginPid(), "0");

        // Resets an int stored under the login id plus "_Circular", e.g. "42_Circular", to 0 each
        // time this screen is created.
        preferences.edit().putInt(idPk + "_Circular", 0).apply();

        toolbar = findViewById(R.id.toolbar);
TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(R.string.circular_toolbar_title);

        topImage = findViewById(R.id.top_image);
        topImage.setImageResource(R.drawable.menu_guru_circular);

        parentLayout = (RelativeLayout)findViewById(R.id.circular_parent);
        // The zoom_enter animation is attached to the root layout and started at once, so the
        // screen zooms in as it opens.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.zoom_enter);
        parentLayout.setAnimation(animation);
        parentLayout.animate();
        animation.start();

        backButton = findViewById(R.id.button_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent backIntent = new Intent(getBaseContext(), MenuFrontPage.class);
                startActivity(backIntent);
                finish();
            }
        });

        // Runs last, after preferences are loaded, because it reads the login id from them.
        loadCircularList();
    }

    @Override
    protected void onRestart() {
        // Any return from the background replaces this screen with the PIN verification screen, so
        // the list is not shown again without passing it.
        super.onRestart();

        startActivity(new Intent(getApplicationContext(), VerificationPin.class));

        finish();
    }
}
