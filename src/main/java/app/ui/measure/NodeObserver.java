/*
 * Last step of the load: takes the Parameter from nodeLiveData, stores its editorObject as the
 * dialog's selectionData, refreshes the adapter and clears the loading flag named by the
 * parameter's key.
 */
package app.ui.measure;

import node.accepts.parameter.Parameter;
import androidx.lifecycle.Observer;

public final class NodeObserver implements Observer {
	public final ObserverRegistry observer;

	@Override
	public final void onChanged(Object value) {
		Parameter apiResponse = (Parameter) value;
		if (apiResponse != null) {
			SelectMeasurementDialog dialog = observer.dialog;
			dialog.selectionData = apiResponse.editorObject;
			dialog.adapter.notifyDataSetChanged();
			observer.dialog.loadingIndicator.setFlagDeferred(apiResponse.key, false);
		}
	}

	public NodeObserver(ObserverRegistry observer) {
		this.observer = observer;
	}
}
