/*
 * Main-thread Runnable that delivers one FacilityCollection to nodeData observers, then resets
 * nodeData to null so it is not replayed.
 */
package app.mqtt;

import app.facility.list.FacilityCollection;

public final class NodeValuePoster implements Runnable {
    public final MqttViewModel viewModel;
    public final FacilityCollection node;
    public NodeValuePoster(MqttViewModel viewModel, FacilityCollection node) {
        this.viewModel = viewModel;
        this.node = node;
    }
    @Override
    public final void run() {
        viewModel.nodeData.setValue(node);
        viewModel.nodeData.setValue(null);
    }
}
