/*
 * Picks this screen's connection out of each posted notice list by the fragment's uuid and stores
 * it where the Start, Stop and Delete actions read it. It then clears the busy flag for every key
 * the list carries.
 */
package app.nodeserver.ui;

import androidx.lifecycle.Observer;

import app.facility.model.NoticeList;
import app.util.ErrorResponse;

public final class MqttIsyObserver implements Observer<NoticeList> {
  public final NodeServerPresenter presenter;

  public MqttIsyObserver(NodeServerPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void onChanged(NoticeList noticeList) {
    if(noticeList != null){
      presenter.fragment.portalConnection = noticeList.findNotice(presenter.fragment.uuid);

      if (presenter.fragment.portalConnection == null) {
        presenter.fragment.statusMonitor.postError(ErrorResponse.internalError("Could not get ISY from MQTT"));
      }

      for (String id : noticeList.keys) {
        presenter.fragment.progressController.setFlagDeferred(id, false);
      }
    }
  }
}
