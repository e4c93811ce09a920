/*
 * Runs when a subscription's heartbeat timer expires. It shuts down every socket in the service's
 * sockets list whose subscription id equals targetId, not just the first. Each match is first
 * closed gracefully on the calling thread. It is then force-closed on a new thread through
 * CloseSocketTask, whether or not the graceful close threw.
 */
package app.event.handler;

import android.util.Log;

import com.telrenix.udmobile.services.IsySubscription.IsySubscriptionService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;

public class HeartbeatMonitorTask extends HeartbeatTask {
    public final IsySubscriptionService service;
    public final long targetId;

    public HeartbeatMonitorTask(IsySubscriptionService isySubscriptionService, long subscriptionId, long targetId) {
        super(subscriptionId);
        this.service = isySubscriptionService;
        this.targetId = targetId;
    }

    @Override // app.event.handler.HeartbeatTask, java.lang.Runnable
    public void run() {
        try {
            ArrayList<SocketConnection> arrayList = this.service.sockets;
            // A null list means there are no sockets to check, so the task ends quietly.
            if (arrayList == null) {
                return;
            }
            Iterator<SocketConnection> it = arrayList.iterator();
            while (it.hasNext()) {
                SocketConnection next = it.next();
                if (next.getSubscriptionId() == this.targetId) {
                    try {
                        Log.v(this.service.logTag, "onClose Heartbeat not received: " + this.targetId);
                        next.closeGracefully();
                    } catch (IOException e) {
                        Log.v(this.service.logTag, "Heartbeat runnable could not close gracefully");
                    }
                    // The force close runs even after a successful graceful close, and on its own
                    // thread so the scan is not held up.
                    try {
                        new Thread(new CloseSocketTask(next, "Closing as Heartbeat was not received")).start();
                    } catch (Exception e) {
                        Log.v(this.service.logTag, "could not force close socked " + e);
                    }
                    Log.v(this.service.logTag, "closing socket as heartbeat was not received");
                }
            }
        } catch (ConcurrentModificationException e) {
            Log.v(this.service.logTag, "concurrentMod, this may be because the socket was closed before list iteration finished");
        }
    }
}
