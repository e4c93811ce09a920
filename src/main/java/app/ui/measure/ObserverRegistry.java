package app.ui.measure;

import b.n.y;

import c.c.app.isy.nodes.NodeFlagSet;
import app.node.model.DeviceNode;
import app.util.ErrorResponse;
import node.accepts.parameter.Parameter;

// fragment view lifecycle observers
public class ObserverRegistry {
	public final String tag = ObserverRegistry.class.getSimpleName();

	public SelectMeasurementDialog dialog;

	/**
	 * Guards the node fetch, so repeated attach calls fetch only once until observing is turned
	 * off.
	 */
	public boolean observing = false;

	public final b.n.q<ErrorResponse> errorObserver = new ErrorObserver(this);
	public final b.n.q<DeviceNode> parameterObserver = new ParameterObserver(this);
	public final b.n.q<Parameter> nodeObserver = new NodeObserver(this);

	public ObserverRegistry(SelectMeasurementDialog dialog) {
		this.dialog = dialog;
		this.setObserving(true);
	}

	public void setObserving(boolean observing) {
		if (observing) {
			b.n.k owner = this.dialog.G();
			this.dialog.viewModel = new y(this.dialog).a(MeasureViewModel.class);
			this.dialog.viewModel.errorLiveData.d(owner, this.errorObserver);
			this.dialog.viewModel.parameterLiveData.d(owner, this.parameterObserver);
			this.dialog.viewModel.nodeLiveData.d(owner, this.nodeObserver);
			// The fetch runs only on the change from not observing to observing. The constructor
			// followed by the first resume therefore fetches once.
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
			this.dialog.viewModel.errorLiveData.g(this.errorObserver);
			this.dialog.viewModel.parameterLiveData.g(this.parameterObserver);
			this.dialog.viewModel.nodeLiveData.g(this.nodeObserver);
		}
	}
}
