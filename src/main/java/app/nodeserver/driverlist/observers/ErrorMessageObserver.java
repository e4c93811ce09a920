package app.nodeserver.driverlist.observers;

import b.n.q;

import app.util.ErrorResponse;

/**
 * Hands every ErrorResponse to the controller, which skips null and shows the rest.
 */
public final class ErrorMessageObserver implements q<ErrorResponse> {
    public final NodeServerListController presenter;

    public ErrorMessageObserver(NodeServerListController controller) {
        this.presenter = controller;
    }

    @Override
    public final void a(ErrorResponse value) {
        this.presenter.receivedErrorMessage(value);
    }
}
