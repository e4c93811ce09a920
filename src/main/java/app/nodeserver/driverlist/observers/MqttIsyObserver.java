/*
 * Passes each NoticeList from the observed LiveData to the controller's setMqttIsy, which looks up
 * the entry for the fragment's isyUuid and clears the listed progress flags.
 */
package app.nodeserver.driverlist.observers;

import androidx.lifecycle.Observer;

import app.facility.model.NoticeList;

public final class MqttIsyObserver implements Observer<NoticeList> {
    public final NodeServerListController presenter;

    public MqttIsyObserver(NodeServerListController controller) {
        this.presenter = controller;
    }

    @Override
    public final void onChanged(NoticeList value) {
        this.presenter.setMqttIsy(value);
    }
}
