/*
 * Accepts a posted node server collection only if its name equals the fragment's portalUserId and
 * its id equals the fragment's uuid. It then looks up the fragment's slot in the collection,
 * refreshes the list and clears the busy flags for the collection's keys. Anything else is logged
 * and ignored.
 */
package app.nodeserver.ui;

import android.util.Log;

import androidx.lifecycle.Observer;

import app.facility.list.FacilityCollection;

public final class NodeServerListObserver implements Observer<FacilityCollection> {
  public final NodeServerPresenter presenter;

  public NodeServerListObserver(NodeServerPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void onChanged(FacilityCollection facilityCollection) {
    if(facilityCollection != null){
      if(presenter.fragment.portalUserId != null && presenter.fragment.uuid != null){
        if (presenter.fragment.portalUserId.equals(facilityCollection.name) && presenter.fragment.uuid.equals(facilityCollection.id)) {
          // findFacility may return nothing for this slot. persistedInfo is still replaced, and
          // the adapter then renders the empty state.
          presenter.fragment.persistedInfo = facilityCollection.findFacility(presenter.fragment.portalSlot);

          if(presenter.fragment.persistedInfo != null){
            presenter.fragment.showMessage(presenter.fragment.persistedInfo.name);
          }

          presenter.fragment.nodeServerAdapter.notifyDataSetChanged();

          for (String topic : facilityCollection.keys) {
            presenter.fragment.progressController.setFlagDeferred(topic, false);
          }
        } else {
          Log.v(presenter.tag, "nodeServerListObject Observer: object did not match portalUserId or isyUUID");
        }
      } else {
        Log.v(presenter.tag, "nodeServerListObject Observer: portalUserId or isyUUID is null");
      }
    }
  }
}
