/*
 * Applies a loaded node to the dialog. It stores the node and its definition on the fragment,
 * refreshes the adapter so rows are rebuilt from nodeDef.extras, and clears the progress flag
 * named by the node's nodeKey. Null values are ignored.
 */
package app.ui.commanddialog;

import android.util.Log;

import app.node.model.DeviceNode;
import androidx.lifecycle.Observer;

public final class NodeObjectObserver
implements Observer  {

	public NodeObjectObserver(ObserverBinder controller) {
		this.controller = controller;
	}

	@Override
	public final void onChanged(Object value) {
		DeviceNode object = (DeviceNode) value;
		if (object != null) {
			Log.v(controller.TAG, "NodeObject observed. Do");
			CommandDialogFragment fragment = controller.fragment;
			// Node and definition are stored before adapter.notifyDataSetChanged(), since CommandAdapter reads
			// fragment.nodeDef to build its rows.
			fragment.nodeObject = object;
			fragment.nodeDef = object.nodeDef;
			fragment.adapter.notifyDataSetChanged();
			// The fetch set a flag named getNodeObject and passed that same name as fetchScene's
			// first argument, so this clears it only if nodeKey carries that name.
			controller.fragment.progressHelper.setFlagDeferred(object.nodeKey, false);
		}
	}

	public final ObserverBinder controller;
}
