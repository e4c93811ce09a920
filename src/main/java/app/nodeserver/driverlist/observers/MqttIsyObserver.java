package app.nodeserver.driverlist.observers;

import b.n.q;

import app.facility.model.NoticeList;

/**
 * Passes each NoticeList to setMqttIsy, which looks up the entry for the fragment's isyUuid.
 */
public final class MqttIsyObserver implements q<NoticeList> {
    public final NodeServerListController presenter;

    public MqttIsyObserver(NodeServerListController controller) {
        this.presenter = controller;
    }

    @Override
    public final void a(NoticeList value) {
        this.presenter.setMqttIsy(value);
    }
}
