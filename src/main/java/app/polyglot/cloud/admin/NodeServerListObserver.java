/*
 * Accepts a node server list from the subscription only when its name equals the fragment's
 * portalUserId and its id equals the selected isyUuid, so lists for another user or ISY are
 * ignored. An accepted list becomes serverInfo, switches the empty message on or off, refreshes
 * the adapter and clears the progress flags named by its keys.
 */
package app.polyglot.cloud.admin;

import android.util.Log;
import android.view.View;

import androidx.lifecycle.Observer;

import app.facility.list.FacilityCollection;

import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.polyglotCloud.PolyglotCloudFragment;

public final class NodeServerListObserver implements Observer {
    public final PolyglotCloudController controller;

    @Override
    public final void onChanged(Object object) {
        FacilityCollection rackInfo = (FacilityCollection) object;
        if (rackInfo != null) {
            Log.v(controller.TAG, "nodeServerListObjectObserver");
            PolyglotCloudFragment fragment = controller.fragment;
            String portalUserId = fragment.portalUserId;
            // portalUserId is set by PortalHubsObserver, and isyUuid by PortalHubsObserver or
            // HubPickerResultListener; until both are set every list is rejected and only logged.
            if (portalUserId != null && fragment.isyUuid != null) {
                // A rejected list leaves serverInfo, the views and the progress flags untouched.
                if (portalUserId.equals(rackInfo.name) && controller.fragment.isyUuid.equals(rackInfo.id)) {
                    // Store the node server list for the adapter
                    controller.fragment.serverInfo = rackInfo;
                    // Show the empty message when there are no node servers
                    if (rackInfo.facilities.size() == 0) {
                        // An empty list still replaces serverInfo, so the adapter then reports 0
                        // rows.
                        controller.fragment.emptyListView.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE hides the empty message but keeps its space in the layout.
                        controller.fragment.emptyListView.setVisibility(View.INVISIBLE);
                    }
                    // Update the adapter
                    controller.fragment.nodeServerAdapter.notifyDataSetChanged();
                    // Remove the loading progress entries
                    for (String key : rackInfo.keys) {
                        // Flags are cleared only for accepted lists, so a rejected list leaves the
                        // loader blocking clicks.
                        controller.fragment.progressLoader.setFlagDeferred(key, false);
                    }
                } else {
                    Log.v(controller.TAG, "nodeServerListObject Observer: object did not match portalUserId or isyUUID");
                }
            } else {
                Log.v(controller.TAG, "nodeServerListObject Observer: portalUserId or isyUUID is null");
            }
        }
    }

    public NodeServerListObserver(PolyglotCloudController controller) {
        this.controller = controller;
    }
}
