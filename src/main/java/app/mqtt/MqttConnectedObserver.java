/*
 * Observer for connection state records: the Boolean payload of each non-null record is copied
 * into controller.connected, and when it is true the view model is asked to subscribe. Null
 * records leave the state unchanged.
 */
package app.mqtt;

import android.util.Log;

import androidx.lifecycle.Observer;

import c.c.app.isy.model.NodeRecord;
import common.text.StringUtils;

public final class MqttConnectedObserver implements Observer {
    public final ConnectionManager controller;

    @Override
    public final void onChanged(Object retained) {
        var controller = this.controller;
        var event = (NodeRecord) retained;
        if (event != null) {
            var payload = (Boolean) event.payload;
            // The check below reads this stored flag, so it always reflects the latest record
            // received.
            controller.connected = payload;
            Log.v(controller.tag, StringUtils.newStringBuilder("mqttConnectedObserver: ").append(controller.connected).toString());
            if (controller.connected) {
                // Subscribes only while connected, and always with pendingPortalUserId.
                controller.viewModel.subscribe("none", controller.pendingPortalUserId);
            }
        }
    }

    public MqttConnectedObserver(ConnectionManager access) {
        controller = access;
    }
}
