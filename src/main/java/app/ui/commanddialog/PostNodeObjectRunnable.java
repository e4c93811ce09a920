/*
 * Runs on the main looper and sets the fetched node on nodeObjectData, where NodeObjectObserver
 * stores it on the fragment and refreshes the list.
 */
package app.ui.commanddialog;

import app.node.model.DeviceNode;

public final class PostNodeObjectRunnable
implements Runnable {
	public PostNodeObjectRunnable(
		CommandViewModel viewModel, DeviceNode nodeObject
	) {
		this.viewModel = viewModel; this.nodeObject = nodeObject;
	}
	@Override
	public final void run() {
		viewModel.nodeObjectData.setValue(nodeObject);
	}
	public final CommandViewModel viewModel;
	public final DeviceNode nodeObject;
}
