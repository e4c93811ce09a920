/*
 * Callback that sends a back press to the dashboard's activity. NotificationObserver passes it
 * along with the message shown after a node server is added.
 */
package app.polyglot.store.ui.dashboard;

import app.util.MainThreadRunner;

final public class BackPressCallback implements MainThreadRunner.Callback {
    public final StoreDashboardObservers dashboard;

    public BackPressCallback(StoreDashboardObservers dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public final void invoke() {
        dashboard.dashboard.requireActivity().onBackPressed();
    }
}
