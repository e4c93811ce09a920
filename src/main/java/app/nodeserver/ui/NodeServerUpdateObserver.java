/*
 * Applies a single posted node server update to this screen when its userId, id and profileNumber
 * match the fragment's portalUserId, uuid and portalSlot. An update without settings is logged and
 * skipped. On a match it replaces persistedInfo, clears the busy flags for the update's tags,
 * resets the model's subscribedTopics list and redraws the list.
 */
package app.nodeserver.ui;

import android.util.Log;

import androidx.lifecycle.Observer;

import app.facility.list.FacilityParser;

import java.util.ArrayList;

public final class NodeServerUpdateObserver implements Observer<FacilityParser> {
  public final NodeServerPresenter presenter;

  public NodeServerUpdateObserver(NodeServerPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void onChanged(FacilityParser facilityParser) {
    if(facilityParser != null){
      // All three fields must be set, because each is compared with equals on the fragment side.
      if(presenter.fragment.portalUserId != null && presenter.fragment.uuid != null && presenter.fragment.portalSlot != null){
        if(facilityParser.settings == null){
          Log.v(presenter.tag, "update is for non managed ns");
        } else if(presenter.fragment.portalUserId.equals(facilityParser.settings.userId) && presenter.fragment.uuid.equals(facilityParser.id) && presenter.fragment.portalSlot.equals(facilityParser.profileNumber)){
          presenter.fragment.persistedInfo = facilityParser;
          presenter.fragment.showMessage(facilityParser.name);
          for (String key : facilityParser.tags) {
            presenter.fragment.progressController.setFlagDeferred(key, false);
          }
          presenter.fragment.statusMonitor.subscribedTopics = new ArrayList<>();
          Log.v(presenter.tag, "setting nsUpdate to current object");
          presenter.fragment.nodeServerAdapter.notifyDataSetChanged();
        } else {
          Log.v(presenter.tag, "nodeServerListObject Observer: object did not match portalUserId or isyUUID");
        }
      } else {
        Log.v(presenter.tag, "nodeServerListObject Observer: portalUserId or isyUUID is null");
      }
    }
  }
}
