/*
 * Covers both ends of push. First, a message handed straight to FcmMessagingService must become a
 * notification that opens MainActivity and carries the message's title. Second, MainActivity on a
 * device without Google Play services must show an install prompt instead of fetching a token. The
 * first test builds a RemoteMessage from a Bundle, and the second creates Firebase's init provider
 * by hand before the activity starts.
 */
package com.telrenix.udmobile.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import app.push.FcmMessagingService;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs A3 (a push message shows a notification) and A4 (the Home tab asks for the push token). */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void aPushMessageShowsANotificationThatOpensMainActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.notification.title", "Rate change");
        bundle.putString("gcm.notification.body", "Peak pricing starts at 4 pm");
        // The smartday type leads to the smartrate deep link checked below.
        bundle.putString("notification_type", "smartday");
        // The host's part of delivering one message: Firebase hands it to the service.
        Robolectric.buildService(FcmMessagingService.class).create().get().onMessageReceived(new RemoteMessage(bundle));
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is expected under id 0.
        Notification n = shadowOf(nm).getNotification(0);
        assertEquals("Rate change", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Peak pricing starts at 4 pm", n.extras.getString(Notification.EXTRA_TEXT));
        // The channel and icon must match the app's own resources, so a renamed channel id or icon
        // fails here.
        assertEquals(app.getString(R.string.default_notification_channel_id), n.getChannelId());
        assertEquals(R.drawable.ud_icon_grayscale_png, n.getSmallIcon().getResId());
        // getSavedIntent returns the Intent held by the PendingIntent, so its target, data and
        // extras can be checked.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("udmobile://open_smartrate_fragment", open.getDataString());
        assertEquals("Rate change", open.getStringExtra("TITLE_STRING"));
    }

    @Test
    public void withoutPlayServicesTheHomeTabOffersTheirInstallInsteadOfAToken() {
        // A Robolectric device has no Google Play services. Android creates the manifest's providers at the
        // process's start, Robolectric only on their first use: the host's part, Firebase's init provider.
        RuntimeEnvironment.getApplication().getContentResolver().acquireContentProviderClient("com.telrenix.udmobile.firebaseinitprovider").close();
        Robolectric.buildActivity(MainActivity.class).setup();
        // getLatestAlertDialog returns the last dialog shown, or null if none was shown, which the
        // next assert catches.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("Google Play services"));
        // FirebaseMessaging can still be obtained after the dialog, which shows Firebase was set
        // up even without Play services.
        assertNotNull(FirebaseMessaging.getInstance());
    }
}
