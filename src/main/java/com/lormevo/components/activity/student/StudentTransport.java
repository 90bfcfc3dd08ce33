/*
 * Shows a student's transport details as three swipeable pages (route, driver, attender) under a
 * row of three icon buttons that stay in step with the pager. onCreate reads the stored menu color
 * name from the "androidx.multidex" preferences and maps it to a rounded highlight drawable. Each
 * button tap or page change first returns all three buttons to the unselected state through
 * resetButtons, then highlights the matching button with that drawable and a white tint. Taps move
 * the pager through selectPage, and the pager's listener repaints the buttons, so a swipe and a
 * tap end with the same look. System back, the back button and a restart all open MenuFrontPage
 * and finish this activity.
 */
package com.lormevo.components.activity.student;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.lormevo.components.R;
import com.lormevo.components.adapters.FragmentTitledPagerAdapter;
import com.lormevo.components.activity.menu.MenuFrontPage;
import com.lormevo.components.utils.PrefKeys;
import com.lormevo.components.fragments.TransportAttenderFragment;
import com.lormevo.components.fragments.TransportDriverFragment;
import com.lormevo.components.fragments.TransportRouteFragment;
import com.lormevo.components.utils2.SessionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StudentTransport extends AppCompatActivity {

    /**
     * Holds drawable resource ids that onCreate fills in. Slots 0 to 7 are highlight backgrounds
     * picked by the color index, and slot 8 is the transparent background for unselected buttons.
     * The array is static, so every instance shares it, and it must be filled before resetButtons
     * or any highlight reads it.
     */
    public static int[] backgroundDrawables = new int[9];
    /**
     * The position of the stored menu color name in this array is the index used into
     * backgroundDrawables; for example "blue" at position 1 picks round_image_blue.
     */
    public static String[] colorNames = new String[]{"red", "blue", "pink", "orange", "grey", "purple", "brown", "yellow"};
    ImageView backButton;
    ImageView busButton;
    ImageView driverButton;
    ImageView attenderButton;
    Toolbar toolbar;
    SharedPreferences preferences;
    private ViewPager viewPager;
    /**
     * The menu color name read in onCreate, or "pink" when none is stored.
     */
    public String selectedColor = null;

    /**
     * Builds the pager adapter from three fragments, and each fragment gets the same list in its
     * arguments under its own key. The order in which the fragments are added fixes the page
     * indices used elsewhere: ROUTE is 0, DRIVER is 1 and ATTENDER is 2.
     */
    private void setupViewPager(ViewPager viewPager) {
        FragmentTitledPagerAdapter fragmentTitledPagerAdapter = new FragmentTitledPagerAdapter(getSupportFragmentManager());
        String studentPid = preferences.getString(PrefKeys.getLoginPid(), "0");
        ArrayList<Parcelable> transportValuesList = new ArrayList<>();
        TransportRouteFragment transportRouteFragment = new TransportRouteFragment();
        Bundle budBundle = new Bundle();
        budBundle.putParcelableArrayList("valuesRoute", transportValuesList);
        transportRouteFragment.setArguments(budBundle);
        TransportAttenderFragment transportAttenderFragment = new TransportAttenderFragment();
        Bundle attenderBundle = new Bundle();
        attenderBundle.putParcelableArrayList("valuesAttender", transportValuesList);
        transportAttenderFragment.setArguments(attenderBundle);
        TransportDriverFragment transportDriverFragment = new TransportDriverFragment();
        Bundle busDriverBundle = new Bundle();
        busDriverBundle.putParcelableArrayList("valuesDriver", transportValuesList);
        transportDriverFragment.setArguments(busDriverBundle);
        // Adding DRIVER before ATTENDER makes driver page 1 and attender page 2, which is what the
        // selectPage calls and onPageSelected expect.
        fragmentTitledPagerAdapter.addFragment(transportRouteFragment, "ROUTE");
        fragmentTitledPagerAdapter.addFragment(transportDriverFragment, "DRIVER");
        fragmentTitledPagerAdapter.addFragment(transportAttenderFragment, "ATTENDER");
        viewPager.setAdapter(fragmentTitledPagerAdapter);
    }

    /**
     * Puts all three buttons back into the unselected state, with the transparent background from
     * slot 8 and the tint from getThemeColor. Callers highlight one button right after this call,
     * so only one button is ever left highlighted.
     */
    private void resetButtons(int color) {
        busButton.setBackgroundResource(backgroundDrawables[8]);
        driverButton.setBackgroundResource(backgroundDrawables[8]);
        attenderButton.setBackgroundResource(backgroundDrawables[8]);
        busButton.setColorFilter(getThemeColor());
        driverButton.setColorFilter(getThemeColor());
        attenderButton.setColorFilter(getThemeColor());
    }

    /**
     * Reads the toolbar color int from the same preferences file that onCreate uses, and falls
     * back to colorPrimary when no value is stored. It opens the preferences again on each call,
     * and resetButtons makes three calls.
     */
    public int getThemeColor() {
        SharedPreferences sharedPreferences = getSharedPreferences("androidx.multidex", MODE_PRIVATE);
        return sharedPreferences.getInt(PrefKeys.getToolbarColor(), getResources().getColor(R.color.colorPrimary));
    }

    /**
     * Only moves the pager. When the page actually changes, onPageSelected repeats the
     * highlighting that the tapped button has already applied.
     */
    public void selectPage(int pageIndex) {
        viewPager.setCurrentItem(pageIndex);
    }

    /**
     * Back opens MenuFrontPage as a new activity and closes this one, instead of returning to
     * whatever was below it on the stack.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getBaseContext(), MenuFrontPage.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_transport);
        SessionManager.requireLogin(getApplicationContext());
        PrefKeys.applyFontRecursively(this, getWindow().getDecorView().getRootView());
        PrefKeys.applyFontRecursively(this, this.getWindow().getDecorView().getRootView());
        // These slots must be filled before the resetButtons call further down, because that call
        // reads slot 8.
        backgroundDrawables[0] = R.drawable.round_image_red;
        backgroundDrawables[1] = R.drawable.round_image_blue;
        backgroundDrawables[2] = R.drawable.round_image_pink;
        backgroundDrawables[3] = R.drawable.round_image_orange;
        backgroundDrawables[4] = R.drawable.round_image_grey;
        backgroundDrawables[5] = R.drawable.round_image_purple;
        backgroundDrawables[6] = R.drawable.round_image_default;
        backgroundDrawables[7] = R.drawable.round_image_green;
        backgroundDrawables[8] = R.drawable.round_image_background_transparent;

        toolbar = findViewById(R.id.toolbar);
        preferences = this.getSharedPreferences("androidx.multidex", MODE_PRIVATE);
        // Example: a stored "orange" gives index 3 in colorNames, which selects round_image_orange
        // as the highlight. The stored name must be one of colorNames for the index to land inside
        // the array.
        selectedColor = preferences.getString(PrefKeys.getMenuBackground(), "pink");
        List<String> colorsList = Arrays.asList(colorNames);
        int colorPosition = colorsList.indexOf(selectedColor);
        // Copied into a final local so that the anonymous listeners below can capture it.
        final int colorIndex = colorPosition;
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(R.string.title_transport);
        backButton = findViewById(R.id.button_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(getBaseContext(), MenuFrontPage.class);
                startActivity(myIntent);
                finish();
            }
        });
        busButton = findViewById(R.id.transport_bus);
        driverButton = findViewById(R.id.transport_driver);
        attenderButton = findViewById(R.id.transport_attender);
        // The route button starts out highlighted because the pager opens on page 0.
        resetButtons(colorIndex);
        busButton.setBackgroundResource(backgroundDrawables[colorIndex]);
        busButton.setColorFilter(Color.WHITE);
        viewPager = findViewById(R.id.transport_view_pager);
        setupViewPager(viewPager);
        busButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetButtons(colorIndex);
                busButton.setBackgroundResource(backgroundDrawables[colorIndex]);
                busButton.setColorFilter(Color.WHITE);
                selectPage(0);
            }
        });
        attenderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetButtons(colorIndex);
                attenderButton.setBackgroundResource(backgroundDrawables[colorIndex]);
                attenderButton.setColorFilter(Color.WHITE);
                selectPage(2);
            }
        });
        driverButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetButtons(colorIndex);
                driverButton.setBackgroundResource(backgroundDrawables[colorIndex]);
                driverButton.setColorFilter(Color.WHITE);
                selectPage(1);
            }
        });

        // Keeps the buttons in step with swipes; of the three callbacks, only onPageSelected does
        // any work.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                resetButtons(colorIndex);
                // Any index other than 0 or 1 highlights the attender button; with three pages,
                // that is page 2.
                if (i == 0) {
                    busButton.setBackgroundResource(backgroundDrawables[colorIndex]);
                    busButton.setColorFilter(Color.WHITE);
                } else if (i == 1) {
                    driverButton.setBackgroundResource(backgroundDrawables[colorIndex]);
                    driverButton.setColorFilter(Color.WHITE);
                } else {
                    attenderButton.setBackgroundResource(backgroundDrawables[colorIndex]);
                    attenderButton.setColorFilter(Color.WHITE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

    }

    /**
     * Coming back to this activity after it was stopped sends the user to MenuFrontPage and closes
     * this screen, instead of showing it again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        Intent intent = new Intent(getApplicationContext(), MenuFrontPage.class);
        startActivity(intent);
        finish();
    }
}
