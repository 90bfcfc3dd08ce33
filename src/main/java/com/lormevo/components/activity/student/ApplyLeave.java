/*
 * Leave-status screen that shows a list of ten generated leave cards, each with fixed dates and a
 * one-letter caption. Tapping a card opens a modal bottom sheet. On creation it makes the status
 * bar transparent, loads the shared preferences, and sets the per-user "Apply Leave" counter to
 * zero. The back button, Back press and any restart of the activity all open MenuFrontPage and
 * finish this one.
 */
package com.lormevo.components.activity.student;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lormevo.components.R;
import com.lormevo.components.activity.menu.MenuFrontPage;
import com.lormevo.components.adapters.LeaveStatusAdapter;
import com.lormevo.components.utils.PrefKeys;
import com.lormevo.components.model.LinkItem;

import java.util.ArrayList;
import java.util.List;

public class ApplyLeave extends AppCompatActivity {

    private RecyclerView recyclerView;
    private LeaveStatusAdapter adapter;
    Toolbar toolbar;
    private FrameLayout bottomSheet;
    private BottomSheetBehavior bottomSheetBehavior;
    private BottomSheetDialog bottomSheetDialog;
    ImageView backButton;
    SharedPreferences prefs;
    public String themeColor = null;

    /**
     * Reads prefs, so it must run after onCreate has assigned that field.
     */
    private void setupRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // The captions cycle in order, so items 0 to 9 get R, B, O, R, B, O, R, B, O, R.
        String[] status = {"R","B","O"};
        List<LinkItem> links = new ArrayList<>();
        prefs.getString(PrefKeys.getLoginPid(), "144");
        int n = 0;
        for (int i = 0; i < 10; i++) {
            LinkItem link = new LinkItem();
            link.detail = "31-10-2020";
            link.link = "03-11-2020";
            link.caption = status[n];
            ++n;
            // Wrapping n back to 0 at 3 keeps the index inside the three-element status array.
            if(n==3)
                n=0;
            links.add(link);
        }
        adapter = new LeaveStatusAdapter(this,links, R.layout.item_leave_card);
        recyclerView.setAdapter(adapter);

        // Every click opens the same bottom_sheet_leave layout through showBottomSheet.
        adapter.setOnItemClickListener(new LeaveStatusAdapter.OnStatusClickListener() {
            @Override
            public void onItemClick(View view, LinkItem item, int pos) {
                showBottomSheet(item);
            }

        });
    }

    /**
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor to take effect, and
     * FLAG_TRANSLUCENT_STATUS is cleared so it does not override the transparent colour. The
     * layout flags let content extend under the status bar.
     */
    private void makeStatusBarTransparent(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * States 3 and 4 are BottomSheetBehavior's expanded and collapsed states. An expanded
     * in-layout sheet is collapsed before the modal dialog is shown.
     */
    private void showBottomSheet(LinkItem item) {
        if (bottomSheetBehavior.getState() == 3) {
            bottomSheetBehavior.setState(4);
        }
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_leave, null);
        View closeButton = view.findViewById(R.id.bt_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }
        });

        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(view);
        if (Build.VERSION.SDK_INT >= 21) {
            bottomSheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // After setContentView the inflated view sits inside the dialog's container. Clearing that
        // container's background lets the layout's own shape and corners show.
        View parent = (View) view.getParent();
        parent.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        bottomSheetDialog.show();
        // Clearing the field on dismiss drops the reference to the closed dialog; the next tap
        // creates a new one.
        bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                bottomSheetDialog = null;
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getBaseContext(), MenuFrontPage.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        makeStatusBarTransparent(this);
        setContentView(R.layout.activity_apply_leave);
        PrefKeys.applyFontRecursively(this, getWindow().getDecorView().getRootView());
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // The same "androidx.multidex" preferences file is read by the other screens, which share
        // the pid and counter keys.
        prefs = getSharedPreferences("androidx.multidex", MODE_PRIVATE);
        themeColor = prefs.getString(PrefKeys.getMenuBackground(), "pink");
        SharedPreferences preferences = prefs;
        // With no stored pid, "144" is used, so the reset key becomes "144_Apply Leave".
        String userId = preferences.getString(PrefKeys.getLoginPid(),"144");
        // The counter is reset on every open of this screen.
        prefs.edit().putInt( userId +"_Apply Leave", 0).apply();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        bottomSheet = (FrameLayout) findViewById(R.id.bottom_sheet);
        // BottomSheetBehavior.from throws IllegalArgumentException unless bottom_sheet is a
        // CoordinatorLayout child with a bottom-sheet behavior.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);

        TextView title = (TextView) findViewById(R.id.toolbar_title);
        title.setText(R.string.title_apply_leave);
        backButton = (ImageView) findViewById(R.id.button_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent homeIntent = new Intent(getBaseContext(), MenuFrontPage.class);
                startActivity(homeIntent);
                finish();
            }
        });
        setupRecyclerView();
    }

    /**
     * Coming back to this activity from the back stack redirects to the menu instead of showing
     * this screen again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        startActivity(new Intent(this.getApplicationContext(), MenuFrontPage.class));
        finish();
    }

}
