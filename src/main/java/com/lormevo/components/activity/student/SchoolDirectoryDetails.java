/*
 * Shows a swipeable set of contact pages, one per entry in the parallel office arrays, with a row
 * of dots marking the current page. onCreate sets the layout, window flags, fonts and the theme
 * preference, then calls initViews, which wires DirectoryPagerAdapter and the page listener to the
 * ViewPager. The adapter builds each page from the arrays at that position, and the listener
 * redraws the dots on every page change. Back opens MenuFrontPage, and returning to this screen
 * from the background sends the user to VerificationPin.
 */
package com.lormevo.components.activity.student;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.transition.Explode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lormevo.components.R;
import com.lormevo.components.activity.menu.MenuFrontPage;
import com.lormevo.components.activity.verification.VerificationPin;
import com.lormevo.components.utils.PrefKeys;

public class SchoolDirectoryDetails extends AppCompatActivity {

    private ViewPager viewPager;
    private DirectoryPagerAdapter adapter;
    private Button gotItButton;
    SharedPreferences preferences;
    public String themeColor = null;


    // School directory data for each page
    private String[] officeNames = {"School Office","Fee Department","Principal","Transport"};
    /**
     * These arrays are read in parallel by position, and their length must match officeNames.
     * getCount returns officeNames.length, so a shorter array throws
     * ArrayIndexOutOfBoundsException when its page is built.
     */
    private String[] officePhones = {"01234 - 567890","01234 - 567890","01234 - 567890","01234 - 567890"};
    private String[] mobileNumbers = {"9000000000","9000000000","9000000000","9000000000"};
    private String[] emailAddresses = {"office@school.example","office@school.example","office@school.example","office@school.example"};
    private String[] officeTimings = {"09:30am - 04:30pm","09:30am - 04:30pm","09:30am - 04:30pm","09:30am - 04:30pm"};


    /**
     * This must run after setContentView, because every view here is looked up by id. The
     * indicator for page 0 is drawn directly, since the listener added below reports only later
     * selections.
     */
    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        gotItButton = (Button) findViewById(R.id.btn_got_it);

        updateDots(0);

        // The adapter reads the arrays through the enclosing activity, so it is created only after
        // the field initializers have run.
        adapter = new DirectoryPagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(pageChangeListener);

        // Set the onClickListener for the Got It button
        gotItButton.setVisibility(View.GONE);
        gotItButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Rebuilds the whole indicator on each call. It removes the old dots, adds one grey dot per
     * office, then retints the current page's dot with grey_10. For example, with 4 offices and
     * currentPage 2, four dots are drawn and the third is highlighted.
     */
    private void updateDots(int currentPage) {
        LinearLayout dotsLayout = (LinearLayout) findViewById(R.id.layoutDots);
        ImageView[] dots = new ImageView[officeNames.length];

        dotsLayout.removeAllViews();

        for (int i = 0; i < dots.length; i++) {
            dots[i] = new ImageView(this);

            // LayoutParams take raw pixels, so the 15 by 15 dot and its 10 pixel margins look
            // smaller on denser screens.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(15, 15));
            params.setMargins(10, 10, 10, 10);
            dots[i].setLayoutParams(params);

            dots[i].setImageResource(R.drawable.shape_circle);
            dots[i].setColorFilter(getResources().getColor(R.color.overlay_dark_30), PorterDuff.Mode.SRC_IN);

            dotsLayout.addView(dots[i]);
        }

        // The length check avoids indexing an empty array when officeNames has no entries.
        // currentPage must still lie between 0 and length minus 1.
        if (dots.length > 0) {
            dots[currentPage].setImageResource(R.drawable.shape_circle);
            dots[currentPage].setColorFilter(getResources().getColor(R.color.grey_10), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Only page selection matters here, so both scroll callbacks are left empty.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            updateDots(position);

            // The button stays hidden on every page
            if (position == officeNames.length - 1) {
                gotItButton.setVisibility(View.GONE);
            } else {
                gotItButton.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    /**
     * Page adapter for the ViewPager
     */
    public class DirectoryPagerAdapter extends PagerAdapter {

        private LayoutInflater inflater;

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The inflater is fetched again for every page, and this field holds the one from the
            // latest call.
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // attachToRoot is false because the view is added to the container explicitly below.
            // That lets this method return the view itself as the page key.
            View view = inflater.inflate(R.layout.item_school_directory, container, false);

            // Set the data based on position
            TextView txtOffice = (TextView) view.findViewById(R.id.txt_office);
            TextView txtMobile = (TextView) view.findViewById(R.id.txt_mobile);
            TextView txtEmail = (TextView) view.findViewById(R.id.txt_email);
            TextView txtTime = (TextView) view.findViewById(R.id.txt_time);
            TextView txtTitle = (TextView) view.findViewById(R.id.txt_title);



            // txt_office receives the office phone number, while the office name goes to
            // txt_title.
            txtOffice.setText(officePhones[position]);
            txtMobile.setText(mobileNumbers[position]);
            txtEmail.setText(emailAddresses[position]);
            txtTime.setText(officeTimings[position]);
            txtTitle.setText(officeNames[position]);

            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return officeNames.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // instantiateItem returns the page view as its key, so a plain identity comparison is
            // enough to match a view to its page.
            return view == obj;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // This removes the view added in instantiateItem. The pager calls it for pages that
            // leave its offscreen range and rebuilds them when they come back.
            container.removeView((View) object);
        }
    }
    /**
     * Every exit, including the Got It button and the back handler, goes through here and plays
     * the slide animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
    /**
     * Instead of the default back behaviour, this starts MenuFrontPage and then closes this
     * screen.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(getBaseContext(),MenuFrontPage.class));
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_school_directory_details);

        // Setup window exit transition
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Explode explode = new Explode();
                this.getWindow().setExitTransition(explode);
            }
        }

        // These flags let the layout extend under the status and navigation bars.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        // The fonts are applied after setContentView, so the views from the layout are already in
        // the tree.
        PrefKeys.applyFontRecursively(this, getWindow().getDecorView().getRootView());
        // Setup window exit transition
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Explode explode = new Explode();
                this.getWindow().setExitTransition(explode);
            }
        }
        preferences = this.getSharedPreferences(
                "androidx.multidex", Context.MODE_PRIVATE);

        // If the menu background key has never been saved, the default "pink" is used.
        themeColor = preferences.getString(PrefKeys.getMenuBackground(), "pink");

        initViews();
    }

    /**
     * Whenever the activity comes back from the stopped state, it opens the PIN screen and
     * finishes itself, so the user has to verify again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        Intent intent = new Intent(getApplicationContext(), VerificationPin.class);
        startActivity(intent);
        finish();
    }
}
