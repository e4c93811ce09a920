/*
 * reacts to status messages delivered as PortalSettings, where name carries the status and
 * hostname carries the message text; both must be non-null. An "error" status clears the listed
 * progress flags and shows the text under "Server Error". A "success" status is sorted by what the
 * text contains: removals, starts and stops clear flags and show a reworded message, anything else
 * only appears as a toast. Other statuses are ignored.
 */
package app.nodeserver.nodelist;

import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import portal.settings.PortalSettings;
import common.text.StringUtils;
import app.util.MainThreadRunner;

public final class NotificationObserver implements Observer {
    public final NodeListObservers host;

    public NotificationObserver(NodeListObservers host) {
        this.host = host;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        PortalSettings notification = (PortalSettings) obj;
        if (notification != null) {
            Log.v(host.logTag, "notificationObserver");
            if (notification.hostname != null) {
                String status = notification.name;
                if (status != null) {
                    if (!status.equals("success")) {
                        if (status.equals("error")) {
                            host.dismissMessages(notification.items);
                            MainThreadRunner.runOnMainWithListener("Server Error\n\n" + notification.hostname, host.fragment.requireContext(), null);
                        }
                    } else if (notification.hostname.contains("resultRemoveNodeServer: Removed")) {
                        host.dismissMessages(notification.items);
                        // going back once the removal message is dismissed
                        MainThreadRunner.runOnMainWithListener(notification.hostname.replace("resultRemoveNodeServer: ", ""), host.fragment.requireContext(), new RemoveDismissCallback(host));
                    } else if (notification.hostname.contains("startNodeServer")) {
                        host.dismissMessages(notification.items);
                        MainThreadRunner.runOnMainWithListener(StringUtils.concat(notification.hostname.replace("startNodeServer", "Start Node Server"),
                                "\n\nPLEASE ALLOW A FEW MINUTES TO START"), host.fragment.requireContext(), null);
                    } else if (notification.hostname.contains("stopNodeServer")) {
                        host.dismissMessages(notification.items);
                        MainThreadRunner.runOnMainWithListener(notification.hostname.replace("stopNodeServer", "Stop Node Server"), host.fragment.requireContext(), null);
                    } else {
                        // unmatched success texts skip dismissMessages, so their progress flags
                        // stay set; 1 is Toast.LENGTH_LONG.
                        Toast.makeText(host.fragment.requireContext(), notification.hostname, 1).show();
                    }
                }
            }
        }
    }
}
