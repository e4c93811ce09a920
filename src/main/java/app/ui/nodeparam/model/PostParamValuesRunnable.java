package app.ui.nodeparam.model;

import node.accepts.parameter.ParameterValues;

/**
 * Posted to the main looper by NodeLoadTask; hands the parameter values to ranges.
 */
public final class PostParamValuesRunnable implements Runnable {
    public final NodeParamViewModel viewModel;
    public final ParameterValues values;

    public PostParamValuesRunnable(NodeParamViewModel viewModel, ParameterValues values) {
        this.viewModel = viewModel;
        this.values = values;
    }

    @Override
    public void run() {
        viewModel.ranges.setValue(values);
    }
}
