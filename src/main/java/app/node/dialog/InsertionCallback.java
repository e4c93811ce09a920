/*
 * Routes the move task's result. An error goes to postError; otherwise the result is posted to the
 * main looper, where InsertionResultPoster sets it on insertionLiveData.
 */
package app.node.dialog;

import android.os.Handler;

import app.node.action.ActionResult;

/** Receives the move result and hands it to the main thread. */
public final class InsertionCallback implements ActionResult.ActionResultCallback {
    public final NodeViewModel viewModel;

    public InsertionCallback(NodeViewModel outer) {
        viewModel = outer;
    }

    @Override
    public final void onResult(final ActionResult result) {
        if (result.error != null) {
            viewModel.postError(result.error);
        }
        else if (viewModel.application != null) {
            Handler handler = new Handler(viewModel.application.getMainLooper());
            handler.post(new InsertionResultPoster(viewModel, result));
        }
    }
}
