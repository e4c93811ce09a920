/*
 * Applies node-server list updates to the node screen. A collection is accepted only when its name
 * equals the fragment's portalUserId and its id equals isyUuid. The facility for portalSlot is
 * then searched for the node at nodeAddress, whose name becomes the activity title. Whenever the
 * identifiers match, the adapter is refreshed and the collection's keys clear their deferred
 * progress flags, even if no facility or node was found.
 */
package app.nodeserver.fragment.observers;

import android.util.Log;

import androidx.lifecycle.Observer;

import app.facility.list.FacilityCollection;
import app.facility.list.FacilityParser;
import common.text.StringUtils;

import com.telrenix.udmobile.activities.mainActivity.MainActivity;
import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.nodeServer.node.NodeFragment;

import java.util.Objects;

public final class NodeServerListObserver implements Observer {

    public final NodeServerObserverRegistry owner;

    public NodeServerListObserver(NodeServerObserverRegistry owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object object) {
        FacilityCollection m = (FacilityCollection) object;
        Objects.requireNonNull(owner);
        if(m != null) {
            NodeFragment fragment = owner.fragment;

            // With either identifier null the fragment has no target yet, so the update is only
            // logged.
            if (fragment.portalUserId != null && fragment.isyUuid != null) {
                if (fragment.portalUserId.equals(m.name) && fragment.isyUuid.equals(m.id)) {
                    // If no facility matches, nodeInfo keeps its previous value rather than being
                    // cleared.
                    FacilityParser f = m.findFacility(fragment.portalSlot);

                    if (f != null) {
                        fragment.nodeInfo = f.settings.nodes.findNode(fragment.nodeAddress);
                        if (fragment.nodeInfo != null) {
                            StringUtils.setTitle((MainActivity) fragment.requireActivity(), fragment.nodeInfo.name);
                        }
                    }

                    fragment.nodeAdapter.notifyDataSetChanged();

                    for (String key : m.keys) {
                        fragment.progressHelper.setFlagDeferred(key, false);
                    }
                } else {
                    Log.v(owner.logTag, "nodeServerListObject Observer: object did not match portalUserId or isyUUID");
                } } else {
                Log.v(owner.logTag, "nodeServerListObject Observer: portalUserId or isyUUID is null");
            }
        }
    }
}
