/*
 * Fills the header from the stored login values and builds a three-column grid of tiles from
 * MockDataProvider, each badge read once at creation from the per-student counter in the
 * preferences file. A tap passes the tile label to openModule, which resolves server-fed labels by
 * their position in SERVER_MODULES and the rest through a fixed switch. Every tile route except
 * the lesson plan goes through open, which finishes this screen. The change-PIN, switch-student
 * and logout buttons likewise leave this screen.
 */
package com.lormevo.components.activity.menu;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevo.components.R;
import com.lormevo.components.activity.dashboard.Dashboard;
import com.lormevo.components.activity.dashboard.DashboardList;
import com.lormevo.components.activity.dashboard.DashboardTodayEvents;
import com.lormevo.components.activity.dashboard.DashboardTodayMessage;
import com.lormevo.components.activity.student.ApplyLeave;
import com.lormevo.components.activity.student.Circular;
import com.lormevo.components.activity.student.Homework;
import com.lormevo.components.activity.student.NotificationPanel;
import com.lormevo.components.activity.student.SchoolDirectoryDetails;
import com.lormevo.components.activity.student.Siblings;
import com.lormevo.components.activity.student.StudentApplyLeave;
import com.lormevo.components.activity.student.StudentCircularVoiceList;
import com.lormevo.components.activity.student.StudentPdfViewer;
import com.lormevo.components.activity.student.StudentCalendar;
import com.lormevo.components.activity.student.StudentCommunication;
import com.lormevo.components.activity.student.StudentCommunicationInbox;
import com.lormevo.components.activity.student.StudentGalleryVideos;
import com.lormevo.components.activity.student.StudentResources;
import com.lormevo.components.activity.student.StudentTimeTable;
import com.lormevo.components.activity.student.StudentTransport;
import com.lormevo.components.activity.verification.VerificationPinChange;
import com.lormevo.components.adapters.ModuleAdapter;
import com.lormevo.components.data.MockDataProvider;
import com.lormevo.components.database.UserDao;
import com.lormevo.components.model.DrawableItem;
import com.lormevo.components.utils.PrefKeys;
import com.lormevo.components.utils2.SessionManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Home screen: the signed-in student's name and class and a grid of module tiles. A tile of a
 * module the server feeds opens NotificationPanel with its module_id, whose loader fetches and
 * stores the data and opens the module; the other tiles open their screens directly. Each badge
 * is the counter "<student id>_<label>" that the push service raises and the module resets.
 */
public class MenuFrontPage extends AppCompatActivity {

    /**
     * Server-fed modules, in NotificationPanel's module_id order (0 Profile to 14 Directory).
     */
    public static final List<String> SERVER_MODULES = Arrays.asList("Profile", "Circular", "Homework",
            "Classwork", "Remarks", "Calendar", "Attendance", "Report Card", "Fees", "Achievements",
            "Escort", "Transport", "Health", "School News", "Directory");

    /**
     * Set in onCreate and read again in openModule for the login role, so it is always assigned
     * before a tile can be tapped.
     */
    SharedPreferences prefs;
    RecyclerView recyclerView;
    ModuleAdapter adapter;
    /**
     * Login pid, or "0" when none is stored; it prefixes every badge key and is sent to
     * NotificationPanel as reg_id.
     */
    String studentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_front_page);
        // The login check runs before any stored login value is read below.
        SessionManager.requireLogin(getApplicationContext());
        PrefKeys.applyFontRecursively(this, getWindow().getDecorView().getRootView());

        // Same preferences file the student screens read the login pid from; StudentRemarks writes
        // its counter reset here.
        prefs = getSharedPreferences("androidx.multidex", MODE_PRIVATE);
        studentId = prefs.getString(PrefKeys.getLoginPid(), "0");

        ((TextView) findViewById(R.id.menu_student_name)).setText(prefs.getString(PrefKeys.getLoginName(), ""));
        ((TextView) findViewById(R.id.menu_student_class)).setText(
                prefs.getString(PrefKeys.getLoginGradeName(), "") + " - " + prefs.getString(PrefKeys.getLoginSecName(), ""));

        List<DrawableItem> items = MockDataProvider.getMenuGroups(this);
        HashMap<String, String> counts = new HashMap<>();
        // Badges are read only here, so a counter changed while this screen is open shows after
        // the next creation. A missing key reads as 0: student "42" with no "42_Remarks" entry
        // gets "0".
        for (DrawableItem item : items) {
            counts.put(item.label, String.valueOf(prefs.getInt(studentId + "_" + item.label, 0)));
        }

        recyclerView = findViewById(R.id.menu_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new ModuleAdapter(this, items, "menu", R.layout.item_menu_module, counts);
        // Only the label of the tapped item is used; the position argument is ignored.
        adapter.setItemClickListener(new ModuleAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View v, DrawableItem obj, int position) {
                openModule(obj.label);
            }
        });
        recyclerView.setAdapter(adapter);

        findViewById(R.id.menu_change_pin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(new Intent(getBaseContext(), VerificationPinChange.class));
            }
        });

        // Switching the student is offered only when more than one student is active here.
        Button switchButton = findViewById(R.id.menu_switch_student);
        // The cursor is used only for its row count and is closed at once; zero or one active user
        // hides the button, and GONE frees its space.
        Cursor activeUsers = new UserDao(this).getActiveUsers();
        switchButton.setVisibility(activeUsers.getCount() > 1 ? View.VISIBLE : View.GONE);
        activeUsers.close();
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(new Intent(getBaseContext(), Siblings.class));
            }
        });

        findViewById(R.id.menu_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish follows logout so the home screen is not left on the back stack.
                SessionManager.logout(MenuFrontPage.this, false, "0", "");
                finish();
            }
        });
    }

    /**
     * Opens the screen of a tile by its label.
     */
    void openModule(String label) {
        // indexOf matches exactly and case-sensitively and gives -1 for any other label, e.g.
        // "Homework" gives 2 and "Daily Homework" gives -1. The list order is the id contract, so
        // inserting a name in the middle shifts every later module_id.
        int moduleId = SERVER_MODULES.indexOf(label);
        if (moduleId >= 0) {
            Intent intent = new Intent(getBaseContext(), NotificationPanel.class);
            intent.putExtra("reg_id", studentId);
            // module_id travels as a String such as "2", not as an int extra.
            intent.putExtra("module_id", String.valueOf(moduleId));
            intent.putExtra("module_name", label);
            // Role defaults to "Student" when none is stored.
            intent.putExtra("user_role", prefs.getString(PrefKeys.getLoginRole(), "Student"));
            open(intent);
            // The return keeps the server route from falling into the switch below.
            return;
        }
        Class<?> target;
        // A String switch throws NullPointerException on null, so label must be non-null here even
        // though indexOf above accepts null.
        switch (label) {
            case "Timetable": target = StudentTimeTable.class; break;
            case "Apply Leave": target = StudentApplyLeave.class; break;
            case "Leave Status": target = ApplyLeave.class; break;
            case "Communication": target = StudentCommunication.class; break;
            case "Inbox": target = StudentCommunicationInbox.class; break;
            case "Resources": target = StudentResources.class; break;
            case "Video Gallery": target = StudentGalleryVideos.class; break;
            case "Bus Info": target = StudentTransport.class; break;
            case "Daily Homework": target = Homework.class; break;
            case "School Calendar": target = StudentCalendar.class; break;
            case "Circular List": target = Circular.class; break;
            case "Voice Circulars": target = StudentCircularVoiceList.class; break;
            case "Directory Cards": target = SchoolDirectoryDetails.class; break;
            case "Today Events": target = DashboardTodayEvents.class; break;
            case "Today Message": target = DashboardTodayMessage.class; break;
            case "Dashboard": target = Dashboard.class; break;
            case "Dashboard List": target = DashboardList.class; break;
            case "Lesson Plan":
                // the PDF screen has no way home of its own: Back returns here
                startActivity(new Intent(getBaseContext(), StudentPdfViewer.class));
                return;
            // Unknown labels do nothing and this screen stays open.
            default: return;
        }
        // Every switch case that sets target reaches here and replaces this screen.
        open(new Intent(getBaseContext(), target));
    }

    /**
     * Modules come back here by starting a new home screen, so this one is finished.
     */
    void open(Intent intent) {
        // Shared by the tile, change-PIN and switch-student routes; logout finishes without it.
        startActivity(intent);
        finish();
    }
}
