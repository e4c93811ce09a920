/*
 * Publishes a command outcome on the main thread as a one-shot event, setting operationLiveData to
 * the result and then to null so that late observers receive only null.
 */
package app.pelmetix.viewmodel;

import app.command.CommandSender;

public final class OperationDeliveryRunnable implements Runnable {
    public final PelmeTixViewModel viewModel;
    public final CommandSender operationResult;

    public OperationDeliveryRunnable(PelmeTixViewModel viewModel, CommandSender operationResult) {
        this.viewModel = viewModel;
        this.operationResult = operationResult;
    }

    @Override
    public final void run() {
        viewModel.operationLiveData.setValue(operationResult);
        viewModel.operationLiveData.setValue(null);
    }
}
