/*
 * Receives FCM data messages, checks module_id, increments a counter in shared preferences keyed
 * by registration and module, and then posts one of two notifications. Module numbers above 100 go
 * to showNotification, a plain notification on channel "10001" whose Cancel action and delete
 * intent broadcast to NotificationCanceller. Numbers up to 100 go to showPanelNotification, a
 * custom-layout notification on channel "Default" that opens NotificationPanel with the message
 * fields as extras and also plays the tone at once. Both methods raise the music stream volume
 * and, on Oreo and later, create their channel before notifying.
 */
package com.lormevo.components.activity.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lormevo.components.R;
import com.lormevo.components.activity.NotificationCanceller;
import com.lormevo.components.activity.student.NotificationPanel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Reassigned on each data message in onMessageReceived; only that method reads it.
     */
    SharedPreferences prefs;

    /**
     * Posts a standard notification for modules numbered above 100. Of its arguments, only title
     * and body reach the notification.
     */
    private void showNotification(String reg_id, String module_id, String module_name, String module_message, String title, String body, String message_id, String user_role) {
        // Generating the notification ID.
        int notificationId = (int) System.currentTimeMillis();

        // Content intent that opens nothing.
        PendingIntent contentPendingIntent = PendingIntent.getActivity(this,
                0, new Intent(), PendingIntent.FLAG_IMMUTABLE);


        // This is to remove the notification while clicking on the "Cancel" action.
        Intent intent = new Intent(this, NotificationCanceller.class);
        // The same truncated-time id goes to notify() below, so this extra names exactly the
        // notification being posted. The cast keeps the low 32 bits of the time, so the id can be
        // negative.
        intent.putExtra("notificationId", notificationId);
        // This intent has no action, so it stays distinct from createCancelIntent's broadcast. The
        // request code is notificationId, so each notification's Cancel carries its own id.
        PendingIntent close = PendingIntent.getBroadcast(this, notificationId, intent, 0);

        // Refers to the raw notification_tone by its numeric resource id. On Oreo and later it
        // becomes the channel sound.
        Uri parse = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/" + R.raw.notification_tone);

        // Raise the media stream volume.
        AudioManager audioManager = (AudioManager) this.getSystemService(AUDIO_SERVICE);
        // Sets STREAM_MUSIC to index 100 with flags 0, so no volume UI appears. The device's media
        // volume changes on every notification.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 100, 0);

        String channelId = "10001"; // Channel id
        String channelName = "NOTIFICATION_CHANNEL_NAME"; // Channel Name
        final NotificationCompat.Builder notificationBuilder;
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The builder starts on channel "default". On Oreo and later it is switched to "10001"
        // below; older versions ignore the channel id.
        notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), "default");
        notificationBuilder.setColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentIntent(contentPendingIntent);
        notificationBuilder.addAction(R.drawable.ic_launcher_new, "Cancel", close);
        notificationBuilder.setContentText(body);
        notificationBuilder.setSmallIcon(R.drawable.ic_launcher_new);
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher_new));
        notificationBuilder.setAutoCancel(true);
        // Swiping the notification away fires the shared broadcast from createCancelIntent, while
        // the Cancel button fires the per-id close intent.
        notificationBuilder.setDeleteIntent(createCancelIntent());

        // Oreo and above need a channel carrying the custom sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes audioAttributes  = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .build();
            NotificationChannel notificationChannel = new NotificationChannel(channelId,channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationBuilder.setChannelId(channelId);
            notificationChannel.setSound(parse, audioAttributes);
            assert notificationManager != null;
            // Creating a channel whose id already exists does not change its sound or importance,
            // so edits to parse or IMPORTANCE_HIGH do not reach devices that already have channel
            // "10001".
            notificationManager.createNotificationChannel(notificationChannel);

        }
        assert notificationManager != null;
        // Two messages in the same millisecond get the same id, and the second replaces the first.
        notificationManager.notify(notificationId, notificationBuilder.build());

    }


    /**
     * Posts a custom-layout notification for module numbers of 100 or less. It opens
     * NotificationPanel with every message field, plus this notification's id, as intent extras.
     */
    private void showPanelNotification(String reg_id, String module_id, String module_name, String module_message, String title, String body, String message_id, String user_role) {
        // Notification ID taken from the current time.
        int notificationId = (int) System.currentTimeMillis();

        final NotificationCompat.Builder notificationBuilder;

        Intent intent = new Intent(this, NotificationPanel.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        TaskStackBuilder.create(this).addNextIntentWithParentStack(intent);

        intent.putExtra("reg_id", reg_id);
        intent.putExtra("module_id", module_id);
        intent.putExtra("module_name", module_name);
        intent.putExtra("module_message", module_message);
        intent.putExtra("notif_id", notificationId);
        intent.putExtra("message_id", message_id);
        intent.putExtra("user_role", user_role);

        // The request code is the per-notification id, so each message gets its own PendingIntent
        // and its extras do not overwrite another's. FLAG_ONE_SHOT lets it fire once.
        PendingIntent contentPendingIntent = PendingIntent.getActivity(getApplicationContext(), notificationId, intent, PendingIntent.FLAG_ONE_SHOT);

        // Adding the system generated timestamp.
        Calendar currentDateTime = Calendar.getInstance();
        // "h:mm a" gives 12-hour time with an AM/PM marker in the default locale, for example
        // "3:07 PM".
        SimpleDateFormat df = new SimpleDateFormat("h:mm a");
        String currentTime = df.format(currentDateTime.getTime());


        // Custom notification layout.
        RemoteViews contentView;
        // The custom layout shows the icon, this time and the body; the title is set only on the
        // builder.
        contentView = new RemoteViews(getPackageName(), R.layout.custom_notification);
        contentView.setImageViewResource(R.id.image, R.drawable.ic_launcher_new);
        contentView.setTextViewText(R.id.notification_ticker_time, currentTime);
        contentView.setTextViewText(R.id.text, body);

        Uri parse = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/" + R.raw.notification_tone);

        // Raise the media stream volume.
        AudioManager audioManager = (AudioManager) this.getSystemService(AUDIO_SERVICE);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 100, 0);

        // "Default" matches the channel created below on Oreo and later. Before Oreo, the sound,
        // vibration and priority come from these builder calls instead.
        notificationBuilder = new NotificationCompat.Builder(this, "Default")
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setSmallIcon(R.drawable.ic_launcher_new)
                .setColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher_new))
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400})
                .setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.notification_tone))
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentIntent(contentPendingIntent)
                .setContent(contentView);

        // The tone also plays straight away through a Ringtone, on top of any sound from the
        // channel or builder, before the notification is posted.
        playNotificationSound();

        NotificationManager notManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notChannel = new NotificationChannel("Default", "Default channel", NotificationManager.IMPORTANCE_HIGH);
            AudioAttributes audioAttributes1 = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .build();
            notChannel.enableVibration(true);
            // The values alternate wait and vibrate in milliseconds: wait 100, vibrate 200, wait
            // 300, and so on.
            notChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notChannel.setSound(parse, audioAttributes1);
            notManager.createNotificationChannel(notChannel);
            notificationBuilder.setChannelId("Default");
        }

        // From Jelly Bean up to, but not including, Oreo, the MAX priority set above is lowered to
        // HIGH. On Oreo and later, the channel importance decides instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        }
        notManager.notify(notificationId, notificationBuilder.build());
    }

    /**
     * Broadcasts to NotificationCanceller with action "notification_cancelled".
     * FLAG_UPDATE_CURRENT keeps any earlier PendingIntent for the same intent, so earlier
     * notifications still broadcast when dismissed.
     */
    protected PendingIntent createCancelIntent() {
        Intent deleteNotification = new Intent(this, NotificationCanceller.class);
        deleteNotification.setAction("notification_cancelled");
        // Request code 0 with a fixed action means every notification shares this one
        // PendingIntent.
        PendingIntent intentCancel = PendingIntent.getBroadcast(this, 0, deleteNotification, PendingIntent.FLAG_UPDATE_CURRENT);
        return intentCancel;
    }

    public void playNotificationSound() {
        try {
            // Plays the notification tone directly.
            Uri notification = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/raw/notification_tone");

            // getRingtone can return null for a URI it cannot resolve. play() then throws, and the
            // catch only prints the trace.
            Ringtone ringtone = RingtoneManager.getRingtone(this.getApplicationContext(), notification);
            ringtone.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("FirebaseMessageService", "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d("FirebaseMessageService", "Message data payload: " + remoteMessage.getData());
            // Uses the same preferences file name as MyFirebaseInstanceIdService, so the counters
            // sit beside the stored device token.
            prefs = this
                    .getSharedPreferences(
                            "androidx.multidex",
                            Context.MODE_PRIVATE
                    );

            Map<String, String> data = remoteMessage.getData();

            // A key missing from the payload yields null, which then flows into the counter key,
            // the extras and the notification text.
            String reg_id = data.get("reg_id");
            String module_name = data.get("module_name");
            String module_id = data.get("module_id");
            String module_message = data.get("module_message");
            String title = data.get("title");
            String body = data.get("body");
            String message_id = data.get("message_id");
            String user_role = data.get("user_role");


            // module_id must be a decimal integer. A missing or non-numeric value is logged and
            // the message dropped here, before anything is counted or shown.
            int module_number;
            try {
                module_number = Integer.parseInt(module_id);
            } catch (NumberFormatException e) {
                Log.w("FirebaseMessageService", "Invalid module_id: " + module_id);
                return;
            }

            // Count received messages per registration id and module.
            int count = prefs.getInt(reg_id + "_" + module_name, 0);
            prefs.edit().putInt(reg_id + "_" + module_name, count + 1).apply();

            // Data is already non-empty here, so only the presence of "reg_id" decides. Messages
            // without it are counted but never shown.
            if (data != null && data.size() > 0 && data.containsKey("reg_id")) {

                // For example, module_id "101" gives 101 > 100 and a plain notification, while
                // "100" or "-5" goes to the panel notification.
                if (module_number > 100) {
                    showNotification(reg_id, module_id, module_name, module_message, title, body, message_id, user_role);

                } else {
                    showPanelNotification(reg_id, module_id, module_name, module_message, title, body, message_id, user_role);
                }

            }
        }
        remoteMessage.getNotification();

    }
}
