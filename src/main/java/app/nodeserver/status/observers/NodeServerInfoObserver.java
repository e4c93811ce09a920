/*
 * Applies a FacilityCollection update to the status screen only when the collection's name equals
 * the fragment's portalUserId and its id equals the fragment's uuid. On a match it stores the
 * facility for portalSlot as persistedInfo and retitles the activity with that entry's name. It
 * then refreshes the status list and clears the progress flags named by the collection's keys.
 * Mismatches and unset ids are only logged, leaving persistedInfo and the pending flags as they
 * were.
 */
package app.nodeserver.status.observers;

import android.util.Log;

import app.facility.list.FacilityCollection;
import common.text.StringUtils;

import androidx.lifecycle.Observer;

import com.telrenix.udmobile.activities.mainActivity.MainActivity;

public final class NodeServerInfoObserver implements Observer {
    public final StatusObservers manager;

    public NodeServerInfoObserver(StatusObservers manager) {
        this.manager = manager;
    }

    @Override
    public void onChanged(Object object) {
        StatusObservers observers = this.manager;
        FacilityCollection nodeServerList = (FacilityCollection) object;
        if(nodeServerList != null) {
            // Checked first because the equals calls below are made on these fields and would
            // throw on null.
            if(observers.fragment.portalUserId != null && observers.fragment.uuid != null) {
                if(observers.fragment.portalUserId.equals(nodeServerList.name) && observers.fragment.uuid.equals(nodeServerList.id)) {
                    observers.fragment.persistedInfo = nodeServerList.findFacility(observers.fragment.portalSlot);
                    if(observers.fragment.persistedInfo != null) {
                        StringUtils.setActivityTitle((MainActivity)observers.fragment.requireActivity(), observers.fragment.persistedInfo.name);
                    }
                    // The refresh runs even when findFacility returned null. In that case
                    // StatusAdapter lists only the header, nodes and log rows, because the five
                    // detail rows need persistedInfo.
                    observers.fragment.statusAdapter.notifyDataSetChanged();
                    for (String key : nodeServerList.keys) {
                        observers.fragment.progressController.setFlagDeferred(key, false);
                    }
                } else {
                    Log.v(observers.tag, "nodeServerListObject Observer: object did not match portalUserId or isyUUID");
                }
            } else {
                Log.v(observers.tag, "nodeServerListObject Observer: portalUserId or isyUUID is null");
            }
        }
    }
}
