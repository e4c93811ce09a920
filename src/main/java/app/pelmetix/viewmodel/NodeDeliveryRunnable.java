/*
 * Publishes loaded node data to nodeLiveData on the main thread. The value is kept rather than
 * reset, so a newly attached observer still receives the current node.
 */
package app.pelmetix.viewmodel;

import app.node.model.DeviceNode;

public final class NodeDeliveryRunnable implements Runnable {
    public final PelmeTixViewModel viewModel;
    public final DeviceNode nodeData;

    public NodeDeliveryRunnable(PelmeTixViewModel viewModel, DeviceNode nodeData) {
        this.viewModel = viewModel;
        this.nodeData = nodeData;
    }

    @Override
    public final void run() {
        viewModel.nodeLiveData.setValue(nodeData);
    }
}
