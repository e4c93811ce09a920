/*
 * When a node arrives, raises the loader's getParameter flag, starts a range fetch with
 * RangeCallback, then clears the flag named by the node's key. Null values are ignored.
 */
package app.ui.entry;

import app.node.model.DeviceNode;
import androidx.lifecycle.Observer;

public final class ParameterObserver implements Observer<DeviceNode> {


    @Override
    public final void onChanged(DeviceNode param) {
        EntryPresenter b = binder;
        if (param != null) {
            NodeParamDialog f = b.host;
            f.loader.setFlagDeferred("getParameter", true);
            EntryViewModel model = f.resultListener;
            // Unboxing needs onCreate to have read the arguments.
            long val = f.acceptsParamId;
            model.repository.fetchDeviceInfo("getParameter", param, val, new RangeCallback(model));

            f.loader.setFlagDeferred(param.nodeKey, false);
        }
    }


    public ParameterObserver(EntryPresenter binder) {
        this.binder = binder;
    }

    public final EntryPresenter binder;
}
