/*
 * Turns portal result notifications into user messages: name carries the outcome ("success" or
 * "error") and hostname carries the text. Recognised results first clear the progress flags listed
 * in items through removeNodesAndReset and then show a MainThreadRunner dialog. A successful
 * removal also passes a DialogBackPressListener, whose invoke presses back on the activity.
 */
package app.nodeserver.fragment.observers;

import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import common.text.StringUtils;
import app.util.MainThreadRunner;

import portal.settings.PortalSettings;

import java.util.Objects;

public final class NotificationObserver implements Observer {

    public final NodeServerObserverRegistry owner;

    public NotificationObserver(NodeServerObserverRegistry owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object object) {
        PortalSettings m = (PortalSettings) object;
        Objects.requireNonNull(owner);
        if (m != null) {
            Log.v(owner.logTag, "notificationObserver");

            if (m.hostname != null && m.name != null) {
                // Any other name, or a null name or hostname, produces no message.
                switch (m.name) {
                    case "success":
                        // Checks run in order and the first substring match wins;
                        // "resultRemoveNodeServer: Removed x" is shown as "Removed x".
                        if (m.hostname.contains("resultRemoveNodeServer: Removed")) {
                            owner.removeNodesAndReset(m.items);
                            MainThreadRunner.runOnMainWithListener(m.hostname.replace("resultRemoveNodeServer: ", ""), owner.fragment.requireContext(), new DialogBackPressListener(owner));
                        } else if (m.hostname.contains("startNodeServer")) {
                            owner.removeNodesAndReset(m.items);
                            // "startNodeServer ok" becomes "Start Node Server ok" followed by a
                            // blank line and the wait notice.
                            String msg = StringUtils.concat(m.hostname.replace("startNodeServer", "Start Node Server"), "\n\nPLEASE ALLOW A FEW MINUTES TO START");
                            MainThreadRunner.runOnMainWithListener(msg, owner.fragment.requireContext(), null);

                        } else if (m.hostname.contains("stopNodeServer")) {
                            owner.removeNodesAndReset(m.items);
                            String msg = m.hostname.replace("stopNodeServer", "Stop Node Server");
                            MainThreadRunner.runOnMainWithListener(msg, owner.fragment.requireContext(), null);
                        } else {
                            // Unrecognised success text is only toasted and leaves progress flags
                            // set.
                            Toast.makeText(owner.fragment.requireContext(), m.hostname, Toast.LENGTH_LONG).show();
                        }
                        break;
                    case "error":
                        owner.removeNodesAndReset(m.items);
                        MainThreadRunner.runOnMainWithListener("Server Error\n\n" + m.hostname, owner.fragment.requireContext(), null);
                        break;
                }
            }
        }
    }
}
