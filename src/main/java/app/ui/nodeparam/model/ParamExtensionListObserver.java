package app.ui.nodeparam.model;

import androidx.lifecycle.Observer;

import app.node.model.DeviceNode;
import app.task.NodeLoadTask;

/**
 * Once the node has arrived, loads the command's parameters with their current values on a new
 * thread; they come back through ranges.
 */
public final class ParamExtensionListObserver implements Observer<DeviceNode> {
    public final ParamObservers observers;

    public ParamExtensionListObserver(ParamObservers observers) {
        this.observers = observers;
    }

    @Override
    public void onChanged(DeviceNode node) {
        if (node != null) {
            ParamDialogFragment fragment = observers.fragment;
            fragment.progressHelper.setFlagDeferred("getParameters", true);
            NodeParamViewModel model = fragment.controller;
            NodeLoadTask task = new NodeLoadTask(model.repository, "getParameters", node, fragment.acceptsId, new ListenerWrapper(model));
            new Thread(task).start();
            fragment.progressHelper.setFlagDeferred("getNode", false);
        }
    }
}
