/*
 * Publishes a stopNodeServer message for one node server on the given topic and passes the publish
 * result to the callback on the running thread. The message carries the user id, the client id of
 * the service connection, the profile number, the node server's raw JSON and the request text.
 */
package app.task;

import c.c.app.isy.model.NodeRecord;
import app.facility.list.FacilityParser;
import app.facility.model.Notice;

/**
 * StopNodeServerPublishTask is a Runnable that sends a stop command for a node server to the server for current user
 * client, asynchronously
 */
public final class StopNodeServerPublishTask implements Runnable {
    private final ServiceContext session;
    private final String userId;
    private final Notice request;
    private final FacilityParser nodeServer;
    private final String profileNum;
    private final String topic;
    private final NodeRecord.RecordVisitor callback;

    public StopNodeServerPublishTask(final ServiceContext session, final String userId, final Notice request, final FacilityParser nodes, final String profileNum,
                                     final String topic, final NodeRecord.RecordVisitor callback) {
        this.session = session;
        this.userId = userId;
        this.request = request;
        this.nodeServer = nodes;
        this.profileNum = profileNum;
        this.topic = topic;
        this.callback = callback;
    }

    @Override
    public final void run() {
        final ServiceContext session = this.session;
        final String userId = this.userId;
        final Notice request = this.request;
        final FacilityParser nodeServer = this.nodeServer;
        final String profileNum = this.profileNum;
        final String topic = this.topic;
        final NodeRecord.RecordVisitor callback = this.callback;

        final String clientId = session.service.client.getClientId();
        // nodeServer.rawJson and request.text are inserted bare, so each must already be valid
        // JSON; the user id, client id and profile number are wrapped in quotes as given.
        final String deleteString = "{\n" +
                "  \"userId\": \"" + userId + "\",\n" +
                "  \"clientId\": \"" + clientId + "\",\n" +
                "  \"stopNodeServer\": {\n" +
                "    \"profileNum\": \"" + profileNum + "\",\n" +
                "    \"ns\": " + nodeServer.rawJson + ",\n" +
                "    \"isy\": " + request.text + "  }\n" +
                "}";
        // Publishing uses the same fixed second argument and quality-of-service level 1 as the
        // poll status message.
        final int qos = 1;
        callback.accept(session.service.publish(topic, "prod/frontend", deleteString, qos));
    }
}
