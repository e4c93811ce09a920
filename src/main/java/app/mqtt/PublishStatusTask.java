/*
 * Runnable that sets a NodeRecord on the owner's connectionStateData and then sets null straight
 * after, so the record reaches observers once and is not kept as the stored value.
 */
package app.mqtt;

import c.c.app.isy.model.NodeRecord;

public final class PublishStatusTask implements Runnable {
    public final MqttViewModel owner;
    public final NodeRecord status;

    @Override
    public final void run() {
        var owner = this.owner;
        var status = this.status;
        var nodeData = owner.connectionStateData;
        nodeData.setValue(status);
        nodeData.setValue(null);
    }

    public PublishStatusTask(MqttViewModel owner, NodeRecord status) {
        this.owner = owner;
        this.status = status;
    }
}
