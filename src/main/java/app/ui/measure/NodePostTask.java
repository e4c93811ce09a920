/*
 * Main-thread task that stores a fetched Parameter in nodeLiveData so NodeObserver receives it on
 * the UI thread.
 */
package app.ui.measure;

import node.accepts.parameter.Parameter;

public final class NodePostTask implements Runnable {
	public final MeasureViewModel viewModel;
	public final Parameter result;

	@Override
	public final void run() {
		viewModel.nodeLiveData.setValue(result);
	}

	public NodePostTask(MeasureViewModel viewModel, Parameter result) {
		this.viewModel = viewModel;
		this.result = result;
	}
}
