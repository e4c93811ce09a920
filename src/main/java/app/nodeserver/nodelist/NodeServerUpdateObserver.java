/*
 * applies a single FacilityParser update when it belongs to the same user, uuid and slot as the
 * fragment. A match replaces persistedInfo, clears the deferred progress flag of each of its tags,
 * resets the view model's subscribedTopics and redraws the list; anything else is logged and
 * dropped.
 */
package app.nodeserver.nodelist;

import android.util.Log;

import androidx.lifecycle.Observer;

import app.facility.list.FacilityParser;

import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.nodeServer.nodeList.NodeListFragment;

import java.util.ArrayList;

public final class NodeServerUpdateObserver implements Observer {
    public final NodeListObservers host;

    public NodeServerUpdateObserver(NodeListObservers host) {
        this.host = host;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        FacilityParser nsUpdate = (FacilityParser) obj;
        if (nsUpdate != null) {
            NodeListFragment fragment = host.fragment;
            // unlike the list observer, portalSlot must also be set, because it is compared
            // against profileNumber below.
            if (fragment.portalUserId != null && fragment.uuid != null && fragment.portalSlot != null) {
                // an update without settings has no userId to compare against, so it is dropped
                // here.
                if (nsUpdate.settings == null) {
                    Log.v(host.logTag, "update is for non managed ns");
                    return;
                }
                if (host.fragment.portalUserId.equals(nsUpdate.settings.userId)
                        && host.fragment.uuid.equals(nsUpdate.id)
                        && host.fragment.portalSlot.equals(nsUpdate.profileNumber)) {
                    host.fragment.persistedInfo = nsUpdate;
                    for (String tag : nsUpdate.tags) {
                        host.fragment.progressController.setFlagDeferred(tag, false);
                    }
                    // subscribedTopics on the shared view model is replaced by an empty list on
                    // every accepted update.
                    host.fragment.statusMonitor.subscribedTopics = new ArrayList<>();
                    Log.v(host.logTag, "setting nsUpdate to current object");
                    host.fragment.nodeListAdapter.notifyDataSetChanged();
                } else {
                    Log.v(host.logTag, "nodeServerListObject Observer: object did not match portalUserId or isyUUID");
                }
            } else {
                Log.v(host.logTag, "nodeServerListObject Observer: portalUserId or isyUUID is null");
            }
        }
    }
}
