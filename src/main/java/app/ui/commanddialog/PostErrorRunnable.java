/*
 * Runs on the main looper and publishes an error on errorData.
 */
package app.ui.commanddialog;

import app.util.ErrorResponse;

public final class PostErrorRunnable
implements Runnable {

	public PostErrorRunnable(
		CommandViewModel viewModel, ErrorResponse error
	) {
		this.viewModel = viewModel; this.error = error;
	}

	@Override
	public final void run() {
		viewModel.errorData.setValue(error);
		// Resetting to null stops the same error from reaching observers that attach later;
		// ErrorObserver ignores the null.
		viewModel.errorData.setValue(null);
	}

	public final CommandViewModel viewModel;
	public final ErrorResponse error;
}
