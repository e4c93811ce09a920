/*
 * Handles a record for one node id: an error goes to postError, and a success appends the id to
 * nodeIds, which keeps duplicates.
 */
package app.mqtt;

import app.util.ErrorResponse;
import c.c.app.isy.model.NodeRecord;

public final class NodeIdRetryHandler implements NodeRecord.RecordVisitor {
    public final String nodeId;
    public final MqttViewModel viewModel;

    public NodeIdRetryHandler(MqttViewModel viewModel, String nodeId) {
        this.viewModel = viewModel;
        this.nodeId = nodeId;
    }
    @Override
    public final void accept(NodeRecord record) {
        ErrorResponse error = record.owner;
        if (error != null) {
            viewModel.postError(error);
        } else {
            viewModel.nodeIds.add(nodeId);
        }
    }
}
