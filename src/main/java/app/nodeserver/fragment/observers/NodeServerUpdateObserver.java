/*
 * Applies a single node-server update to the node screen when its settings user id, its id and its
 * profile number match the fragment's portalUserId, isyUuid and portalSlot. On a match it re-reads
 * the node at nodeAddress and clears the deferred progress flags named in the update's tags. It
 * then resets the session helper's subscribedTopics to a new empty list and refreshes the adapter.
 */
package app.nodeserver.fragment.observers;

import android.util.Log;

import androidx.lifecycle.Observer;

import app.facility.list.FacilityParser;

import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.nodeServer.node.NodeFragment;

import java.util.ArrayList;
import java.util.Objects;

public final class NodeServerUpdateObserver implements Observer {

    public final NodeServerObserverRegistry owner;

    public NodeServerUpdateObserver(NodeServerObserverRegistry owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object object) {
        FacilityParser p = (FacilityParser) object;
        Objects.requireNonNull(owner);
        if (p != null) {
            NodeFragment f = owner.fragment;
            if (f.portalUserId != null && f.isyUuid != null && f.portalSlot != null) {
                // Updates without settings return here before any progress flag is cleared.
                if (p.settings == null) {
                    Log.v(owner.logTag, "update is for non managed ns");
                    return;
                }

                if (!f.portalUserId.equals(p.settings.userId) || !f.isyUuid.equals(p.id) || !f.portalSlot.equals(p.profileNumber)) {
                    Log.v(owner.logTag, "nodeServerListObject Observer: object did not match portalUserId or isyUUID");
                } else {
                    // nodeInfo becomes null here if no node is found at nodeAddress, and the
                    // adapter then counts only the header row.
                    f.nodeInfo = p.settings.nodes.findNode(f.nodeAddress);

                    for (String key : p.tags) {
                        f.progressHelper.setFlagDeferred(key, false);
                    }

                    f.sessionHelper.subscribedTopics = new ArrayList<>();

                    Log.v(owner.logTag, "setting nsUpdate to current object");
                    f.nodeAdapter.notifyDataSetChanged();
                }
            } else {
                Log.v(owner.logTag, "nodeServerListObject Observer: portalUserId or isyUUID is null");
            }
        }
    }
}
