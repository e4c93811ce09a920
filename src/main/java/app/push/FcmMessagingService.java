/*
 * Turns incoming Firebase Cloud Messaging messages into system notifications and logs refreshed
 * registration tokens. onMessageReceived reads an optional notification_type from the data map.
 * Only when a notification payload is present does it build an Intent to MainActivity that carries
 * the title and body as extras and, for the two recognised types, a deep-link URI. That Intent is
 * wrapped in a one-shot PendingIntent and attached to a notification on the channel named by
 * default_notification_channel_id. The notification is posted after the channel is ensured on Oreo
 * and later. TokenListener is the type that TokenCallback holds.
 */
package app.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.MainActivity;

public class FcmMessagingService extends FirebaseMessagingService {

    public static final String TAG = FcmMessagingService.class.getSimpleName();

    /**
     * Declares no methods; TokenCallback only null-checks an instance and casts it to
     * HomeFragmentCallback.
     */
    public interface TokenListener {

    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.v(TAG, "From: " + remoteMessage.getFrom());

        // Stays null when the getData() map is empty, so no extras or deep-link data are added below.
        String notification_type = null;
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());

            // Null when the map has data but no notification_type key; the Intent below then gets
            // no extras and no URI.
            notification_type = remoteMessage.getData().get("notification_type");
            Log.d(TAG, "notification_type: " + notification_type);
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Title: " + remoteMessage.getNotification().getTitle());
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());

            String title = remoteMessage.getNotification().getTitle();
            String body = remoteMessage.getNotification().getBody();

            // No notification is posted unless getNotification() is non-null; a message with only a data map is
            // just logged.
            Intent intent = new Intent(this, MainActivity.class);

            // Any non-null type adds the title and body extras, even one that matches neither
            // branch below; for example, "weather" gets the extras but no URI.
            if (notification_type != null) {
                Bundle bundle = new Bundle();

                bundle.putString("TITLE_STRING", title);
                bundle.putString("BODY_STRING", body);

                intent.putExtras(bundle);

                // The comparison is exact and case-sensitive, so "Smartday" falls through to the
                // unmatched branch.
                if (notification_type.equals("smartday")) {
                    intent.setData(Uri.parse("udmobile://open_smartrate_fragment"));
                    Log.v(TAG, "Set data on smartday intent: " + title + ", " + body);
                } else if (notification_type.equals("psps")) {
                    intent.setData(Uri.parse("udmobile://open_psps_fragment"));
                    Log.v(TAG, "Set data on psps intent: " + title + ", " + body);
                } else {
                    Log.v(TAG, "Could not match notification_type");
                }
            }

            // FLAG_ACTIVITY_CLEAR_TOP clears the activities above an existing MainActivity in the
            // task instead of stacking a new copy on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            int requestCode = 0;
            // FLAG_ONE_SHOT lets this PendingIntent fire only once, so tapping the notification
            // launches the Intent a single time.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode, intent, PendingIntent.FLAG_ONE_SHOT);

            String channelId = getString(R.string.default_notification_channel_id);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId);
            notificationBuilder.setSmallIcon(R.drawable.ud_icon_grayscale_png);
            notificationBuilder.setContentTitle(title);
            notificationBuilder.setContentText(body);
            // 16: auto cancel flag
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setSound(defaultSoundUri);
            notificationBuilder.setContentIntent(pendingIntent);

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Since android Oreo notification channel is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Registering a channel whose id already exists does not create a second channel,
                // so this can run on every message.
                NotificationChannel channel = new NotificationChannel(channelId,
                        "Channel human readable title",
                        NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);
            }

            // The fixed id 0 means each new notification replaces one that is still shown, instead
            // of adding another.
            notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
        }
    }

    /**
     * Called when the FCM registration token is refreshed.
     */
    @Override
    public void onNewToken(String token) {
        // The token is only logged here; nothing in this method stores it or sends it anywhere.
        Log.d(TAG, "Refreshed token: " + token);
    }

}
