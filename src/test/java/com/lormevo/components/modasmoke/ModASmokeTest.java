package com.lormevo.components.modasmoke;

import android.content.Context;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.lormevo.components.activity.student.*;
import com.lormevo.components.activity.studentprofile.StudentProfile;
import com.lormevo.components.api.ApiClient;
import com.lormevo.components.api.StudentApi;
import com.lormevo.components.database.*;
import com.lormevo.components.model.*;
import com.lormevo.stub.SchoolServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ModASmokeTest {
    static SchoolServer server;
    @BeforeClass public static void up() throws Exception { server = SchoolServer.start(0); System.setProperty("school.server", server.url()); }
    @AfterClass public static void down() { server.stop(); System.clearProperty("school.server"); }

    void fill(int sid, int grade) throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        c.getSharedPreferences("androidx.multidex", 0).edit().putString("login_pid", "" + sid).putString("login_name", "X").commit();
        android.preference.PreferenceManager.getDefaultSharedPreferences(c).edit().putBoolean("logged_in_status", true).commit();
        StudentApi api = ApiClient.getClient().create(StudentApi.class);
        for (StudentProfile2 p : api.getProfile(sid, "father", "1234", "9876543210", "1.0", "mvmhss").execute().body().getResponseDetails())
            System.out.println("insert student " + new StudentDao(c).insertStudent(p));
        for (Attendance a : api.getAttendance(sid, grade, "father", "1234", "9876543210", "mvmhss").execute().body().getAttendances())
            new AttendanceDao(c).insertAttendance(a);
        for (CalendarEvent e : api.getCalendar(sid, grade, "father", "1234", "9876543210", "mvmhss").execute().body().getEvents())
            new CalendarDao(c).insertEvent(e);
    }
    static void dump(View v, String ind) {
        String t = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(ind + v.getClass().getSimpleName() + t);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }
    void run(Class<? extends Activity> cls) {
        try { run0(cls); } catch (Throwable t) { System.out.println("=== FAIL " + cls.getSimpleName()); t.printStackTrace(System.out); }
    }
    void run0(Class<? extends Activity> cls) {
        Activity a = Robolectric.buildActivity(cls).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("=== " + cls.getSimpleName());
        dump(a.getWindow().getDecorView(), "");
    }
    @Test public void all() throws Exception {
        fill(101, 5);
        run(StudentProfile.class);
        run(StudentEscort.class);
        run(StudentHealth.class);
        run(StudentAttendance.class);
        run(StudentAttendanceGraph.class);
        run(StudentMonthlyCalendar.class);
        run(StudentYearlyCalendar.class);
        run(StudentCalendar.class);
        run(StudentTimeTable.class);
        run(TimeTable.class);
    }
}
