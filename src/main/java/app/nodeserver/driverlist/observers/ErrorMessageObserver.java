/*
 * Forwards each ErrorResponse emitted by the observed LiveData to the controller's
 * receivedErrorMessage, which ignores null values and shows the rest as a message.
 */
package app.nodeserver.driverlist.observers;

import androidx.lifecycle.Observer;

import app.util.ErrorResponse;

public final class ErrorMessageObserver implements Observer<ErrorResponse> {
    public final NodeServerListController presenter;

    public ErrorMessageObserver(NodeServerListController controller) {
        this.presenter = controller;
    }

    @Override
    public final void onChanged(ErrorResponse value) {
        this.presenter.receivedErrorMessage(value);
    }
}
