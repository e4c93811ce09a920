/*
 * Turns PortalSettings notifications from nodeInfoData into user messages, using name as the
 * status ("success" or "error") and hostname as the text. On success, a removal message has its
 * "resultRemoveNodeServer: " prefix stripped and the dialog's dismiss calls onBackPressed through
 * BackOnDismissListener; start and stop messages get readable command names. Those three and every
 * error clear the pending flags in items through clearPendingUpdates. Any other success text is
 * only shown as a long Toast, and notifications with other names are ignored.
 */
package app.nodeserver.config.observer;

import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import portal.settings.PortalSettings;
import app.util.MainThreadRunner;

public final class NodeServerResultObserver implements Observer{
    public final NodeServerObservers owner;
    @Override
    public final void onChanged(Object o){
        PortalSettings notification = (PortalSettings) o;
        if(null == notification)
            return;
        Log.v(owner.logTag,"notificationObserver");
        // Both fields are needed, since name picks the case and hostname supplies the text.
        if(notification.hostname == null || notification.name == null)
            return;
        switch(notification.name){
            case "success":
                // Removal is checked first; for example "startNodeServer: OK" skips it and becomes
                // "Start Node Server: OK" followed by the note to allow a few minutes.
                if(notification.hostname.contains("resultRemoveNodeServer: Removed")){
                    owner.clearPendingUpdates(notification.items);
                    MainThreadRunner.runOnMainWithListener(notification.hostname.replace("resultRemoveNodeServer: ",""), owner.fragment.requireContext(),new BackOnDismissListener(owner));
                }
                else if(notification.hostname.contains("startNodeServer")){
                    owner.clearPendingUpdates(notification.items);
                    MainThreadRunner.runOnMainWithListener(notification.hostname.replace("startNodeServer","Start Node Server") + "\n\nPLEASE ALLOW A FEW MINUTES TO START",owner.fragment.requireContext(),null);
                }
                else if(notification.hostname.contains("stopNodeServer")){
                    owner.clearPendingUpdates(notification.items);
                    MainThreadRunner.runOnMainWithListener(notification.hostname.replace("stopNodeServer","Stop Node Server"),owner.fragment.requireContext(),null);
                }
                else
                    Toast.makeText(owner.fragment.requireContext(),notification.hostname, Toast.LENGTH_LONG).show();
                break;
            case "error":
                owner.clearPendingUpdates(notification.items);
                MainThreadRunner.runOnMainWithListener("Server Error\n\n" + notification.hostname, owner.fragment.requireContext(), null);
        }
    }
    public NodeServerResultObserver(NodeServerObservers owner) {
        this.owner = owner;
    }
}
