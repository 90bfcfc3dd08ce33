/*
 * Feeds hand-built data messages through FirebaseMessagingService.deliver and checks what the
 * app's messaging service does with them. The tests look at posted notifications, the sound of the
 * "Default" channel and the tap intent. They also read a per-student, per-module counter kept in
 * the "androidx.multidex" shared preferences under "<reg_id>_<module_name>". message builds a full
 * payload that varies only in reg_id, module_id and module_name. A message with no reg_id is
 * counted but not shown, and a non-numeric module_id is neither counted nor shown.
 */
package com.lormevo.components.activity.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import org.robolectric.RuntimeEnvironment;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lormevo.components.R;
import com.lormevo.components.activity.student.NotificationPanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

/** Data messages handed to the app's MESSAGING_EVENT service as the host would. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    /**
     * The application, its notification manager and the shadow that lists posted notifications are
     * shared by every test in the class.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private final ShadowNotificationManager notifications = shadowOf(manager);

    private static RemoteMessage message(String regId, String moduleId, String moduleName) {
        return new RemoteMessage.Builder("school@fcm")
                .addData("reg_id", regId).addData("module_id", moduleId).addData("module_name", moduleName)
                .addData("module_message", "New entry").addData("title", "School").addData("body", "Attendance marked")
                .addData("message_id", "77").addData("user_role", "Student").build();
    }

    /**
     * Returns 0 when the key was never written. For example, two Attendance messages for reg_id 12
     * leave "12_Attendance" at 2.
     */
    private int counter(String key) {
        return app.getSharedPreferences("androidx.multidex", Context.MODE_PRIVATE).getInt(key, 0);
    }

    @Test
    public void moduleMessagePostsPanelNotificationAndCounts() {
        // deliver returns the service instance it used, and that instance must be the app's own
        // subclass.
        FirebaseMessagingService used = FirebaseMessagingService.deliver(app, message("12", "6", "Attendance"));
        FirebaseMessagingService.deliver(app, message("12", "6", "Attendance"));

        assertTrue(used.getClass().getName(), used instanceof MyFirebaseMessagingService);
        assertEquals(2, counter("12_Attendance"));
        // The message with module_id "6" gets a notification built on the custom_notification
        // layout.
        Notification n = notifications.getAllNotifications().get(0);
        assertEquals(R.layout.custom_notification, n.contentView.getLayoutId());
        // The raw resource id is first tied to notification_tone, so the channel sound URI below
        // is known to point at that tone.
        assertEquals("notification_tone", app.getResources().getResourceEntryName(2131689473));
        assertEquals("android.resource://com.lormevo.components/2131689473",
                manager.getNotificationChannel("Default").getSound().toString());
        // Tapping the notification opens NotificationPanel with the same reg_id and module_id the
        // message carried.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(NotificationPanel.class.getName(), tap.getComponent().getClassName());
        assertEquals("12", tap.getStringExtra("reg_id"));
        assertEquals("6", tap.getStringExtra("module_id"));
    }

    @Test
    public void plainMessageCancelActionRemovesIt() throws Exception {
        FirebaseMessagingService.deliver(app, message("12", "101", "Circular"));
        // Module ids 101 and 102 post two separate notifications. The id of the first is kept so
        // the two can be told apart later.
        int firstId = manager.getActiveNotifications()[0].getId();
        // A short pause separates the two deliveries in time.
        Thread.sleep(5);
        FirebaseMessagingService.deliver(app, message("12", "102", "Circular"));
        assertEquals(2, notifications.size());
        assertEquals(2, counter("12_Circular"));

        StatusBarNotification[] active = manager.getActiveNotifications();
        // The order of getActiveNotifications is not relied on; the second notification is
        // whichever one lacks the first id.
        StatusBarNotification second = active[0].getId() == firstId ? active[1] : active[0];
        Notification.Action cancel = second.getNotification().actions[0];
        assertEquals("Cancel", cancel.title.toString());
        // Sending the Cancel action's intent and then idling the main looper must remove only that
        // notification.
        cancel.actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, notifications.size());
        assertEquals(firstId, manager.getActiveNotifications()[0].getId());
    }

    @Test
    public void messageWithoutRegIdIsCountedButNotShown() {
        RemoteMessage m = new RemoteMessage.Builder("school@fcm")
                .addData("module_id", "6").addData("module_name", "Attendance").build();
        FirebaseMessagingService.deliver(app, m);

        // A missing reg_id is written into the key as "null", so the counter still rises but
        // nothing is posted.
        assertEquals(1, counter("null_Attendance"));
        assertEquals(0, notifications.size());
    }

    @Test
    public void messageWithNonNumericModuleIdIsDropped() {
        FirebaseMessagingService.deliver(app, message("12", "six", "Attendance"));

        // With module id "six", handling stops before the counter is touched.
        assertEquals(0, counter("12_Attendance"));
        assertEquals(0, notifications.size());
    }
}
