/*
 * Second stage of the load: for each non-null DeviceNode it raises the getParameter loading flag,
 * starts fetchDeviceInfo for the dialog's paramId with a NodeCallback, and clears the flag named
 * by the node's nodeKey.
 */
package app.ui.measure;

import app.node.model.DeviceNode;
import androidx.lifecycle.Observer;

public final class ParameterObserver implements Observer {
	public final ObserverRegistry observer;

	@Override
	public final void onChanged(Object value) {
		DeviceNode apiResponse = (DeviceNode) value;
		if (apiResponse != null) {
			observer.dialog.loadingIndicator.setFlagDeferred("getParameter", true);
			MeasureViewModel viewModel = observer.dialog.viewModel;
			viewModel.repository.fetchDeviceInfo("getParameter", apiResponse, observer.dialog.paramId, new NodeCallback(viewModel));
			observer.dialog.loadingIndicator.setFlagDeferred(apiResponse.nodeKey, false);
		}
	}

	public ParameterObserver(ObserverRegistry observer) {
		this.observer = observer;
	}
}
