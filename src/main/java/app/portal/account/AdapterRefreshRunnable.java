/*
 * Refreshes the manager's adapter when run; registerUser posts it to the main looper after a
 * successful registration.
 */
package app.portal.account;

public class AdapterRefreshRunnable implements Runnable {
  public final AccountManager manager;

  public AdapterRefreshRunnable(AccountManager manager) {
    this.manager = manager;
  }

  @Override public void run() {
    manager.adapter.notifyDataSetChanged();
  }
}
