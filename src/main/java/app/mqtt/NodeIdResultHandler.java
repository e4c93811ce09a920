/*
 * On a result record for its node id, this posts any error through the view model, or else adds
 * the id to the view model's nodeIds list.
 */
package app.mqtt;

import app.util.ErrorResponse;
import c.c.app.isy.model.NodeRecord;

public final class NodeIdResultHandler implements NodeRecord.RecordVisitor {
    public final MqttViewModel viewModel;
    public final String nodeId;
    public NodeIdResultHandler(MqttViewModel viewModel, String nodeId) {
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
