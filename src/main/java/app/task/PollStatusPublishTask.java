/*
 * Builds a JSON message and publishes it on the given topic. The message holds the user id, the
 * client id of the service connection, the node server's short and long poll intervals, the
 * profile number and the request text. The value returned by publish goes straight to the response
 * callback on the running thread.
 */
package app.task;

import common.text.StringUtils;
import c.c.app.isy.model.NodeRecord;
import app.facility.ServiceTag;
import app.facility.list.FacilityParser;
import app.facility.model.Notice;

/**
 * PollStatusPublishTask is a Runnable that sends the polling status to the server for current user client, asynchronously
 */
public final class PollStatusPublishTask implements Runnable {
    private final ServiceContext session;
    private final String userId;
    private final Notice request;
    private final String profileNum;
    private final FacilityParser nodeServer;
    private final String topic;
    private final NodeRecord.RecordVisitor responseCallback;

    public PollStatusPublishTask(final ServiceContext session, final String userId, final Notice request, final String profileNum,
                                 final FacilityParser nodes, final String topic, final NodeRecord.RecordVisitor responseCallback) {
        this.session = session;
        this.userId = userId;
        this.request = request;
        this.profileNum = profileNum;
        this.nodeServer = nodes;
        this.topic = topic;
        this.responseCallback = responseCallback;
    }

    @Override
    public final void run() {
        final ServiceContext session = this.session;
        final String userId = this.userId;
        final Notice request = this.request;
        final String profileNum = this.profileNum;
        final FacilityParser nodeServer = this.nodeServer;
        final String topic = this.topic;
        final NodeRecord.RecordVisitor responseCallback = this.responseCallback;
        final String clientId = session.service.client.getClientId();

        final String tag = ServiceTag.TAG;
        // Values are joined in as they are. userId, clientId and profileNum go inside quotes,
        // while the intervals and request.text go in bare, so request.text must already be a JSON
        // value. With intervals 10 and 60, the polls object reads shortPoll: 10 and longPoll: 60.
        final String deleteString = "{\n" +
                "  \"userId\": \"" + userId + "\",\n" +
                "  \"clientId\": \"" + clientId + "\",\n" +
                "  \"polls\": {\n" +
                "    \"shortPoll\": " + nodeServer.settings.shortPollInterval + ",\n" +
                "    \"longPoll\": " + nodeServer.settings.longPollInterval + ",\n" +
                "    \"profileNum\": \"" + profileNum + "\",\n" +
                "    \"isy\": " + request.text + "  }\n" +
                "}";
        StringUtils.logVerbose("delete String: ", deleteString, tag);

        final int qos = 1;
        // Every publish passes the same fixed second argument and a quality-of-service level of 1.
        responseCallback.accept(session.service.publish(topic, "prod/frontend", deleteString, qos));
    }
}
