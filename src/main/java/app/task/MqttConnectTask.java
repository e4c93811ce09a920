package app.task;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.Objects;
import java.util.Random;

import org.eclipse.paho.client.mqttv3.MqttException;

import app.facility.MqttPublisher;
import c.c.app.isy.model.NodeRecord;

/**
 * Builds a random client id, creates the MQTT client and records whether setup threw.
 */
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
        final String[] parts = serverUrl.split("/mqtt");
        final String url = parts[0] + ":443/mqtt" + parts[1];
        Log.v(service.tag, "new URL: " + url);

        // Builds seven random ASCII letters or digits.
        final Random random = e.a.a.a.a_2.a;
        // remaining counts the characters still needed; rejected draws put their slot back.
        int remaining = 7;
        final StringBuilder builder = new StringBuilder(7);
        while (true) {
            int next = remaining - 1;
            if (remaining == 0) {
                break;
            }
            // Draws a code point from 32 to 122, which is always a single char.
            final int codePoint = random.nextInt(91) + 32;
            final int type = Character.getType(codePoint);
            // Unassigned, private-use and surrogate types are skipped and retried without using a
            // slot.
            if (type != 0 && type != 18 && type != 19) {
                final int charCount = Character.charCount(codePoint);
                if (next != 0 || charCount <= 1) {
                    if (!Character.isLetter(codePoint) && !Character.isDigit(codePoint)) {
                        next++;
                    } else {
                        builder.appendCodePoint(codePoint);
                        if (charCount == 2) {
                            next--;
                        }
                    }
                    remaining = next;
                    continue;
                }
            }
            remaining = next + 1;
        }

        // With seven random characters, the id is always 14 characters long, such as
        // mobile-a7Kq2Zx.
        final String clientId = "mobile-" + builder.toString();
        final String encodedId = Base64.encodeToString(clientId.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        Log.v(service.tag, "Generated client id: " + clientId + ", base64Encoded: " + encodedId);
        try {
            final e.b.a.a.a.f mqttClient = new e.b.a.a.a.f(service.context, url, clientId, new e.b.a.b.a.r.a_2());
            service.client = mqttClient;
            mqttClient.m = service.callback;
            final e.b.a.b.a.j options = new e.b.a.b.a.j();
            options.a = true;
            final e.b.a.b.a.e_2 token = mqttClient.c(options);
            final e.b.a.b.a.a_2 listener = service.connectListener;
            ((e.b.a.a.a.l) token).a = listener;
            // Success only means no MqttException was thrown in this block.
            record.success = Boolean.TRUE;
        } catch (MqttException ex) {
            record.error = app.util.ErrorResponse.internalError("MqttException: " + ex);
        }
        Log.v(service.tag, "connect");
        callback.accept(record);
    }
}
