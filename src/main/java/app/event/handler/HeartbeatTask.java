/*
 * Base task that holds a mutable subscription id used to match heartbeats; its own run does
 * nothing.
 */
package app.event.handler;

public class HeartbeatTask implements Runnable {

    public long subscriptionId;

    public HeartbeatTask(long subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    @Override // java.lang.Runnable
    public void run() {
    }
}
