/*
 * Visitor for the result of starting the MQTT client: a non-null owner field on the record is
 * posted as an error, while success is only logged, because the outcome is reported later through
 * the IMqttActionListener.
 */
package app.mqtt;

import android.util.Log;

import c.c.app.isy.model.NodeRecord;

public final class MqttConnectCallback implements NodeRecord.RecordVisitor {
    public final MqttViewModel owner;

    @Override
    public final void accept(NodeRecord nodeRecord) {
        var owner = this.owner;
        var error = nodeRecord.owner;
        if (error != null) {
            owner.postError(error);
        } else {
            Log.v(owner.tag, "startMqttClient, waiting for IMqttActionListener to determine success or failure");
        }
    }

    public MqttConnectCallback(MqttViewModel owner) {
        this.owner = owner;
    }
}
