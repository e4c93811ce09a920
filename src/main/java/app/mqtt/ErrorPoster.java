/*
 * Main-thread step of postError. It sets the error on errorData and then null, so current
 * observers get it once and new observers get no stale error.
 */
package app.mqtt;

import app.util.ErrorResponse;

public final class ErrorPoster implements Runnable {
    public final MqttViewModel viewModel;
    public final ErrorResponse error;
    public ErrorPoster(MqttViewModel viewModel, ErrorResponse error) {
        this.viewModel = viewModel;
        this.error = error;
    }
    @Override
    public final void run() {
        viewModel.errorData.setValue(error);
        viewModel.errorData.setValue(null);
    }
}
