/*
 * Visitor for a publish result: a non-null owner field on the record is posted as an error to the
 * MqttViewModel, otherwise serverName is added to its pendingTopics and the success is logged.
 */
package app.mqtt;

import android.util.Log;

import c.c.app.isy.model.NodeRecord;

public final class PublishedServerAdder implements NodeRecord.RecordVisitor {
    public final MqttViewModel owner;
    public final String serverName;

    @Override
    public final void accept(NodeRecord setRecord) {
        var owner = this.owner;
        var serverName = this.serverName;
        var error = setRecord.owner;
        if (error != null) {
            owner.postError(error);
        } else {
            // Add to pending list
            owner.pendingTopics.add(serverName);
            Log.v(owner.tag, "getNodeServers published without error");
        }
    }

    public PublishedServerAdder(MqttViewModel owner, String serverName) {
        this.owner = owner;
        this.serverName = serverName;
    }
}
