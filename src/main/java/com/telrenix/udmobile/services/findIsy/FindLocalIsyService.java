/*
 * Finds a local ISY by running a multicast discovery task on its own thread while a restart task
 * waits on the main-thread handler. A client binds through LocalBinder to get the instance,
 * assigns listener, then calls startSearch. Each search cancels the previously pending restart and
 * schedules a new one 15 seconds later. onDestroy cancels any pending restart and force-closes the
 * current discovery.
 */
package com.telrenix.udmobile.services.findIsy;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import app.isy.discovery.MulticastDiscovery;
import app.isy.discovery.RestartRunnable;
import core.client.app.ui.StatusUpdateRunnable;

import com.telrenix.udmobile.activities.FindHubDialogueActivity;
import com.telrenix.udmobile.activities.FindHubDialogueActivity.FindHubCallback;

public class FindLocalIsyService extends Service {

    public final String tag = FindLocalIsyService.class.getSimpleName();
    public final IBinder binder =  new LocalBinder();
    public Handler handler = new Handler();
    public Runnable restartRunnable;
    /**
     * Only ever set to false here.
     */
    public  boolean searching = false;
    public FindHubCallback listener;
    public MulticastDiscovery finder;

    /*
     * Starts ISY discovery on a new thread
     * and schedules the restart runnable after 15 seconds
     */
    public void startSearch () {
        Log.v(tag,"*******************************Started*******************************");
        // Requires listener to be set and its activity to hold a service, or the next lines throw
        // NullPointerException.
        searching = false;
        // listener's activity must hold this service.
        FindHubCallback callback = (FindHubCallback) listener;
        Log.v(FindHubDialogueActivity.TAG, "Removing restart runnable onMessage");
        FindLocalIsyService service = callback.activity.service;
        // Cancels the restart pending on the activity's service; when that is this service,
        // repeated searches leave only the newly scheduled restart pending.
        service.handler.removeCallbacks(service.restartRunnable);
        callback.activity.runOnUiThread(new StatusUpdateRunnable(callback, "Searching for ISY"));
        // A new discovery object is created per search, replacing the reference that onDestroy
        // closes.
        finder = new MulticastDiscovery(FindLocalIsyService.this, listener);
        Log.v(tag,"creating restart runnable");
        restartRunnable = new RestartRunnable(FindLocalIsyService.this);
        // The restart is scheduled before discovery starts, so it fires 15000 ms (15 s) after this
        // call unless removed first.
        handler.postDelayed(restartRunnable,(long)(15000));
        new Thread(finder.discoveryTask).start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy () {
        Log.v(tag,"onDestroy Called");
        // Removing the restart first keeps it from firing on a destroyed service.
        handler.removeCallbacks(restartRunnable);
        if (finder != null) {
            finder.forceClose();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent,flags,startId);
    }

    public class LocalBinder extends Binder {

        public FindLocalIsyService getService() {
            return FindLocalIsyService.this;
        }
    }
}
