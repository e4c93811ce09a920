package app.ui.measure;

import app.util.ErrorResponse;

public final class ErrorPostTask implements Runnable {
	public final MeasureViewModel viewModel;
	public final ErrorResponse error;

	@Override
	public final void run() {
		viewModel.errorLiveData.setValue(error);
		// Reset straight after the error once an active observer has received it, so the stored value does not keep the old error.
		// ErrorObserver ignores the null.
		if (viewModel.errorLiveData.hasActiveObservers()) {
			viewModel.errorLiveData.setValue(null);
		}
	}

	public ErrorPostTask(MeasureViewModel viewModel, ErrorResponse error) {
		this.viewModel = viewModel;
		this.error = error;
	}
}
