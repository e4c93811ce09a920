/*
 * Opens or restarts a subscription connection. When targetId equals a fixed constant, it clears
 * this subscription's pending restart, cancels the notification with that id and restarts all
 * subscriptions. Otherwise it looks up the hub subscription for subscriptionId and, if one exists,
 * opens a new SocketConnection on its own thread.
 */
package app.event.handler;

import com.telrenix.udmobile.services.IsySubscription.IsySubscriptionService;

public class ConnectTask extends HeartbeatTask {
    public final IsySubscriptionService service;
    public final long targetId;

    public ConnectTask(IsySubscriptionService isySubscriptionService, long subscriptionId, long targetId) {
        super(subscriptionId);
        this.service = isySubscriptionService;
        this.targetId = targetId;
    }

    @Override // app.event.handler.HeartbeatTask, java.lang.Runnable
    public void run() {
        // The check is on targetId, while the pending restart is cleared by subscriptionId, which
        // the superclass keeps.
        if (this.targetId == 464683841L) {
            IsySubscriptionService.removePendingRestart(this.service, this.subscriptionId);
            this.service.cancelNotification(this.targetId);
            this.service.startSubscriptions();
            return;
        }
        IsySubscriptionService isySubscriptionService = this.service;
        long id = this.subscriptionId;
        int defaultId = IsySubscriptionService.DEFAULT_ID;
        IsySubscriptionService.SubscriptionAttempt findHubSubscription = isySubscriptionService.findHubSubscription(id);
        // If no hub subscription is found, nothing happens and the pending restart stays in place.
        if (findHubSubscription != null) {
            IsySubscriptionService.removePendingRestart(this.service, this.subscriptionId);
            IsySubscriptionService isySubscriptionService2 = this.service;
            SocketConnection socketConnection = new SocketConnection(isySubscriptionService2, findHubSubscription.subscription, isySubscriptionService2.socketListener);
            // The socket joins service.sockets before its thread starts, so HeartbeatMonitorTask
            // can already find and close it.
            this.service.sockets.add(socketConnection);
            new Thread(socketConnection.connectionRunnable).start();
        }
    }
}
