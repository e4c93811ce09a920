/*
 * Runnable that builds a JSON getNodeServers request naming the user, the current MQTT client id
 * and a node id. It publishes the request on the prod/frontend topic with QoS 1 through the shared
 * MqttPublisher and passes the publish result to the callback.
 */
package app.task;

import android.util.Log;

import java.util.Objects;

import c.c.app.isy.model.NodeRecord;

public final class NodeServersTask implements Runnable {
    public final ServiceContext owner;
    public final String userId;
    public final String nodeId;
    public final String sessionToken;
    public final NodeRecord.RecordVisitor callback;

    public NodeServersTask(ServiceContext owner, String userId, String nodeId, String sessionToken, NodeRecord.RecordVisitor callback) {
        this.owner = owner;
        this.userId = userId;
        this.nodeId = nodeId;
        this.sessionToken = sessionToken;
        this.callback = callback;
    }

    @Override
    public void run() {
        Objects.requireNonNull(owner);
        // Needs owner.service.client to be set already, as MqttConnectTask does. Example: user u1
        // and node n2 give {"userId":"u1","clientId":"mobile-…","getNodeServers":{"id":"n2"}}.
        final String message = '{' + "\"userId\":\"" + userId + "\"," +
                "\"clientId\":\"" + owner.service.client.getClientId() + "\"," +
                "\"getNodeServers\":{" +
                "\"id\":\"" + nodeId + "\"" +
                "}" +
                "}";

        Log.v(owner.tag, "getNodeServers: prod/frontend. message: " + message);

        callback.accept(owner.service.publish(sessionToken, "prod/frontend", message, 1));
    }
}
