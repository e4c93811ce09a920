/*
 * Receives the fetched node from fetchScene. An error result goes to postError; otherwise the node
 * is posted to the main looper through PostNodeObjectRunnable, and NodeObjectObserver then fills
 * the list.
 */
package app.ui.commanddialog;

import android.os.Handler;

import common.text.StringUtils;
import app.node.model.DeviceNode;
import app.util.ErrorResponse;

public final class NodeObjectCallback
implements DeviceNode.NodeCallback {
	public NodeObjectCallback(CommandViewModel viewModel) {
		this.viewModel = viewModel;
	}
	@Override
	public final void onNode(DeviceNode nodeObject) {
		ErrorResponse error = nodeObject.result;
		if (error != null) {
			viewModel.postError(error);
		} else {
			if (viewModel.application != null) {
				Handler mainHandler = new Handler(viewModel.application.getMainLooper());
				Runnable nodeRunnable = new PostNodeObjectRunnable(viewModel,
				nodeObject);
				mainHandler.post(nodeRunnable);
			}
			// The accepted commands are logged on the callback's own thread, and this happens even
			// when nothing was posted above.
			StringBuilder sb = StringUtils.newBuilder("getJoinValues:");
			StringUtils.appendAndLog(sb, nodeObject.nodeDef.extras,
			"TEMP-TEMP");
		}
	}
	public final CommandViewModel viewModel;
}
