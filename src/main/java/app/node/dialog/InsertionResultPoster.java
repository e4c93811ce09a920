/*
 * Runs on the main looper, setting the move result and then null, so active observers see each
 * result once and a later re-attach finds only null.
 */
package app.node.dialog;

import app.node.action.ActionResult;

/** This instance is run from the Main looper */
public final class InsertionResultPoster implements Runnable {
    public final NodeViewModel viewModel;
    public final ActionResult result;

    public InsertionResultPoster(NodeViewModel vm, ActionResult act) {
        viewModel = vm;
        result = act;
    }

    @Override
    public final void run() {
        viewModel.insertionLiveData.setValue(result);
        viewModel.insertionLiveData.setValue(null);
    }
}
