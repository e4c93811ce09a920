/*
 * Handles a result record for one node id. An error is posted through the view model; otherwise
 * the id is appended to nodeIds, where repeats are kept.
 */
package app.mqtt;

import app.util.ErrorResponse;
import c.c.app.isy.model.NodeRecord;

public final class NodeIdAddHandler implements NodeRecord.RecordVisitor {
    public final MqttViewModel viewModel;
    public final String nodeId;
    public NodeIdAddHandler(MqttViewModel viewModel, String nodeId) {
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
