package app.task;

import android.util.Log;

import app.facility.MqttPublisher;
import app.util.ErrorResponse;
import c.c.app.isy.model.NodeRecord;

import java.util.Objects;

import org.eclipse.paho.client.mqttv3.MqttException;

/**
 * Calls disconnect() on the publisher's client only when its connection reports connected. The NodeRecord gets
 * payload true on success, or an error in owner.
 */
public final class ClientStopTask implements Runnable {
    public final ServiceContext client;
    public final String topic;
    public final NodeRecord.RecordVisitor callback;
    @Override
    public final void run() {

        MqttPublisher publisher = client.service;
        Objects.requireNonNull(publisher);
        NodeRecord out = new NodeRecord(topic);

        try {
            // A missing client counts as not connected instead of throwing; isConnected() does the
            // same for a missing handle, service or connection.
            boolean isConnected = false;
            if (publisher.client != null) {
                isConnected = publisher.client.isConnected();
            }
            if (isConnected) {
                publisher.client.disconnect();
                out.payload = true;
            } else {
                out.owner = ErrorResponse.internalError("Could not subscribe, MQTT Client is null or disconnect called while not connected");
            }
        } catch (NullPointerException | MqttException ignored) {
            Exception e = (Exception)ignored;
            Log.v(publisher.tag, "Error caught: " + e);
            out.owner = ErrorResponse.internalError("Could not disconnect: " + e.getLocalizedMessage());
        }
        // The callback is called exactly once, on this thread.
        callback.accept(out);
    }

    public ClientStopTask(ServiceContext client, String topic, NodeRecord.RecordVisitor callback)
    {
        this.client = client;
        this.topic = topic;
        this.callback = callback;
    }
}
