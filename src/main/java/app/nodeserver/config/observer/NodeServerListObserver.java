/*
 * Handles FacilityCollection updates, accepting one only when its name equals the fragment's
 * portalUserId and its id equals its isyUuid. An accepted list supplies the facility for
 * portalSlot as persistedNodeServer, puts its name on the main activity, makes the adapter rebuild
 * its rows, and clears the progress flag of every topic key in the list.
 */
package app.nodeserver.config.observer;

import android.util.Log;

import androidx.lifecycle.Observer;

import app.facility.list.FacilityCollection;
import common.text.StringUtils;

import com.telrenix.udmobile.activities.mainActivity.MainActivity;

public final class NodeServerListObserver implements Observer{
    public final NodeServerObservers owner;
    @Override
    public final void onChanged(Object o){
        FacilityCollection nodeList = (FacilityCollection)o;
        if(null == nodeList)
            return;
        // Until the fragment has both ids no update can be matched, so updates are skipped with a
        // log line.
        if(owner.fragment.portalUserId == null || owner.fragment.isyUuid == null){
            Log.v(owner.logTag,"nodeServerListObject Observer: portalUserId or isyUUID is null");
            return;
        }
        if(owner.fragment.portalUserId.equals(nodeList.name) && owner.fragment.isyUuid.equals(nodeList.id)) {
            // findFacility may give null; the adapter then shows no parameter rows and empty poll
            // values, and the activity is not updated.
            owner.fragment.persistedNodeServer = nodeList.findFacility(owner.fragment.portalSlot);
            if(owner.fragment.persistedNodeServer != null)
                StringUtils.applyToActivity((MainActivity)owner.fragment.requireActivity(), owner.fragment.persistedNodeServer.name);
            // This makes RecyclerView call getItemCount again, which rebuilds the rows from the
            // new persistedNodeServer.
            owner.fragment.nodeServerAdapter.notifyDataSetChanged();
            for(String topic : nodeList.keys)
                owner.fragment.progressHelper.setFlagDeferred(topic, false);
        }
        else
            Log.v(owner.logTag,"nodeServerListObject Observer: object did not match portalUserId or isyUUID");
    }
    public NodeServerListObserver(NodeServerObservers owner) {
        this.owner = owner;
    }
}
