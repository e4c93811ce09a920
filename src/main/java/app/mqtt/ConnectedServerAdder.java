/*
 * Visitor for a NodeRecord result: a non-null owner field on the record is treated as an error and
 * posted to the MqttViewModel, otherwise serverName is added to its subscribedTopics.
 */
package app.mqtt;

import c.c.app.isy.model.NodeRecord;

public final class ConnectedServerAdder implements NodeRecord.RecordVisitor {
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
            // Add to subscribed list
            owner.subscribedTopics.add(serverName);
        }
    }

    public ConnectedServerAdder(MqttViewModel owner, String serverName) {
        this.owner = owner;
        this.serverName = serverName;
    }
}
