/*
 * Shows each non-null error from the subscription model as a message. The text is built by
 * StringUtils.builderOf from the dashboard's progress loader, then the error joined by ". ", then
 * the status code. Null values are ignored, and the format matches StoreController.errorReceived.
 */
package app.polyglot.store.ui.dashboard;

import androidx.lifecycle.Observer;

import app.util.ErrorResponse;
import app.util.MainThreadRunner;

import common.text.StringUtils;

public final class DashboardErrorObserver implements Observer {

    public final StoreDashboardObservers dashboard;

    public DashboardErrorObserver(StoreDashboardObservers dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public final void onChanged(Object t) {
        ErrorResponse res = (ErrorResponse) t;
        if (res != null) {
            StringBuilder msg = StringUtils.builderOf(dashboard.dashboard.progressLoader);
            StringUtils.appendPair(res.error, msg, ". ");
            MainThreadRunner.runOnMainWithListener(
                    msg.append(res.statusCode).toString(), dashboard.dashboard.requireContext(), null
            );
        }
    }
}
