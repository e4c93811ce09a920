/*
 * Runs as a foreground service that keeps a socket subscription open to each enabled hub stored in
 * the content provider. An ACTION_START intent runs startSubscriptions, which reads the hub rows,
 * records a SubscriptionAttempt for each enabled hub and starts a SocketConnection worker thread
 * with the shared SocketEventListener. On open, that listener stores the session id and launches
 * data request threads. Close and error events go through scheduleRestart, which drops the hub's
 * socket and posts one delayed ConnectTask per hub. The sockets, hubSubscriptions and
 * pendingRestarts lists are shared by these paths, and onDestroy sets isDestroyed and nulls them
 * so late callbacks do nothing.
 */
package com.telrenix.udmobile.services.IsySubscription;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import app.enums.EnumMappings;

import app.isy.database.DatabaseContract;
import app.storage.lookup.HubDataReader;
import app.event.handler.ConnectTask;
import app.event.handler.HeartbeatTask;
import app.event.handler.NetworkTags;
import app.event.handler.RequestIntegerVariableTask;
import app.event.handler.RequestProgramsTask;
import app.event.handler.RequestStateVariableTask;
import app.event.handler.SocketConnection;
import app.util.NetworkUtils;
import app.mobile.core.util.network.listener.SocketEventCallback;
import app.system.config.SystemConfig;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.settingsTab.system.SystemsActivity;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class IsySubscriptionService extends Service {
    public final String logTag = IsySubscriptionService.class.getSimpleName()+"TAG";

    public static final int DEFAULT_ID = 0;

    /**
     * Set by onDestroy and cleared by ACTION_START; onClose and onError read it so that no
     * reconnect is queued once the service is shutting down.
     */
    public boolean isDestroyed = false;

    /**
     * One connection per subscribed hub, looked up by hub id. scheduleRestart removes a hub's
     * entry when its socket closes or fails, and startSubscriptions only runs while the list is
     * empty. onDestroy sets it to null, so every reader checks for null first.
     */
    public ArrayList<SocketConnection> sockets = new ArrayList<>();

    /**
     * Attempt counters per hub, appended by startSubscriptions and never trimmed.
     * findHubSubscription returns the first one added for a hub, so that is the counter
     * showErrorNotification increments.
     */
    public ArrayList<SubscriptionAttempt> hubSubscriptions = new ArrayList<>();
    /**
     * Reconnect tasks posted on restartHandler, at most one per hub id because scheduleRestart
     * checks hasPendingRestart first; onDestroy removes them from the handler and nulls the list.
     */
    public ArrayList<HeartbeatTask> pendingRestarts = new ArrayList<>();
    /**
     * Created with no Looper argument during field initialisation, so it binds to the main thread
     * where Android constructs services, and the delayed reconnects run there.
     */
    public final Handler restartHandler = new Handler();
    /**
     * In the code shown, these callbacks are only cancelled from callbackHandler, in onDestroy.
     */
    public ArrayList<HeartbeatTask> pendingCallbacks = new ArrayList<>();
    public final Handler callbackHandler = new Handler();

    /**
     * Counts startSubscriptions calls that found no network; it is shown as the attempt number in
     * the no-network notification.
     */
    public int noNetworkFailures = 0;

    /**
     * A single listener shared by every SocketConnection; each callback carries the hub id that
     * tells which connection fired.
     */
    public final SocketEventCallback socketListener = new SocketEventListener();

    @Override
    public void onCreate() {
        super.onCreate();
        showForegroundNotification();
    }

    @Override
    public void onDestroy() {
        Log.v(logTag, "onDestroy Called");
        // Shutdown order matters: isDestroyed is set before any socket closes so close or error
        // callbacks skip restarts, and sockets becomes null so onOpen and startSubscriptions
        // ignore late events.
        isDestroyed = true;

        if (sockets != null && sockets.size() != 0) {
            for (SocketConnection socket : sockets) {
                if (socket != null)
                    try {
                        Log.v(logTag, "on Close onDestroy");
                        // An IOException on close is logged and the loop goes on to the next
                        // socket.
                        socket.close();
                    } catch (IOException e) {
                        Log.v(logTag, "Error closing socket Heartbeat Test");
                    }
            }
        }

        sockets = null;

        // Queued ConnectTasks are taken off restartHandler so none fires after shutdown; the list
        // is then nulled so scheduleRestart adds nothing more.
        if (pendingRestarts != null) {
            Log.v(logTag, "attempting to remove all runnables onDestroy");

            for (HeartbeatTask runnable : pendingRestarts) {
                if (runnable != null) {
                    restartHandler.removeCallbacks(runnable);
                }
            }
        }

        pendingRestarts = null;

        // The same removal is done for anything listed for callbackHandler.
        if (pendingCallbacks != null){
            for (HeartbeatTask callback : pendingCallbacks){
                if (callback != null){
                    callbackHandler.removeCallbacks(callback);
                }
            }
        }

        pendingCallbacks = null;

        if (sockets != null && sockets.size() != 0) {
            for (SocketConnection socket : sockets) {
                if (socket != null)
                    try {
                        Log.v(logTag, "on Close onDestroy");
                        socket.close();
                    } catch (IOException e) {
                        Log.v(logTag, "Error closing socket Heartbeat Test");
                    }
            }
        }

        // Clears the value and formatted columns in every node status row (the null selection
        // matches all rows), so stored statuses are blanked once no subscription keeps them
        // current.
        ContentValues cv = new ContentValues();
        cv.putNull("value");
        cv.putNull("formatted");

        int rowsUpdated = getContentResolver().update(DatabaseContract.NodeStatusRelationColumns.contentUri, cv, null, null);
        Log.v(logTag, "number of rows cleared: " + rowsUpdated);

        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
        // 464683841 is passed raw to cancel the foreground notification, and through
        // cancelNotification to cancel the negated id used by the no-network and all-disabled
        // errors.
        notificationManager.cancel((int) 464683841);
        cancelNotification(464683841);

        if (hubSubscriptions != null){

            // For each hub, both the negated id used by showErrorNotification and the positive id
            // are cancelled.
            for (SubscriptionAttempt attempt : hubSubscriptions){
                cancelNotification(attempt.subscription.getId());
                notificationManager.cancel((int)attempt.subscription.getId());
            }
        }

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        boolean destroyService = false;

        // Showing the foreground notification happens before the intent is examined, so it is up
        // even when this start ends in stopSelf.
        showForegroundNotification();

        // A missing intent or action stops the service.
        if (intent == null || intent.getAction() == null) {
            destroyService = true;

        } else {
            switch (intent.getAction()) {
                case "ACTION_START":
                    // startSubscriptions does nothing if sockets already holds connections, so a
                    // repeated start is harmless.
                    isDestroyed = false;

                    startSubscriptions();
                    break;

                case "ACTION_STOP":
                    destroyService = true;
                    break;

                default:
                    // Any other action throws, so callers must send exactly ACTION_START or
                    // ACTION_STOP.
                    throw new IllegalArgumentException("Could not match intent action for IsySubscription Service");
            }
        }

        if (destroyService) {
            this.stopSelf();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }



    /**
     * Callbacks reach the outer service's fields directly; the service field is an explicit handle
     * to that same instance.
     */
    public class SocketEventListener implements SocketEventCallback {
        public final IsySubscriptionService service = IsySubscriptionService.this;

        /**
         * sid carries an XML payload rather than the bare id; the SID element's text is pulled out
         * below.
         */
        public void onOpen(long hubId, String sid, String time_stamp) {

            String receivedSid = null;
            String qName = null;

            Log.v(logTag, "onOpen");

            try {

                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                factory.setNamespaceAware(true);
                XmlPullParser xmlPullParser = factory.newPullParser();

                xmlPullParser.setInput(new StringReader(sid));
                // Walks every event: each TEXT event overwrites qName, and when an end tag whose
                // local name is SID arrives, the last text seen becomes receivedSid. For example,
                // <SID>abc</SID> yields abc. Because the factory is namespace aware, a prefixed
                // tag in a declared namespace also matches.
                int eventType = xmlPullParser.getEventType();

                while (eventType != XmlPullParser.END_DOCUMENT) {
                    // getName is null for TEXT events, but it is only dereferenced in the END_TAG
                    // case.
                    String name = xmlPullParser.getName();

                    switch (eventType) {
                        case XmlPullParser.END_TAG:
                            // the SID is the text read just before its closing tag
                            if (name.equalsIgnoreCase("SID")) {
                                receivedSid = qName;
                            }

                            break;

                        case XmlPullParser.TEXT:
                            qName = xmlPullParser.getText();
                            break;
                    }
                    eventType = xmlPullParser.next();
                }

            } catch (XmlPullParserException e) {
                // Parse failures are only logged; receivedSid keeps whatever was found before the
                // failure, possibly null, and is still stored on the socket.
                Log.e(NetworkTags.tag, "XmlPullParserException ", e);

            } catch (IOException e) {
                Log.e(NetworkTags.tag, "IOExcepton ", e);
            }

            if (sockets != null) {
                for (SocketConnection socketConnection : sockets) {
                    // Only the first socket with this hub id gets the SID.
                    if (socketConnection != null && socketConnection.getHubId() == hubId) {
                        Log.v(logTag, "Adding SID to SocketObject for hubId: " + hubId);
                        socketConnection.sid = receivedSid;
                        break;
                    }
                }

                // The connection opened, so the hub's error notification, posted under the negated
                // hub id, is removed.
                cancelNotification(hubId);

                SubscriptionAttempt attempt = findHubSubscription(hubId);

                if (attempt == null){
                    // A socket that opens without a recorded attempt gets no data requests.
                    return;
                }

                SystemConfig subscription = attempt.subscription;

                int programRequestStatus = subscription.programRequestStatus;

                // Each of the three data loads runs on its own new thread when its status is
                // nonzero and EnumMappings.ordinal maps it to 1; they run in parallel and none is
                // awaited here.
                if (programRequestStatus != 0 && EnumMappings.ordinal(programRequestStatus) == 1) {
                    Log.v(logTag, "REQUESTING PROGRAMS");
                    RequestProgramsTask requestProgramsTask = new RequestProgramsTask(IsySubscriptionService.this, hubId);

                    Thread thread = new Thread(requestProgramsTask);
                    thread.start();
                }

                int stateVariableRequestStatus = subscription.stateVariableRequestStatus;

                if (stateVariableRequestStatus != 0 && EnumMappings.ordinal(stateVariableRequestStatus) == 1) {
                    Log.v(logTag, "REQUESTING State Variables");
                    RequestStateVariableTask requestStateVariableTask = new RequestStateVariableTask(IsySubscriptionService.this, hubId);

                    Thread thread = new Thread(requestStateVariableTask);
                    thread.start();
                }

                int integerVariableRequestStatus = subscription.integerVariableRequestStatus;

                if (integerVariableRequestStatus != 0 && EnumMappings.ordinal(integerVariableRequestStatus) == 1) {
                    Log.v(logTag, "REQUESTING Integer Variables");
                    RequestIntegerVariableTask requestIntegerVariableTask = new RequestIntegerVariableTask(IsySubscriptionService.this, hubId);

                    Thread thread = new Thread(requestIntegerVariableTask);
                    thread.start();
                }

            } else {
                // After onDestroy nulls sockets, late open events end here without touching
                // notifications or starting requests.
                Log.v(logTag, "mArrayListSocketObject is null, service may have already tried to close. We may still receive a few events until the ISY closes the socket");
            }
        }

        public void onClose(long hubId, String msg) {

            Log.v(logTag, "onClose ");

            // scheduleRestart also drops this hub's socket from the list before queuing the
            // reconnect.
            if (!isDestroyed) {
                scheduleRestart(hubId);
            } else {
                Log.v(logTag, "not attempting restart as the service onDestroy Called");
            }
        }

        public void onError(long hubId, String nestedMessage) {


            Log.v(logTag, "onError: ");

            if (!isDestroyed) {
                // The notification is shown before scheduleRestart because getHubName finds the
                // hub's name in sockets and scheduleRestart removes that socket; in the reverse
                // order the title would fall back to the default label. The call also raises the
                // hub's attempt count.
                showErrorNotification(hubId, "ERROR: " + nestedMessage);
                scheduleRestart(hubId);
            } else {
                Log.v(logTag, "not attempting restart as the service onDestroy Called");
            }
        }
    }




    /**
     * Drops the queued reconnect entry for hubId from the list without touching restartHandler.
     * Removing during the for-each ends the walk at the next step, either normally or through the
     * caught ConcurrentModificationException, so at most one entry is removed; scheduleRestart
     * keeps at most one per hub anyway. A NullPointerException from a null entry is caught too.
     */
    public static void removePendingRestart(IsySubscriptionService service, long hubId) {
        try {
            ArrayList<HeartbeatTask> restarts = service.pendingRestarts;
            if (restarts != null) {
                for (HeartbeatTask runnable : restarts) {
                    if (runnable.subscriptionId == hubId) {
                        Log.v(service.logTag, "Removing runnable: " + hubId);
                        service.pendingRestarts.remove(runnable);
                    }
                }
            }
        } catch (ConcurrentModificationException | NullPointerException ex) {
            Log.v(service.logTag, "This was removed by another function: " + ex);
        }
    }

    /**
     * Forgets the hub's current connection, then queues a single ConnectTask 3000 ms later and
     * records it, so repeated close and error events for one hub do not stack. Once onDestroy has
     * nulled pendingRestarts, nothing is queued.
     */
    public final void scheduleRestart(long hubId) {

        try {
            if (sockets != null) {
                for (SocketConnection socket : sockets) {
                    if (socket.getHubId() == hubId) {
                        // Breaking right after the removal stops the loop from stepping on over
                        // the modified list.
                        sockets.remove(socket);
                        break;
                    }
                }
            }
        } catch (ConcurrentModificationException ex) {
            Log.v(logTag, "This was removed by another function: " + ex);
        }

        if (pendingRestarts != null) {

            if (hasPendingRestart(hubId)) {
                //then we already have an item to be run on this hub
                return;
            }

            HeartbeatTask restart = new ConnectTask(this, hubId, hubId);

            restartHandler.postDelayed(restart, 3000);
            Log.v(logTag, "Adding runnable: " + hubId);

            pendingRestarts.add(restart);
        }
    }

    /**
     * Error notifications use the negated id; for example, hub 12 uses notification id -12. They
     * therefore never clash with the positive foreground notification id.
     */
    public final void cancelNotification(long hubId) {
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);

        notificationManager.cancel((int)(hubId*-1));
    }

    /**
     * Falls back to the default label when no socket for this hub is in the list, for example
     * after scheduleRestart removed it or for the no-network id.
     */
    public final String getHubName(long hubId) {
        String name = "UD Service";

        try {
            if (sockets != null) {
                for (SocketConnection socket : sockets) {
                    if (socket.getHubId() == hubId) {
                        name = socket.systemConfig.name;
                        break;
                    }
                }
            }
        } catch (ConcurrentModificationException ex) {
            Log.v(logTag, "This was removed by another function: " + ex);
        }
        return name;
    }

    /**
     * Returns the first attempt whose SystemConfig id equals hubId, or null when none matches or
     * the list is null.
     */
    public final SubscriptionAttempt findHubSubscription(long hubId){

        if (hubSubscriptions != null) {
            for (SubscriptionAttempt attempt : hubSubscriptions) {

                //means you found one
                if (attempt.subscription.getId() == hubId){
                    return attempt;
                }
            }
        }

        return null;
    }

    /**
     * Null entries are skipped; true means a ConnectTask for this hub is already queued.
     */
    private boolean hasPendingRestart(long hubId) {
        if (pendingRestarts != null) {
            for (HeartbeatTask runnable : pendingRestarts) {
                if (runnable != null && runnable.subscriptionId == hubId) {
                    return true;
                }
            }
        }
        return false;
    }

    public final void startSubscriptions() {
        // Runs only when sockets is non-null and empty, so a repeated ACTION_START while
        // connections exist, or any call after onDestroy, does nothing.
        if(sockets != null && sockets.size() == 0) {
            if (NetworkUtils.isNetworkConnected(this)) {
                ArrayList<SystemConfig> subSystems = new ArrayList<>();

                {
                    final String tag = HubDataReader.class.getSimpleName();

                    String[] projection = {"*"};

                    // Only hub rows with type 2 are loaded.
                    final String WHERE = "type == 2";
                    // The cursor is read and closed within this block; each row becomes a
                    // SystemConfig carrying both local and remote connection settings.
                    Cursor cursor = getContentResolver().query(DatabaseContract.HubColumns.contentUri, projection, WHERE, null, null);

                    if (cursor.getCount() > 0) {

                        while (cursor.moveToNext()) {
                            long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                            String localIpAddress = cursor.getString(cursor.getColumnIndexOrThrow("local_ip_address"));
                            String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                            int type = EnumMappings.findHubType(cursor.getLong(cursor.getColumnIndexOrThrow("type")));
                            String localPort = cursor.getString(cursor.getColumnIndexOrThrow("local_port"));
                            String localUsername = cursor.getString(cursor.getColumnIndexOrThrow("local_username"));
                            String localPassword = cursor.getString(cursor.getColumnIndexOrThrow("local_password"));
                            // Flag columns pass through EnumMappings.findBooleanValue before they
                            // reach SystemConfig.
                            int alwaysLocal = EnumMappings.findBooleanValue(cursor.getInt(cursor.getColumnIndexOrThrow("always_local")));
                            String remoteUrl = cursor.getString(cursor.getColumnIndexOrThrow("remote_url"));
                            String remotePort = cursor.getString(cursor.getColumnIndexOrThrow("remote_port"));
                            String remoteUsername = cursor.getString(cursor.getColumnIndexOrThrow("remote_username"));
                            String remotePassword = cursor.getString(cursor.getColumnIndexOrThrow("remote_password"));
                            int usePortalService = EnumMappings.findBooleanValue(cursor.getInt(cursor.getColumnIndexOrThrow("use_portal_account")));
                            int integerVariableRequestStatus = EnumMappings.findBooleanValue(cursor.getInt(cursor.getColumnIndexOrThrow("integer_variable_request_status")));
                            int stateVariableRequestStatus = EnumMappings.findBooleanValue(cursor.getInt(cursor.getColumnIndexOrThrow("state_variable_request_status")));
                            int programRequestStatus = EnumMappings.findBooleanValue(cursor.getInt(cursor.getColumnIndexOrThrow("program_request_status")));
                            int socketPersistenceStatus = EnumMappings.findBooleanValue(cursor.getInt(cursor.getColumnIndexOrThrow("socket_persistence_status")));

                            SystemConfig subSystem = new SystemConfig(id, name, type, usePortalService, alwaysLocal,
                                    programRequestStatus, stateVariableRequestStatus, integerVariableRequestStatus, socketPersistenceStatus);
                            subSystem.localIpAddress = localIpAddress;
                            subSystem.localPort = localPort;
                            subSystem.localUsername = localUsername;
                            subSystem.localPassword = localPassword;
                            subSystem.remoteUrl = remoteUrl;
                            subSystem.remotePort = remotePort;
                            subSystem.remoteUsername = remoteUsername;
                            subSystem.remotePassword = remotePassword;

                            // portal_account_id is copied only when the column is not SQL NULL,
                            // leaving the SystemConfig default otherwise.
                            if (!cursor.isNull(cursor.getColumnIndexOrThrow("portal_account_id"))) {
                                subSystem.portalAccountId = cursor.getLong(cursor.getColumnIndexOrThrow("portal_account_id"));
                            }

                            subSystems.add(subSystem);
                        }
                    } else {
                        Log.v(tag, "could not find hubs by HubType, see getHubData. 203");
                    }

                    cursor.close();
                }


                if (subSystems.size() > 0) {

                    // Stays true only if no loaded hub has its subscription enabled; a hub skipped
                    // because of a pending restart still counts as attempted.
                    boolean noAttemptedSubscriptions = true;

                    for (SystemConfig subSystem : subSystems) {

                        // 2 marks a system whose socket subscription is enabled
                        if (subSystem.socketPersistenceStatus == 2) {
                            noAttemptedSubscriptions = false;

                            // A queued reconnect already owns this hub's connection.
                            if (hasPendingRestart(subSystem.getId())) {
                                continue;
                            }

                            // A fresh attempt starts at 0 errors; showErrorNotification increments
                            // it before display, so the first error for a hub reads attempt 1.
                            SubscriptionAttempt attempt = new SubscriptionAttempt(0, subSystem);
                            hubSubscriptions.add(attempt);

                            // The socket is listed before its worker thread starts, so events from
                            // that worker can find it by hub id.
                            SocketConnection mSocketConnection = new SocketConnection(this, subSystem, socketListener);
                            sockets.add(mSocketConnection);

                            Thread thread = new Thread(mSocketConnection.worker);
                            thread.start();
                        } else {
                            Log.v(logTag, "The subscription is disabled do nothing for this System");
                        }
                    }

                    if (noAttemptedSubscriptions) {
                        // The warning uses 464683841 as its id, so it is posted under the negated
                        // foreground id, which onDestroy clears.
                        showErrorNotification(464683841, "All Systems are disabled in system settings");
                    }

                } else {

                    // With no matching hubs, the systems screen opens, and the service then stops
                    // itself. FLAG_ACTIVITY_NEW_TASK is required to start an activity from a
                    // service context.
                    Intent defaultAddSys = new Intent(getApplicationContext(), SystemsActivity.class);
                    defaultAddSys.setData(DatabaseContract.HubColumns.contentUri);
                    defaultAddSys.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(defaultAddSys);

                    this.stopSelf();
                }
            } else {

                // The notification is shown before the counter is incremented: the first failure
                // reads attempt 0 and leaves the counter at 1, and the next failure reads 1.
                showErrorNotification(464683841, "No network connection");
                scheduleRestart(464683841);
                noNetworkFailures++;
            }
        }
    }

    /**
     * Builds the low-priority ongoing notification and calls startForeground with id 464683841. On
     * Android O and later the channel is created first with sound disabled. Below N, importance
     * stays 0, but it is only used on O and later.
     */
    public final void showForegroundNotification() {
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);

        final String channelId = "UD Subscription Service";
        final String message = "Running ISY connection services.";
        final String title = "UD Mobile Service";

        int importance = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            importance = NotificationManager.IMPORTANCE_LOW;
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ud_icon_grayscale_png)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setContentTitle(title)
                .setContentText(message)
                .setColor(getResources().getColor(R.color.colorAccent, null));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // The channel's display name is the channel id followed by the title.
            CharSequence channelName = channelId + ": " + title;
            channelName = channelName.toString();

            final NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            channel.setSound(null, null);

            notificationManager.createNotificationChannel(channel);
        }
        startForeground(464683841, builder.build());
    }

    public final void showErrorNotification(long id, String message) {

        // Source of the attempt number: a tracked hub increments and shows its own counter, the id
        // 464683841 shows noNetworkFailures, and any other id shows 0.
        SubscriptionAttempt subattempt = findHubSubscription(id);

        int numAttempts;

        if (subattempt != null){
            subattempt.attempts++;
            numAttempts = subattempt.attempts;
            Log.v(logTag, "error message getting attempt number" + subattempt.attempts);
        }
        else if (id == 464683841){
            numAttempts = noNetworkFailures;
        }
        else {
            numAttempts = 0;
        }

        final String title = "UD Subscription Status";
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);

        int importance = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            importance = NotificationManager.IMPORTANCE_HIGH;
        }

        // Despite its name, channelId holds the title plus the hub name. The real channel id is
        // the fixed title, so all hubs share one error channel, and this text becomes the content
        // title and the channel's display name.
        final String channelId = title + " - " + getHubName(id);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, title)
                .setSmallIcon(R.drawable.ud_icon_grayscale_png)
                .setContentTitle(channelId)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentText(message + "\nRestarting attempt number: " + numAttempts)
                .setColor(getResources().getColor(R.color.colorAccent, null));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // IMPORTANCE_HIGH with the sound removed gives a prominent but silent alert.
            final NotificationChannel channel = new NotificationChannel(title, channelId, importance);
            channel.setSound(null, null);

            notificationManager.createNotificationChannel(channel);

            // BigTextStyle lets the two-line message expand; it is only set on O and later, so
            // earlier versions show only the plain content text.
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.setBigContentTitle(channelId);
            bigTextStyle.bigText(message + "\nRestarting attempt number: " + numAttempts);
            builder.setStyle(bigTextStyle);

        }

        // Posted under the negated id, which is the id cancelNotification removes; posting again
        // for the same hub replaces the earlier notification.
        notificationManager.notify((int) (id * -1), builder.build());
    }

    /**
     * Pairs a hub's SystemConfig, fixed for the object's life, with a mutable error count.
     */
    public static class SubscriptionAttempt {

        public SubscriptionAttempt(int attempts, SystemConfig subSystem) {
            this.attempts = attempts;
            this.subscription = subSystem;
        }

        public int attempts;
        public final SystemConfig subscription;
    }
}
