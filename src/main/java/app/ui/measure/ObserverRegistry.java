/*
 * Binds the dialog to its MeasureViewModel and drives a two-stage load: fetchScene yields a
 * DeviceNode in parameterLiveData, ParameterObserver then calls fetchDeviceInfo, and NodeObserver
 * receives the Parameter from nodeLiveData. setObserving attaches or detaches the three observers
 * as the dialog resumes or pauses.
 */
package app.ui.measure;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import c.c.app.isy.nodes.NodeFlagSet;
import app.node.model.DeviceNode;
import app.util.ErrorResponse;
import node.accepts.parameter.Parameter;

// fragment view lifecycle observers
public class ObserverRegistry {
	public final String tag = ObserverRegistry.class.getSimpleName();

	public SelectMeasurementDialog dialog;

	public boolean observing = false;

	public final Observer<ErrorResponse> errorObserver = new ErrorObserver(this);
	public final Observer<DeviceNode> parameterObserver = new ParameterObserver(this);
	public final Observer<Parameter> nodeObserver = new NodeObserver(this);

	public ObserverRegistry(SelectMeasurementDialog dialog) {
		this.dialog = dialog;
		this.setObserving(true);
	}

	public void setObserving(boolean observing) {
		if (observing) {
			// Requires the dialog's view to exist; observing again with the same observer and
			// owner is a no-op in LiveData.
			LifecycleOwner owner = this.dialog.getViewLifecycleOwner();
			this.dialog.viewModel = new ViewModelProvider(this.dialog).get(MeasureViewModel.class);
			this.dialog.viewModel.errorLiveData.observe(owner, this.errorObserver);
			this.dialog.viewModel.parameterLiveData.observe(owner, this.parameterObserver);
			this.dialog.viewModel.nodeLiveData.observe(owner, this.nodeObserver);
			// The fetch runs only on a move into observing: creation starts it, the first onResume
			// finds observing already true and skips it, and each resume after a pause fetches
			// again.
			if (!this.observing) {
				this.observing = true;
				this.dialog.loadingIndicator.setFlagDeferred("getNode", true);
				NodeFlagSet flags = Parameter.defaultFlags();
				MeasureViewModel viewModel = this.dialog.viewModel;
				viewModel.repository.fetchScene("getNode", this.dialog.nodeId, flags, new ParameterCallback(viewModel));
			}
		}
		else if (this.dialog.viewModel != null) {
			this.observing = false;
			this.dialog.viewModel.errorLiveData.removeObserver(this.errorObserver);
			this.dialog.viewModel.parameterLiveData.removeObserver(this.parameterObserver);
			this.dialog.viewModel.nodeLiveData.removeObserver(this.nodeObserver);
		}
	}
}
