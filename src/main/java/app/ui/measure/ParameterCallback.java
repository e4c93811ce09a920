/*
 * First-stage callback for fetchScene: a DeviceNode carrying a result error goes to postError,
 * otherwise it is posted to the main looper as a ParameterPostTask that fills parameterLiveData
 * for ParameterObserver.
 */
package app.ui.measure;

import android.os.Handler;

import app.node.model.DeviceNode;
import app.util.ErrorResponse;

/**
 * Get Node callback for node details
 */
public final class ParameterCallback implements DeviceNode.NodeCallback {
	public final MeasureViewModel viewModel;

	@Override
	public final void onNode(DeviceNode node) {
		ErrorResponse error = node.result;
		if (error != null) {
			viewModel.postError(error);
		}
		else if (viewModel.application != null) {
			new Handler(viewModel.application.getMainLooper()).post(new ParameterPostTask(viewModel, node));
		}
	}

	public ParameterCallback(MeasureViewModel viewModel) {
		this.viewModel = viewModel;
	}
}
