/*
 * Observer that swaps an updated FacilityParser into the facility list it belongs to. Updates are
 * skipped while either pending id on the controller is null or when the update has no settings;
 * otherwise the collection is found by the settings' userId and the update's id, and the matching
 * entry is replaced.
 */
package app.mqtt;

import android.util.Log;

import androidx.lifecycle.Observer;

import app.facility.list.FacilityParser;

public final class NodeListUpdateObserver implements Observer {
    public final ConnectionManager controller;

    @Override
    public final void onChanged(Object obj) {
        var controller = this.controller;
        var node = (FacilityParser) obj;
        if (node != null) {
            if (controller.pendingPortalUserId == null || controller.pendingIsyUuid == null) {
                Log.v(controller.tag, "nodeServerListObject Observer: portalUserId or isyUUID is null");
            } else {
                var slot = node.settings;
                if (slot == null) {
                    Log.v(controller.tag, "update is for non managed ns");
                } else {
                    var collection = controller.findNode(slot.userId, node.id);
                    var facilities = collection.facilities;
                    if (facilities != null) {
                        var index = -1;
                        var facility = 0;
                        // find the last entry matching the update
                        for (var publishName : facilities) {
                            if (publishName.facilityId.equals(node.profileNumber)) {
                                index = facility;
                            }
                            facility++;
                        }
                        // Replacing at the same index keeps the list order; for facilityIds A, B,
                        // A and profileNumber A, index ends at 2 and only the third entry is
                        // replaced, while no match leaves the list as it was.
                        if (index != -1) {
                            collection.facilities.remove(index);
                            collection.facilities.add(index, node);
                        }
                    }
                }
            }
        }
    }

    public NodeListUpdateObserver(ConnectionManager access) {
        controller = access;
    }
}
