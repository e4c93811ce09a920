package app.ui.nodeparam.model;

import node.accepts.parameter.ParameterValues;

/**
 * Carries the view model to NodeLoadTask, which delivers the loaded parameter values to it.
 */
public final class ListenerWrapper implements ParameterValues.ParameterListListener {
    public final NodeParamViewModel viewModel;

    public ListenerWrapper(NodeParamViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
