/*
 * Synchronizes one hub, chosen by ID, on a background thread and keeps a foreground notification
 * showing its state. A client binds through SyncBinder, sets listener, then calls startSync.
 * startSync reports progress and failure through the listener, checks network connectivity,
 * resolves connection details, and hands them to a SyncTask running on syncThread. Each hub gets
 * its own notification ID, derived from its ID, so notifications for different hubs do not replace
 * one another.
 */
package com.telrenix.udmobile.services.sync;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import app.util.ItemRecord;
import app.util.NetworkUtils;
import c.c.app.isy.events.SyncListener;
import app.system.config.SystemConfig;
import app.sync.SyncTask;
import app.storage.lookup.HubDataReader;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.MainActivity;

public class SyncService extends Service {

    public final String tag = SyncService.class.getSimpleName();
    public final IBinder binder = new SyncBinder();
    public SyncListener listener;
    /**
     * Holds the latest sync thread; a new call overwrites it without waiting for the previous one.
     */
    public Thread syncThread;

    // Starts synchronizing the hub with the given ID on a background thread
    public void startSync (long hubID) {

        // The listener must be set before this call because it is used immediately without a null
        // check.
        SystemConfig hub = new HubDataReader().getHubById(this.getApplicationContext(),hubID);
        listener.onProgress(hub.getId(),"Checking Network availability");
        // With no network, the user sees an error notification and the listener is told the sync
        // finished, and no thread is started.
        if (!NetworkUtils.isNetworkConnected(this.getApplicationContext())) {
            showForegroundNotification(hub,"Error: No Network Connection Available.");
            listener.onFinished(hub.getId(), "Error: No Network Connection Available.");
        } else {
            try {
                listener.onProgress(hub.getId(), "Getting Credentials");
                ItemRecord connectionDetail = hub.resolveConnection(this.getApplicationContext());
                // Taken once here and passed to the task as the time this sync began.
                long timestamp = System.currentTimeMillis();
                SyncTask runnable = new SyncTask(getApplication(), listener, connectionDetail, timestamp);
                showForegroundNotification(hub, "Updating values from ISY " + hub.name);
                syncThread = new Thread(runnable);
                syncThread.start();


            } catch (Exception e) {
                listener.onError(hub.getId(),"Error: "+e.toString());
                listener.onFinished(hub.getId(),e.getMessage());
            }
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent,flags,startId);
    }

    public final void showForegroundNotification(SystemConfig hub, String message) {

        Log.v(tag,"ForeGroundService Started for: " + hub.name);
        String CHANNEL_ONE_ID = "UD Synchronization";
        String CHANNEL_ONE_NAME = "Hub Synchronization";
        // The importance is read only inside the API 26 branch, and there the N check has always
        // raised it to IMPORTANCE_LOW.
        int importance = NotificationManager.IMPORTANCE_NONE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            importance =   NotificationManager.IMPORTANCE_LOW;
        }
        // The builder uses the same channel ID that is created below, so on API 26 and later the
        // channel exists before the notification is posted.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ONE_ID);

        NotificationManager notificationManager;
        Context context = this.getApplicationContext();
        String appName = context.getResources().getString(R.string.app_name);
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String title = appName + " : " + hub.name;
        // On API 26 and later the title goes into the big-text body and the message into the
        // summary line; older versions put them in the plain content title and text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,CHANNEL_ONE_NAME,importance);
            notificationManager.createNotificationChannel(notificationChannel);

            NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
            style.bigText(title);
            style.setSummaryText(message);
            notificationBuilder.setStyle(style);

        } else {
            notificationBuilder.setContentTitle(title);
            notificationBuilder.setContentText(message);
        }
        notificationBuilder.setWhen(System.currentTimeMillis());
        notificationBuilder.setSmallIcon(R.drawable.ud_icon_grayscale_png);

        notificationBuilder.setColor(getResources().getColor(R.color.colorAccent,null));
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_LOW);
        notificationBuilder.setOngoing(true);

        Intent mainIntent = new Intent(this, MainActivity.class);
        // Request code 0 and FLAG_UPDATE_CURRENT make every notification share one PendingIntent
        // that opens MainActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,0,mainIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(pendingIntent);

        Notification notification = notificationBuilder.build();
        Log.v(tag,"ForeGroundService startForeground int: "+hub.getId());
        // Detaching ends the foreground state but leaves the previous notification on screen, so
        // it is not removed when startForeground posts the next one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            stopForeground(Service.STOP_FOREGROUND_DETACH);
        } else {
            stopForeground(false);

        }
        // The notification ID is the negated hub ID cast to int; for example, hub 3 gets ID -3,
        // and a later call for the same hub updates that notification.
        startForeground((int)(hub.getId()*-1),notification);


    }

    public class SyncBinder extends Binder {

        public SyncService getService() {
            return SyncService.this;
        }
    }
}
