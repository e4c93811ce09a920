/*
 * Routes the outcome of a sent command back to the view model: a non-null result field is treated
 * as an error and posted as such, otherwise the whole sender object is delivered as an operation
 * result.
 */
package app.pelmetix.viewmodel;

import android.util.Log;

import app.command.CommandSender;

public final class CommandResultCallback implements CommandSender.Callback {
    public final PelmeTixViewModel viewModel;

    public CommandResultCallback(PelmeTixViewModel viewModel) {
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
