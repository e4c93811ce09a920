/*
 * Replaces the fragment's persistedInfo with a FacilityParser update when its settings.userId, id
 * and profileNumber equal the fragment's portalUserId, uuid and portalSlot. On a match it clears
 * the progress flags named by the update's tags and gives the status monitor a new empty
 * subscribedTopics list. It then refreshes the status list so the detail rows rebind from the new
 * data. Updates without settings, mismatched updates, and any arriving before all three fragment
 * fields are set are only logged.
 */
package app.nodeserver.status.observers;

import android.util.Log;

import app.facility.list.FacilityParser;

import androidx.lifecycle.Observer;

import java.util.ArrayList;

public final class NodeServerUpdateObserver implements Observer {
    public final StatusObservers manager;

    public NodeServerUpdateObserver(StatusObservers manager) {
        this.manager = manager;
    }

    @Override
    public void onChanged(Object object) {
        StatusObservers observers = this.manager;
        FacilityParser nsUpdate = (FacilityParser) object;
        if (nsUpdate != null) {
            if (observers.fragment.portalUserId != null && observers.fragment.uuid != null && observers.fragment.portalSlot != null) {
                // Without settings there is no userId to compare, so the update is dropped before
                // the match test would dereference it.
                if(nsUpdate.settings == null) {
                    Log.v(observers.tag, "update is for non managed ns");
                    return;
                }

                if(observers.fragment.portalUserId.equals(nsUpdate.settings.userId) && observers.fragment.uuid.equals(nsUpdate.id) && observers.fragment.portalSlot.equals(nsUpdate.profileNumber)) {
                    observers.fragment.persistedInfo = nsUpdate;

                    for (String t : nsUpdate.tags) {
                        observers.fragment.progressController.setFlagDeferred(t, false);
                    }

                    observers.fragment.statusMonitor.subscribedTopics = new ArrayList<>();
                    Log.v(observers.tag, "setting nsUpdate to current object");
                    observers.fragment.statusAdapter.notifyDataSetChanged();
                } else {
                    Log.v(observers.tag, "nodeServerListObject Observer: object did not match portalUserId or isyUUID");
                }
            } else {
                Log.v(observers.tag, "nodeServerListObject Observer: portalUserId or isyUUID is null");
            }
        }
    }
}
