/*
 * Visitor for a NodeRecord result: a non-null owner field on the record is posted as an error to
 * the MqttViewModel, otherwise serverName is added to its publishedTopics.
 */
package app.mqtt;

import c.c.app.isy.model.NodeRecord;

public final class ServerPendingAdder implements NodeRecord.RecordVisitor {
    public final MqttViewModel owner;
    public final String serverName;

    @Override
    public final void accept(NodeRecord nodeRecord) {
        var owner = this.owner;
        var serverName = this.serverName;
        var error = nodeRecord.owner;
        if (error != null) {
            owner.postError(error);
        } else {
            // Add to published list
            owner.publishedTopics.add(serverName);
        }
    }

    public ServerPendingAdder(MqttViewModel owner, String serverName) {
        this.owner = owner;
        this.serverName = serverName;
    }
}
