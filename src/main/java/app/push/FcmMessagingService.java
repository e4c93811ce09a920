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

import b.h.b.k;

import c.b.b.u.f0;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.MainActivity;

public class FcmMessagingService extends FirebaseMessagingService {

    public static final String TAG = FcmMessagingService.class.getSimpleName();

    public interface TokenListener {

    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void f(f0 remoteMessage) {
        Log.v(TAG, "From: " + remoteMessage.j.getString("from"));

        // Stays null when the r() map is empty, so no extras or deep-link data are added below.
        String notification_type = null;
        // Check if message contains a data payload.
        if (remoteMessage.r().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.r());

            notification_type = (String) remoteMessage.r().get("notification_type");
            Log.d(TAG, "notification_type: " + notification_type);
        }

        // Check if message contains a notification payload.
        if (remoteMessage.s() != null) {
            Log.d(TAG, "Message Notification Title: " + remoteMessage.s().a);
            Log.d(TAG, "Message Notification Body: " + remoteMessage.s().b);

            String title = remoteMessage.s().a;
            String body = remoteMessage.s().b;

            // No notification is posted unless s() is non-null; a message with only a data map is
            // just logged.
            Intent intent = new Intent(this, MainActivity.class);

            // Extras are added whenever a type is present, even an unmatched one; only "smartday"
            // and "psps" also get a data Uri.
            if (notification_type != null) {
                Bundle bundle = new Bundle();

                bundle.putString("TITLE_STRING", title);
                bundle.putString("BODY_STRING", body);

                intent.putExtras(bundle);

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

            // If MainActivity is already in the task, the activities above it are cleared and it
            // receives this intent.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // A fixed request code with one-shot means each new PendingIntent for an equal intent
            // shares one slot.
            int requestCode = 0;
            PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode, intent, PendingIntent.FLAG_ONE_SHOT);

            String channelId = getString(R.string.default_notification_channel_id);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            k notificationBuilder = new k(this, channelId);
            notificationBuilder.s.icon = R.drawable.ud_icon_grayscale_png;
            notificationBuilder.d(title);
            notificationBuilder.c(body);
            // 16: auto cancel flag
            notificationBuilder.e(16, true);
            notificationBuilder.g(defaultSoundUri);
            notificationBuilder.g = pendingIntent;

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Since android Oreo notification channel is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(channelId,
                        "Channel human readable title",
                        NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);
            }

            // The fixed id 0 means each new notification replaces the previous one instead of
            // stacking.
            notificationManager.notify(0 /* ID of notification */, notificationBuilder.a());
        }
    }

    /**
     * Called when the FCM registration token is refreshed.
     */
    @Override
    public void h(String token) {
        Log.d(TAG, "Refreshed token: " + token);
    }

}
