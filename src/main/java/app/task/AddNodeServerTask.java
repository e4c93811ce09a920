/*
 * Runs once as a job: it copies its fields into locals, reads the MQTT client id from the shared
 * service, and splices that id, the user id, the profile number and two ready-made JSON texts into
 * one message. It logs the message and publishes it to the given topic. The callback runs on the
 * same thread as run() and gets whatever NodeRecord publish returns.
 */
package app.task;

import android.util.Log;

import app.facility.ClientTag;
import app.facility.model.Notice;
import c.c.app.isy.model.NodeRecord;
import portal.ingress.NodeServerRequest;

/**
 * Builds an "addNodeServer" JSON message and publishes it, passing the returned NodeRecord to the
 * callback.
 */
public final class AddNodeServerTask implements Runnable {
    public final ServiceContext holder;
    public final String clientId;
    public final Notice isy;
    public final NodeServerRequest nodeServer;
    public final String profileNum;
    public final String topic;
    public final NodeRecord.RecordVisitor callback;

    @Override
    public final void run() {
        ServiceContext holder = this.holder;
        String clientId = this.clientId;
        Notice isy = this.isy;
        NodeServerRequest nodeServer = this.nodeServer;
        String profileNum = this.profileNum;
        String topic = this.topic;
        NodeRecord.RecordVisitor callback = this.callback;

        String clientIdString = holder.service.client.getClientId();
        // Only userId, clientId and profileNum are wrapped in quotes. nodeServer.json and isy.text
        // are inserted as they are, so each must already be a complete JSON value. development is
        // always the quoted string "false", not a boolean.
        String json = "{\n" +
                "  \"userId\": \"" +
                clientId +
                "\",\n" +
                "  \"clientId\": \"" +
                clientIdString +
                "\",\n" +
                "  \"addNodeServer\": {\n" +
                "    \"profileNum\": \"" +
                profileNum +
                "\",\n" +
                "    \"development\": \"false\",\n" +
                "    \"ns\": " +
                 nodeServer.json + ",\n" +
                "    \"isy\": " +
                isy.text +
                "  }\n" +
                "}";
        String tag = ClientTag.TAG;

        Log.v(tag, "addNodeServer String: "
                + json);

        callback.accept(holder.service.publish(topic, "prod/frontend", json, 1));
    }

    public AddNodeServerTask(ServiceContext holder, String clientId, Notice isy, NodeServerRequest nodeServer, String profileNum, String topic, NodeRecord.RecordVisitor callback)
    {
        this.holder = holder;
        this.clientId = clientId;
        this.isy = isy;
        this.nodeServer = nodeServer;
        this.profileNum = profileNum;
        this.topic = topic;
        this.callback = callback;
    }
}
