/*
 * accepts a FacilityCollection only when its name equals the fragment's portalUserId and its id
 * equals the fragment's uuid, then takes the facility for the fragment's portalSlot as
 * persistedInfo and redraws the list. Collections arriving before both ids are set, or for another
 * user or uuid, are only logged.
 */
package app.nodeserver.nodelist;

import android.util.Log;

import androidx.lifecycle.Observer;

import app.facility.list.FacilityCollection;

import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.nodeServer.nodeList.NodeListFragment;

public final class NodeServerListObserver implements Observer {
    public final NodeListObservers host;

    public NodeServerListObserver(NodeListObservers host) {
        this.host = host;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        FacilityCollection nslist = (FacilityCollection) obj;
        if (nslist != null) {
            NodeListFragment fragment = host.fragment;
            String portalUserId = fragment.portalUserId;
            // both ids must be set first, since equals is called on each of them below.
            if (portalUserId != null && fragment.uuid != null) {
                if (portalUserId.equals(nslist.name) && host.fragment.uuid.equals(nslist.id)) {
                    NodeListFragment target = host.fragment;
                    target.persistedInfo = nslist.findFacility(target.portalSlot);
                    host.fragment.nodeListAdapter.notifyDataSetChanged();
                    // each key carried by the collection has its deferred progress flag cleared
                    // once the new data is in place.
                    for (String key : nslist.keys) {
                        host.fragment.progressController.setFlagDeferred(key, false);
                    }
                } else {
                    Log.v(host.logTag, "nodeServerListObject Observer: object did not match portalUserId or isyUUID");
                }
            } else {
                Log.v(host.logTag, "nodeServerListObject Observer: portalUserId or isyUUID is null");
            }
        }
    }
}
