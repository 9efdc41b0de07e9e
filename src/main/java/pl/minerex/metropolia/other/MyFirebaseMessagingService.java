/*
 * Turns each incoming Firebase data message into a system notification that opens MainActivity
 * with the push id attached. Afterwards it sends a local broadcast carrying the same id so screens
 * already running can react. Only the data map is read, and a message without a "message" entry
 * produces neither a notification nor a broadcast.
 */
package pl.minerex.metropolia.other;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import pl.minerex.metropolia.R;
import pl.minerex.metropolia.main.MainActivity;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";

    /**
     * The action and extra key of the local broadcast. Receivers must register for exactly these
     * strings to get the push id.
     */
    public static final String NOTIFICATION_ACTION = "pl.minerex.metropolia.NOTIFICATION_ACTION";
    public static final String NOTIFICATION_PUSH_ID = "pl.minerex.metropolia.NOTIFICATION_PUSH_ID";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Null guard. Nothing is shown or broadcast for a missing message.
        if (remoteMessage == null) {
            return;
        }

        Map<String, String> data = remoteMessage.getData();

        // Only the data payload is used. A message is handled only when its data map is non-null.
        if (data != null) {
            sendNotification(data);
        }
    }

    private void sendNotification(Map<String, String> data) {
        String message = data.get("message");
        String title = data.get("title");
        String subtitle = data.get("subtitle");
        String pushId = data.get("push_id");

        // The text is required, while title and subtitle fall back to defaults: a message with
        // only "message" set still shows, with an empty subtitle.
        if (message == null) return;
        if (title == null) title = "City Guide";
        if (subtitle == null) subtitle = "";

        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already on top, delivering the intent to
        // it instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // pushId may be null here when the data map has no "push_id".
        intent.putExtra("push_id", pushId);
        // FLAG_ONE_SHOT lets this pending intent fire only once. FLAG_UPDATE_CURRENT puts this
        // push's id into the pending intent of a notification that is still untapped.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Without a NotificationManager the method returns before the broadcast as well.
        if (notificationManager == null) {
            return;
        }

        String channelId = getString(R.string.default_notification_channel_id);

        // Notification channels exist only from API 26, and posting there needs one; on older
        // versions the channel id passed to the builder is not used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, "City Guide", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("City Guide");
            channel.enableLights(true);
            channel.setLightColor(Color.BLUE);
            channel.enableVibration(true);

            // This runs on every message, re-creating the channel with the same id and settings.
            notificationManager.createNotificationChannel(channel);
        }

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.icon_metro)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setSubText(subtitle)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        // A fixed notification id of 0 means each new push replaces the previous notification
        // instead of adding another.
        notificationManager.notify(0, notificationBuilder.build());

        // The broadcast goes out after notify, even when pushId is null.
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction(NOTIFICATION_ACTION);
        broadcastIntent.putExtra(NOTIFICATION_PUSH_ID, pushId);
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent);
    }
}
