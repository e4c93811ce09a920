/*
 * Refreshes the manager's adapter when run; registerUser posts it to the main looper after setting
 * state 3 on an error.
 */
package app.portal.account;

public class AdapterRefreshTaskRunnable implements Runnable {
  public final AccountManager manager;

  public AdapterRefreshTaskRunnable(AccountManager manager) {
    this.manager = manager;
  }

  @Override public void run() {
    manager.adapter.notifyDataSetChanged();
  }
}
