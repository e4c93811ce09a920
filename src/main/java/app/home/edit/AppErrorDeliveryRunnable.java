/*
 * Publishes an ErrorResponse to the view model's errors, then immediately sets null so the held
 * error is cleared once observers are notified.
 */
package app.home.edit;

import app.util.ErrorResponse;

public final class AppErrorDeliveryRunnable implements Runnable {
    public final NodeViewModel presenter;
    public final ErrorResponse error;

    @Override // java.lang.Runnable
    public final void run() {
        presenter.errors.setValue(error);
        presenter.errors.setValue(null);
    }

    public AppErrorDeliveryRunnable(NodeViewModel presenter, ErrorResponse error) {
        this.presenter = presenter;
        this.error = error;
    }
}
