/*
 * Publishes a DeviceNode to statusLiveData on the main thread and resets the value to null right
 * after.
 */
package app.home.controller;

import app.node.model.DeviceNode;

public final class IndicatorResultPoster implements Runnable {
    public IndicatorResultPoster(HomeViewModel homeviewmodel, DeviceNode deviceNode) {
        this.viewModel = homeviewmodel;
        this.indicator = deviceNode;
    }

    @Override
    public final void run() {
        viewModel.statusLiveData.setValue(indicator);
        // Clearing keeps the same node from being replayed to observers that attach later.
        viewModel.statusLiveData.setValue(null);
    }

    public final DeviceNode indicator;
    public final HomeViewModel viewModel;
}
