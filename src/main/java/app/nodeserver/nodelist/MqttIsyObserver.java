/*
 * when a NoticeList arrives, looks up the entry for the fragment's uuid and stores it as
 * portalConnection, posting an internal error to statusMonitor when nothing matches. Every key in
 * the list then has its deferred progress flag cleared, whether or not a match was found.
 */
package app.nodeserver.nodelist;

import androidx.lifecycle.Observer;

import app.facility.model.NoticeList;
import app.util.ErrorResponse;

import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.nodeServer.nodeList.NodeListFragment;

public final class MqttIsyObserver implements Observer {
    public final NodeListObservers host;

    public MqttIsyObserver(NodeListObservers host) {
        this.host = host;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        NoticeList isyList = (NoticeList) obj;
        if (isyList != null) {
            NodeListFragment fragment = host.fragment;
            fragment.portalConnection = isyList.findNotice(fragment.uuid);
            NodeListFragment current = host.fragment;
            if (current.portalConnection == null) {
                current.statusMonitor.postError(ErrorResponse.internalError("Could not get ISY from MQTT"));
            }
            // the flags are cleared after the lookup, so a pending request is released even when
            // the error was posted.
            for (String key : isyList.keys) {
                host.fragment.progressController.setFlagDeferred(key, false);
            }
        }
    }
}
