/*
 * Turns portal notifications into feedback, using hostname as the message text and name as the
 * status. An error status stops progress for the notification's items and shows the text under a
 * Server Error heading. A success whose text contains NodeServer added Successfully stops progress
 * and shows the text with a BackPressCallback. Any other success text is shown as a long toast.
 * Notifications without text or status are ignored.
 */
package app.polyglot.store.ui.dashboard;

import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.util.MainThreadRunner;

import portal.settings.PortalSettings;

public final class NotificationObserver implements Observer {

    public final StoreDashboardObservers dashboard;

    public NotificationObserver(StoreDashboardObservers dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public final void onChanged(Object t) {
        PortalSettings notification = (PortalSettings) t;
        if (notification != null) {
            Log.v(dashboard.TAG, "notificationObserver");
            if (notification.hostname != null) {
                String status = notification.name;
                if (status != null) {
                    // Example: a name of error shows the message, while any status other than
                    // error or success falls through here and does nothing.
                    if (!status.equals("success")) {
                        if (status.equals("error")) {
                            dashboard.stopProgress(notification.items);
                            MainThreadRunner.runOnMainWithListener(
                                    "Server Error\n\n" + notification.hostname,
                                    dashboard.dashboard.requireContext(), null);
                        }
                    } else if (notification.hostname.contains("NodeServer added Successfully")) {
                        dashboard.stopProgress(notification.items);
                        MainThreadRunner.runOnMainWithListener(
                                notification.hostname,
                                dashboard.dashboard.requireContext(),
                                new BackPressCallback(dashboard));
                    } else {
                        Toast.makeText(dashboard.dashboard.requireContext(), notification.hostname, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }
}
