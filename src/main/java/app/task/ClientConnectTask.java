package app.task;

import android.util.Log;

import app.facility.MqttPublisher;
import app.util.ErrorResponse;
import app.util.result.Record;

import java.util.Objects;

import org.eclipse.paho.android.service.MqttService;
import org.eclipse.paho.client.mqttv3.MqttException;

/**
 * Calls d() on the publisher's client only when its connection reports connected. The Record gets
 * payload true on success, or an error in owner.
 */
public final class ClientConnectTask implements Runnable {
    public final ClientManager client;
    public final String topic;
    public final Record.RecordVisitor callback;
    @Override
    public final void run() {
        ClientManager client = this.client;
        String topic = this.topic;
        Record.RecordVisitor callback = this.callback;


        MqttPublisher publisher = client.publisher;
        Objects.requireNonNull(publisher);
        Record out = new Record(topic);

        try {
            // Each step is null-checked, so a missing client, handle, service or connection counts
            // as not connected instead of throwing.
            boolean isConnected = false;
            if (publisher.client != null) {
                String clientHandle = publisher.client.d;
                if (clientHandle != null) {
                    MqttService service = publisher.client.c_4;
                    if (service != null) {
                        e.b.a.b.a.f connection = service.e(clientHandle).g;
                        isConnected = connection != null && connection.e();
                    }
                }
            }
            if (isConnected) {
                publisher.client.d();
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

    public ClientConnectTask(ClientManager client, String topic, Record.RecordVisitor callback)
    {
        this.client = client;
        this.topic = topic;
        this.callback = callback;
    }
}
