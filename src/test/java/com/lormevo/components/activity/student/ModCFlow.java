package com.lormevo.components.activity.student;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevo.components.TestSession;
import com.lormevo.components.utils.PrefKeys;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** modC tests: open a server-fed module as the home screen's tile does (NotificationPanel with its module_id). */
final class ModCFlow {
    private ModCFlow() {
    }

    /** Signed-in student's module: the home tile's intent to NotificationPanel, whose loader opens the screen. */
    static <T extends Activity> T openModule(int moduleId, String label, Class<T> screen) {
        Context ctx = RuntimeEnvironment.getApplication();
        String pid = ctx.getSharedPreferences("androidx.multidex", Context.MODE_PRIVATE).getString(PrefKeys.getLoginPid(), "0");
        Intent intent = new Intent(ctx, NotificationPanel.class);
        intent.putExtra("reg_id", pid);
        intent.putExtra("module_id", String.valueOf(moduleId));
        intent.putExtra("module_name", label);
        intent.putExtra("user_role", "Student");
        Robolectric.buildActivity(NotificationPanel.class, intent).setup();
        return Robolectric.buildActivity(screen, TestSession.waitForStarted(screen)).setup().get();
    }

    /** Lays the list out and returns the row view at position. */
    static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Uri of the latest request the DownloadManager got, or null. */
    static String lastDownload() {
        android.app.DownloadManager dm = (android.app.DownloadManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.DOWNLOAD_SERVICE);
        String uri = null;
        for (long id = 0; id < 20; id++) {
            android.app.DownloadManager.Request r = org.robolectric.Shadows.shadowOf(dm).getRequest(id);
            if (r != null) uri = org.robolectric.Shadows.shadowOf(r).getUri().toString();
        }
        return uri;
    }

    static String text(Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((android.widget.TextView) v.findViewById(id)).getText().toString();
    }
}
