/*
 * Sets the activity's state to 3 and refreshes the adapter; requestAccessToken posts it to the
 * main looper on a 400 reply.
 */
package app.portal.account;

public class VerifyStateRunnable implements Runnable {
  public final AccountManager manager;

  public VerifyStateRunnable(AccountManager manager) {
    this.manager = manager;
  }

  @Override public void run() {
    manager.activity.state = 3;
    manager.adapter.notifyDataSetChanged();
  }
}
