/*
 * Observer that, when a record's Boolean payload is true, reconnects and subscribes through the
 * view model and then starts a GetIsysTask2 on a new thread with the view model's client. The
 * task's result is visited by a ServerPendingAdder, which adds portalUserId to publishedTopics on
 * success. A false payload or a null record does nothing.
 */
package app.mqtt;

import androidx.lifecycle.Observer;

import app.task.GetIsysTask2;
import c.c.app.isy.model.NodeRecord;

public final class ReconnectObserver implements Observer {
    public final ConnectionManager controller;

    @Override
    public final void onChanged(Object obj) {
        var controller = this.controller;
        var record = (NodeRecord) obj;
        if (record != null) {
            Boolean payload = (Boolean) record.payload;
            boolean online = payload;
            if (online) {
                var viewModel = controller.viewModel;
                viewModel.connectAndSubscribe(controller.isyUuid, controller.pendingPortalUserId, controller.pendingIsyUuid);
                var portalUserId = controller.portalUserId;
                // Do this on a background thread
                var userId = controller.pendingPortalUserId;
                var client = viewModel.client;
                // Pairs pendingPortalUserId with portalUserId, not pendingIsyUuid, and records the
                // result under portalUserId.
                var task = new GetIsysTask2(client, userId, portalUserId, new ServerPendingAdder(viewModel, portalUserId));
                new Thread(task).start();
            }
        }
    }

    public ReconnectObserver(ConnectionManager controller) {
        this.controller = controller;
    }
}
