/*
 * Receives the parameter fetched by fetchDeviceInfo: an error goes to postError, otherwise the
 * Parameter is posted to the main looper as a NodePostTask that fills nodeLiveData for
 * NodeObserver.
 */
package app.ui.measure;

import android.os.Handler;

import app.util.ErrorResponse;
import node.accepts.parameter.Parameter;

public final class NodeCallback implements Parameter.ParameterCallback {
	public final MeasureViewModel viewModel;

	@Override
	public final void accept(Parameter parameter) {
		ErrorResponse error = parameter.error;
		if (error != null) {
			viewModel.postError(error);
		}
		else if (viewModel.application != null) {
			new Handler(viewModel.application.getMainLooper()).post(new NodePostTask(viewModel, parameter));
		}
	}

	public NodeCallback(MeasureViewModel viewModel) {
		this.viewModel = viewModel;
	}
}
