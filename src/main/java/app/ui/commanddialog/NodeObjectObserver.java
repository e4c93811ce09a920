package app.ui.commanddialog;

import android.util.Log;

import app.node.model.DeviceNode;

public final class NodeObjectObserver
implements b.n.q  {

	public NodeObjectObserver(ObserverBinder controller) {
		this.controller = controller;
	}

	@Override
	public final void a(Object value) {
		DeviceNode object = (DeviceNode) value;
		if (object != null) {
			Log.v(controller.TAG, "NodeObject observed. Do");
			CommandDialogFragment fragment = controller.fragment;
			// Node and definition are stored before adapter.a.b(), since CommandAdapter reads
			// fragment.nodeDef to build its rows.
			fragment.nodeObject = object;
			fragment.nodeDef = object.nodeDef;
			fragment.adapter.a.b();
			// Clears the progress flag keyed by the node's tag.
			controller.fragment.progressHelper.setFlagDeferred(object.tag, false);
		}
	}

	public final ObserverBinder controller;
}
