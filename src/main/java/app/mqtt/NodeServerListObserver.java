/*
 * Observer that hands each non-null FacilityCollection to controller.replaceNode, then compares it
 * with the pending portal user id and ISY UUID. The comparison comes after the replace and only
 * logs, so a collection is stored even when the pending ids are null or differ from its name and
 * id.
 */
package app.mqtt;

import android.util.Log;

import androidx.lifecycle.Observer;

import app.facility.list.FacilityCollection;

public final class NodeServerListObserver implements Observer {
    public final ConnectionManager controller;

    @Override
    public final void onChanged(Object obj) {
        var access = this.controller;
        var serverList = (FacilityCollection) obj;
        if (serverList != null) {
            access.replaceNode(serverList);

            var pendingPortalUserId = access.pendingPortalUserId;
            if (pendingPortalUserId == null || access.pendingIsyUuid == null) {
                Log.v(access.tag, "nodeServerListObject Observer: portalUserId or isyUUID is null");
            } else if (!pendingPortalUserId.equals(serverList.name) || !access.pendingIsyUuid.equals(serverList.id)) {
                Log.v(access.tag, "nodeServerListObject Observer: object did not match portalUserId or isyUUID");
            }
        }
    }

    public NodeServerListObserver(ConnectionManager access) {
        controller = access;
    }
}
