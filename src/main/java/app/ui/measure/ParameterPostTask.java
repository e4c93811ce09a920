/*
 * Main-thread task that stores the fetched DeviceNode in parameterLiveData, where
 * ParameterObserver picks it up to start the parameter fetch.
 */
package app.ui.measure;

import app.node.model.DeviceNode;

public final class ParameterPostTask implements Runnable {
	public final MeasureViewModel viewModel;
	public final DeviceNode result;

	@Override
	public final void run() {
		viewModel.parameterLiveData.setValue(result);
	}

	public ParameterPostTask(MeasureViewModel viewModel, DeviceNode result) {
		this.viewModel = viewModel;
		this.result = result;
	}
}
