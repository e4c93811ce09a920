/*
 * Runs after a delay from the handler and starts a RebootWaitTask on a new thread, so the
 * handler's thread is not held.
 */
package app.alvedex;

public class DelayedStartTask implements Runnable {
  public final PortalController controller;

  public DelayedStartTask(PortalController controller) {
    this.controller = controller;
  }

  @Override
  public void run() {
    Thread thread = new Thread(new RebootWaitTask(controller));
    thread.start();
  }
}
