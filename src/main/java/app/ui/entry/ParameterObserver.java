package app.ui.entry;

import app.node.model.DeviceNode;

/**
 * When a node arrives, requests its parameter range under the "getParameter" flag. RangeCallback
 * delivers the result.
 */
public final class ParameterObserver implements b.n.q<DeviceNode> {


    @Override
    public final void a(DeviceNode param) {
        EntryPresenter b = binder;
        if (param != null) {
            NodeParamDialog f = b.host;
            f.loader.setFlagDeferred("getParameter", true);
            EntryViewModel model = f.controller;
            long val = f.acceptsParamId;
            model.repository.fetchDeviceInfo("getParameter", param, val, new RangeCallback(model));

            // Clears the flag named by the node, while "getParameter" stays set for the range
            // request.
            f.loader.setFlagDeferred(param.nodeKey, false);
        }
    }


    public ParameterObserver(EntryPresenter binder) {
        this.binder = binder;
    }

    public final EntryPresenter binder;
}
