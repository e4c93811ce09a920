/*
 * Runs once per instance. It reads the MQTT client id from the shared service and turns the
 * parser's custom params into JSON members. It adds the profile number and the ISY entry's JSON
 * text under a customparams object, logs the result under the delete label and publishes it.
 */
package app.task;

import android.util.Log;

import app.facility.ParserTag;
import app.facility.list.FacilityParser;
import app.facility.model.Notice;
import app.util.KeyValue;
import c.c.app.isy.model.NodeRecord;

/**
 * Builds a JSON message from the custom params, profile number and ISY entry, then publishes it
 * and hands the returned NodeRecord to the callback.
 */
public final class DeleteNodeServerTask implements Runnable {
    public final ServiceContext holder;
    public final String clientId;
    public final Notice isy;
    public final String profileNum;
    public final FacilityParser nodeServerList;
    public final String topic;
    public final NodeRecord.RecordVisitor callback;
    @Override
    public final void run() {
        ServiceContext holder = this.holder;
        String clientId = this.clientId;
        Notice isy = this.isy;
        String profileNum = this.profileNum;
        FacilityParser nodeServerList = this.nodeServerList;
        String topic = this.topic;
        NodeRecord.RecordVisitor callback = this.callback;


        // The clientId field is sent as userId, while the MQTT client's own id fills clientId.
        String clientIdString = holder.service.client.getClientId();
        StringBuilder nodeslist = new StringBuilder();
        // Each pair becomes one line ending in a comma, and the profileNum member always follows,
        // so the object never ends on a trailing comma. With no custom params the object holds
        // only profileNum and isy. Keys and values are written between quotes exactly as they are.
        for (KeyValue pair : nodeServerList.settings.customParams) {
            nodeslist.append("    \"")
                    .append(pair.key)
                    .append("\" : \"")
                    .append(pair.value)
                    .append("\",\n");
        }

        String json = "{\n" +
                "  \"userId\": \"" +
                clientId +
                "\",\n" +
                "  \"clientId\": \"" +
                clientIdString +
                "\",\n" +
                "  \"customparams\": {\n    " +
                nodeslist.toString() +
                "    \"profileNum\": \"" +
                profileNum +
                "\",\n" +
                "    \"isy\": " +
                isy.text +
                "  }\n" +
                "}";

        Log.v(ParserTag.TAG, "delete String: "
                + json);

        // The NodeRecord returned by publish goes to the callback on this thread; exceptions from
        // publish are not caught here.
        callback.accept(holder.service.publish(topic, "prod/frontend", json, 1));
    }

    public DeleteNodeServerTask(ServiceContext holder, String clientId, Notice isy, String profileNum, FacilityParser nodeServerList, String topic, NodeRecord.RecordVisitor callback)
    {
        this.holder = holder;
        this.clientId = clientId;
        this.isy = isy;
        this.profileNum = profileNum;
        this.nodeServerList = nodeServerList;
        this.topic = topic;
        this.callback = callback;
    }
}
