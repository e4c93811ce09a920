/*
 * Main-thread step of postConnectionState. It wraps the Boolean in a NodeRecord keyed by the view
 * model's userId and sets that record on connectionData.
 */
package app.mqtt;

import c.c.app.isy.model.NodeRecord;

public final class ConnectionStatePoster implements Runnable {
    public final MqttViewModel viewModel;
    public final Boolean connected;
    public ConnectionStatePoster(MqttViewModel viewModel, Boolean connected) {
        this.viewModel = viewModel;
        this.connected = connected;
    }
    @Override
    public final void run() {
        NodeRecord nodeRecord = new NodeRecord(viewModel.userId);
        nodeRecord.payload = this.connected;
        viewModel.connectionData.setValue(nodeRecord);
        // Resetting to null right after delivery keeps later observers from receiving a stale
        // state, so observers must ignore null.
        viewModel.connectionData.setValue(null);
    }
}
