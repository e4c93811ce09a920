/*
 * Attaches and detaches the parameter fragment's observers on its NodeParamViewModel and triggers
 * the node fetch. Turning observing on gets the view model scoped to the fragment and observes
 * errors, parameters and ranges with the view lifecycle. It also requests the node, unless a
 * request was already made since observing was last turned off. The constructor turns observing on
 * at once, so the fragment's view must already exist for getViewLifecycleOwner.
 */
package app.ui.nodeparam.model;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import c.c.app.isy.nodes.NodeFlagSet;
import app.node.model.DeviceNode;
import app.util.ErrorResponse;
import node.accepts.parameter.Parameter;
import node.accepts.parameter.ParameterValues;

public class ParamObservers {

    public final String tag = ParamObservers.class.getSimpleName();

    public ParamDialogFragment fragment;

    public ParamObservers(ParamDialogFragment fragment) {
        this.fragment = fragment;
        observe(true);
    }

    public void observe(boolean setObserving) {
        if (setObserving) {
            LifecycleOwner owner = fragment.getViewLifecycleOwner();
            // ViewModelProvider returns the same instance for this fragment on every call, so
            // repeated observing reuses one model.
            fragment.controller = new ViewModelProvider(fragment).get(NodeParamViewModel.class);
            fragment.controller.errors.observe(owner, errorObserver);
            fragment.controller.parameters.observe(owner, parameterObserver);
            fragment.controller.ranges.observe(owner, rangeObserver);

            // the node is only requested once per observing period
            if (!requested) {
                requested = true;
                fragment.progressHelper.setFlagDeferred("getNode", true);
                NodeParamViewModel model = fragment.controller;
                long nodeId = fragment.nodeId;
                NodeFlagSet flags = Parameter.defaultFlags();
                model.repository.fetchScene("getNode", nodeId, flags, new NodeValuesCallback(model));
            }

        } else if (fragment.controller != null) {
            requested = false;
            fragment.controller.errors.removeObserver(errorObserver);
            fragment.controller.parameters.removeObserver(parameterObserver);
            fragment.controller.ranges.removeObserver(rangeObserver);
        }
    }

    /**
     * Fixed observer instances let removeObserver find the same objects that observe registered.
     */
    public final Observer<ErrorResponse> errorObserver = new ErrorObserver(this);
    public final Observer<DeviceNode> parameterObserver = new ParamExtensionListObserver(this);
    public final Observer<ParameterValues> rangeObserver = new ParamValuesObserver(this);

    public boolean requested = false;
}
