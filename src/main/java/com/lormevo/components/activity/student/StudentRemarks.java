/*
 * Clears the student's remarks badge, then builds the list once through loadRemarks, which reads
 * RemarkDao rows for the login pid into RemarkItem objects for RemarksAdapter. The window is
 * marked secure before content is set, and every finish, whether from Back, the back button or
 * onRestart, uses the slide-out transition.
 */
package com.lormevo.components.activity.student;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevo.components.R;
import com.lormevo.components.activity.menu.MenuFrontPage;
import com.lormevo.components.activity.verification.VerificationPin;
import com.lormevo.components.adapters.RemarksAdapter;
import com.lormevo.components.database.RemarkDao;
import com.lormevo.components.model.RemarkItem;
import com.lormevo.components.utils.PrefKeys;
import com.lormevo.components.utils2.SessionManager;

import java.util.ArrayList;

/**
 * Lists the logged-in student's remarks from the local remarks table. Back opens the menu, and
 * returning from the background routes through VerificationPin.
 */
public class StudentRemarks extends AppCompatActivity {

    /**
     * Assigned in onCreate before loadRemarks runs; loadRemarks reads the pid from it, so calling
     * it earlier would hit a null field.
     */
    SharedPreferences prefs;
    LinearLayout backButton;
    private RecyclerView recyclerView;
    private RemarksAdapter adapter;

    /**
     * Each call builds a new list and a new adapter from the current table contents rather than
     * updating the old ones.
     */
    private void loadRemarks() {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        ArrayList<RemarkItem> list = new ArrayList<>();
        // Read again here rather than passed in; both reads use the default "0".
        String studentId = prefs.getString(PrefKeys.getLoginPid(), "0");
        Cursor cursor = new RemarkDao(this).getRemarks(studentId);
        // Columns as created by RemarkDao: 4 rMode, 5 rDate, 6 rMonth, 9 rContent.
        while (cursor.moveToNext()) {
            RemarkItem item = new RemarkItem();
            item.category = cursor.getString(4);
            item.date = cursor.getString(5);
            item.month = cursor.getString(6);
            // Only columns 4, 5, 6 and 9 are copied; the rest of each row is not shown.
            item.content = cursor.getString(9);
            list.add(item);
        }
        // Closed after the copy, since the list holds only strings.
        cursor.close();

        adapter = new RemarksAdapter(this, list);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(getBaseContext(), MenuFrontPage.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so remarks stay out of screenshots and recents.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_student_remarks);
        SessionManager.requireLogin(getApplicationContext());
        PrefKeys.applyFontRecursively(this, getWindow().getDecorView().getRootView());

        prefs = getSharedPreferences("androidx.multidex", Context.MODE_PRIVATE);
        // For pid "42" the key is "42_Remarks", the same key MenuFrontPage builds from its
        // "Remarks" tile label, so the badge shows 0 when the menu is next created.
        String studentId = prefs.getString(PrefKeys.getLoginPid(), "0");
        // Opening the screen resets the "<pid>_Remarks" counter.
        prefs.edit().putInt(studentId + "_Remarks", 0).apply();

        TextView title = findViewById(R.id.toolbar_title);
        title.setText(R.string.title_remarks);
        backButton = findViewById(R.id.button_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getBaseContext(), MenuFrontPage.class));
                finish();
            }
        });

        // Must follow the prefs assignment above.
        loadRemarks();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Every restart leads to the PIN screen, and finish removes this list so a fresh onCreate
        // rebuilds it if it is opened again.
        startActivity(new Intent(getApplicationContext(), VerificationPin.class));
        finish();
    }
}
