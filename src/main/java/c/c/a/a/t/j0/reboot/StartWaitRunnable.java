/*
 * Runs when the delay posted by scheduleWait ends, and moves the network check off the handler's
 * thread by starting OnlineCheckRunnable on a new thread.
 */
package c.c.a.a.t.j0.reboot;

public class StartWaitRunnable implements Runnable {
    public final RebootController controller;

    public StartWaitRunnable(RebootController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        OnlineCheckRunnable onlineCheckRunnable = new OnlineCheckRunnable(controller);
        new Thread(onlineCheckRunnable).start();
    }
}
