/*
 * Drives the app screen by screen under Robolectric. Each loop round builds the activity named by
 * the current intent, records its views and a PNG, then waits on the fake clock for the next
 * activity it starts. An optional push message, handled once after the first screen, replaces that
 * next intent with the notification's tap intent, or ends the run if there is none.
 */
package com.lormevo.components;

import android.app.Activity;
import android.content.Context;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lormevo.stub.SchoolServer;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import static org.robolectric.Shadows.shadowOf;

/**
 * Not a unit test (surefire's default includes skip the name): starts the manifest's MAIN/LAUNCHER activity under
 * Robolectric, then follows each screen it opens (up to -Dscreens=N, default 4), printing each screen's view tree
 * and writing target/screens/NN-Name.png. Without -Dschool.server it starts the stand-in server on a free port.
 * -Dpush="reg_id=101,module_id=6,..." hands the app's messaging service that data message after the first screen,
 * as the host would, and then follows a tap on the notification it posts.
 *   mvn -q test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false [-Dschool.server=http://127.0.0.1:8080/]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        if (intent == null) throw new AssertionError("no MAIN/LAUNCHER activity in the manifest");
        // Set before the first activity is built, so anything reading the property during setup
        // already sees the URL. Port 0 lets the server pick a free port.
        if (System.getProperty("school.server") == null) {
            System.setProperty("school.server", SchoolServer.start(0).url());
        }
        System.out.println("School server: " + System.getProperty("school.server"));
        // Integer.getInteger falls back to 4 when the property is absent or is not a number.
        int screens = Integer.getInteger("screens", 4);
        String push = System.getProperty("push");
        for (int n = 1; intent != null && n <= screens; n++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through create, start, resume and making it visible;
            // idling the looper then runs what those steps posted.
            Activity a = Robolectric.buildActivity(cls, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("Screen " + n + ": " + cls.getName() + " title=" + a.getTitle());
            dump(a.getWindow().getDecorView(), "  ");
            // Names sort in visit order: screen 3 of class X gives 03-X.png.
            System.out.println("Screenshot: " + render(a, String.format("%02d-%s", n, cls.getSimpleName())).getAbsolutePath());
            intent = null;
            // Each round advances the fake clock 100 ms (100 rounds make 10 s of app time) and
            // sleeps 20 ms of real time so background threads can deliver server answers. Only the
            // first activity started is followed.
            for (int i = 0; i < 100 && intent == null; i++) {   // up to 10 s for timers and server answers
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
                intent = shadowOf(a).getNextStartedActivity();
            }
            System.out.println(intent == null ? "No next screen." : "Next screen: " + intent.getComponent().getClassName());
            // This check comes after the wait, so the push intent overwrites any next screen
            // already found, and a null result ends the loop.
            if (push != null) {
                intent = deliver(ctx, push);
                push = null;
            }
        }
    }

    /** Hands the data message to the app's service, prints the notification it posts and returns its tap's intent. */
    private static Intent deliver(Context ctx, String pairs) throws Exception {
        RemoteMessage.Builder b = new RemoteMessage.Builder("school@fcm");
        // For example "reg_id=101,module_id=6" gives reg_id -> 101 and module_id -> 6. split("=",
        // 2) keeps any later '=' in the value, and a pair without '=' gets an empty value.
        for (String kv : pairs.split(",")) {
            String[] p = kv.split("=", 2);
            b.addData(p[0].trim(), p.length > 1 ? p[1].trim() : "");
        }
        FirebaseMessagingService.deliver(ctx, b.build());
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(nm).getAllNotifications();
        if (all.isEmpty()) {
            System.out.println("Push " + pairs + ": no notification posted.");
            return null;
        }
        Notification last = all.get(all.size() - 1);
        System.out.println("Push " + pairs + ": notification \"" + last.extras.getCharSequence(Notification.EXTRA_TITLE)
                + "\" / \"" + last.extras.getCharSequence(Notification.EXTRA_TEXT) + "\"");
        // getSavedIntent is the intent wrapped by the PendingIntent, that is, what a tap would
        // start.
        Intent tap = last.contentIntent == null ? null : shadowOf(last.contentIntent).getSavedIntent();
        System.out.println(tap == null ? "It opens nothing." : "Tapped: opens " + tap.getComponent().getClassName());
        return tap;
    }

    static File render(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView().getRootView();
        int w = root.getWidth(), h = root.getHeight();
        // Before its first layout the decor view has zero size. With the configured w360dp-h640dp
        // at xhdpi (2x) it is measured and laid out at 720 x 1280 px.
        if (w == 0 || h == 0) {
            android.util.DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            w = dm.widthPixels; h = dm.heightPixels;
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                         View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
        }
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Filled white so areas the views leave transparent are not saved as transparent pixels.
        bmp.eraseColor(Color.WHITE);
        root.draw(new Canvas(bmp));
        File dir = new File("target/screens"); dir.mkdirs();
        File out = new File(dir, name + ".png");
        try (FileOutputStream fos = new FileOutputStream(out)) { bmp.compress(Bitmap.CompressFormat.PNG, 100, fos); }
        return out;
    }

    private static void dump(View v, String indent) {
        // INVISIBLE and GONE views are skipped together with their whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }

    /**
     * Runs the test outside Maven. The exit code is 0 on success and 1 on any failure, and each
     * failure's trace goes to stderr.
     */
    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(LaunchApp.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
