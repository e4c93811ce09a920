/*
 * Routes a completed command back to the view model: a non-null result on the sender is posted as
 * an error, otherwise the sender itself is posted as the operation result.
 */
package app.pelmetix.viewmodel;

import android.util.Log;

import app.command.CommandSender;

public final class NodeRequestCallback implements CommandSender.Callback {
    public final PelmeTixViewModel viewModel;

    public NodeRequestCallback(PelmeTixViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onComplete(CommandSender operationResult) {
        Log.v(viewModel.tag, "makeSingleNodeRequestAndInsertion Returned");
        if (operationResult.result != null) {
            viewModel.postError(operationResult.result);
            return;
        }
        viewModel.postOperationResult(operationResult);
    }
}
