/*
 * Runnable that creates an MQTT client for the shared MqttPublisher, starts an asynchronous
 * connect and tells the callback whether the connect call was made. The server URL gets an
 * explicit 443 port, and a random client id is built. The new client is stored on the publisher
 * before connecting, so tasks such as NodeServersTask can read it later. The connect outcome goes
 * to the publisher's action listener, not to this callback.
 */
package app.task;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.Objects;

import org.apache.commons.lang3.RandomStringUtils;
import org.eclipse.paho.client.mqttv3.MqttException;

import app.facility.MqttPublisher;
import c.c.app.isy.model.NodeRecord;

public final class MqttConnectTask implements Runnable {
    public final ServiceContext client;

    public final String userId;
    public final String serverUrl;
    public final NodeRecord.RecordVisitor callback;

    public MqttConnectTask(ServiceContext client, String userId, String serverUrl, NodeRecord.RecordVisitor callback) {
        this.client = client;
        this.userId = userId;
        this.serverUrl = serverUrl;
        this.callback = callback;
    }

    @Override
    public void run() {
        final MqttPublisher service = client.service;
        Objects.requireNonNull(service);
        final NodeRecord record = new NodeRecord(userId);

        // Insert the explicit port in front of the "/mqtt" path.
        final String[] parts = serverUrl.split("/mqtt", -1);
        final String url = parts[0] + ":443/mqtt" + parts[1];
        Log.v(service.tag, "new URL: " + url);

        // Builds seven random ASCII letters or digits.
        final String randomPart = RandomStringUtils.randomAlphanumeric(7);

        // Example id: mobile-aB3x9Qz. The random suffix keeps separate connections from sharing
        // one client id.
        final String clientId = "mobile-" + randomPart;
        // The Base64 form is only logged.
        final String encodedId = Base64.encodeToString(clientId.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        Log.v(service.tag, "Generated client id: " + clientId + ", base64Encoded: " + encodedId);
        try {
            final org.eclipse.paho.android.service.MqttAndroidClient mqttClient = new org.eclipse.paho.android.service.MqttAndroidClient(service.application, url, clientId, new org.eclipse.paho.client.mqttv3.persist.MemoryPersistence());
            service.client = mqttClient;
            mqttClient.setCallback(service.options);
            final org.eclipse.paho.client.mqttv3.MqttConnectOptions options = new org.eclipse.paho.client.mqttv3.MqttConnectOptions();
            options.setAutomaticReconnect(true);
            // connect returns a token at once, so success here means only that the attempt has
            // started.
            final org.eclipse.paho.client.mqttv3.IMqttToken token = mqttClient.connect(options);
            final org.eclipse.paho.client.mqttv3.IMqttActionListener listener = service.callback;
            token.setActionCallback(listener);
            // TRUE marks the connect as issued. On MqttException the error goes into owner and
            // payload is left unset.
            record.payload = Boolean.TRUE;
        } catch (MqttException ex) {
            record.owner = app.util.ErrorResponse.internalError("MqttException: " + ex);
        }
        Log.v(service.tag, "connect");
        // Called after both the success and the MqttException path.
        callback.accept(record);
    }
}
