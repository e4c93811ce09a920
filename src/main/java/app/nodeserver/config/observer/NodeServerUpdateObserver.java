/*
 * Accepts a single FacilityParser update only when it has settings and its settings.userId, id and
 * profileNumber equal the fragment's portalUserId, isyUuid and portalSlot. An accepted update
 * replaces persistedNodeServer, clears the progress flag of each tag, resets
 * sessionHelper.subscribedTopics to an empty list and makes the adapter rebuild its rows.
 */
package app.nodeserver.config.observer;

import android.util.Log;

import androidx.lifecycle.Observer;

import app.facility.list.FacilityParser;

import java.util.ArrayList;

public final class NodeServerUpdateObserver implements Observer {
    public final NodeServerObservers owner;
    @Override
    public final void onChanged(Object o){
        FacilityParser nodeServer = (FacilityParser)o;
        if(null == nodeServer)
            return;
        // All three ids are compared below, so updates are skipped until the fragment has them
        // all.
        if(owner.fragment.portalUserId == null || owner.fragment.isyUuid == null || owner.fragment.portalSlot == null) {
            Log.v(owner.logTag, "nodeServerListObject Observer: portalUserId or isyUUID is null");
            return;
        }
        // Matching needs settings.userId, so an update without settings is skipped here instead of
        // failing on the comparison.
        if(nodeServer.settings == null) {
            Log.v(owner.logTag, "update is for non managed ns");
            return;
        }
        if(owner.fragment.portalUserId.equals(nodeServer.settings.userId) && owner.fragment.isyUuid.equals(nodeServer.id) && owner.fragment.portalSlot.equals(nodeServer.profileNumber)) {
            owner.fragment.persistedNodeServer = nodeServer;
            for(String topic : nodeServer.tags)
                owner.fragment.progressHelper.setFlagDeferred(topic, false);
            owner.fragment.sessionHelper.subscribedTopics = new ArrayList<>();
            Log.v(owner.logTag,"setting nsUpdate to current object");
            // getItemCount runs again and counts the parameter rows from the new settings.
            owner.fragment.nodeServerAdapter.notifyDataSetChanged();
        }
        else
            Log.v(owner.logTag,"nodeServerListObject Observer: object did not match portalUserId or isyUUID");
    }
    public NodeServerUpdateObserver(NodeServerObservers owner) {
        this.owner = owner;
    }
}
