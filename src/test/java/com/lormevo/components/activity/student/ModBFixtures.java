/*
 * Static helpers for the module screen tests: write the sign-in state straight into preferences,
 * open a module the way the home tile does, format day offsets, drain the main looper, lay a list
 * out to reach a row, and read back downloads, text and the next started activity. openModule
 * reads the login pid that signIn or TestSession.signIn stored, so one of those must run first.
 */
package com.lormevo.components.activity.student;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevo.components.TestSession;
import com.lormevo.components.utils.PrefKeys;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.robolectric.Shadows.shadowOf;

/** Small helpers for the module screen tests (circulars ... directory, fees, report card, transport, achievements). */
final class ModBFixtures {
    private ModBFixtures() {}

    static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    /** The signed-in state the login path leaves: DSP session flag and the MX login_pid. */
    static void signIn(String pid) {
        // commit writes synchronously, so a screen built right after this already sees both the
        // flag and the pid.
        PreferenceManager.getDefaultSharedPreferences(ctx()).edit().putBoolean("logged_in_status", true).commit();
        ctx().getSharedPreferences("androidx.multidex", Context.MODE_PRIVATE).edit()
                .putString(PrefKeys.getLoginPid(), pid).commit();
    }

    /** Signed-in student's module: the home tile's intent to NotificationPanel, whose loader opens the screen. */
    static <T extends Activity> T openModule(int moduleId, String label, Class<T> screen) {
        String pid = ctx().getSharedPreferences("androidx.multidex", Context.MODE_PRIVATE).getString(PrefKeys.getLoginPid(), "0");
        Intent intent = new Intent(ctx(), NotificationPanel.class).putExtra("reg_id", pid).putExtra("user_role", "Student")
                .putExtra("module_id", String.valueOf(moduleId)).putExtra("module_name", label);
        // Setting the panel up is what makes its loader start the screen, so the waitForStarted
        // call on the next line needs this step first.
        Robolectric.buildActivity(NotificationPanel.class, intent).setup();
        // The screen is built from the intent that TestSession.waitForStarted returns, so it
        // receives the same extras the panel sent.
        return Robolectric.buildActivity(screen, TestSession.waitForStarted(screen)).setup().get();
    }

    /**
     * Moves today by offset days; Locale.US keeps month and day names in English, so day(-1,
     * "dd-MM-yyyy") is yesterday in that form.
     */
    static String day(int offset, String pattern) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        return new SimpleDateFormat(pattern, Locale.US).format(c.getTime());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out and returns the row view at position. */
    static View row(RecyclerView rv, int position) {
        // The fixed 1080 by 4000 pixel size makes the list bind its rows; a position that does not
        // fit in that height has no holder, and the next line then throws NullPointerException.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Uri of the one download the DownloadManager got, or null. */
    static String lastDownload() {
        ShadowDownloadManager dm = shadowOf((DownloadManager) ctx().getSystemService(Context.DOWNLOAD_SERVICE));
        // Returns the uri of the lowest request id from 0 to 19, or null when none of those ids
        // has a request.
        for (long id = 0; id < 20; id++) {
            DownloadManager.Request r = dm.getRequest(id);
            if (r != null) return ((ShadowDownloadManager.ShadowRequest) org.robolectric.shadow.api.Shadow.extract(r)).getUri().toString();
        }
        return null;
    }

    static String text(View v, int id) {
        return ((android.widget.TextView) v.findViewById(id)).getText().toString();
    }

    static String nextStarted(Activity a) {
        android.content.Intent i = shadowOf(a).getNextStartedActivity();
        // The short class name drops the package prefix, as in ".activity.menu.MenuFrontPage".
        return i == null || i.getComponent() == null ? null : i.getComponent().getShortClassName();
    }
}
