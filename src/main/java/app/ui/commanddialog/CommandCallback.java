/*
 * Completion callback for SaveFavoriteTask. An error carried on the command goes to postError.
 * Otherwise the command is posted to the main looper, where PostCommandRunnable sets it on
 * commandData. The hop is needed because the task is started on its own Thread and
 * LiveData.setValue must run on the main thread.
 */
package app.ui.commanddialog;

import android.os.Handler;

import app.util.ErrorResponse;
import app.favorites.FavoriteAccepts;

public final class CommandCallback
implements FavoriteAccepts.Callback {
	public CommandCallback(CommandViewModel viewModel) {
		this.viewModel = viewModel;
	}
	@Override
	public final void invoke(FavoriteAccepts command) {
		ErrorResponse error = command.error;
		if (error != null) {
			viewModel.postError(error);
		} else if (viewModel.application != null) {
			Handler mainHandler = new Handler(viewModel.application.getMainLooper());
			Runnable commandRunnable = new PostCommandRunnable(viewModel,
			command);
			mainHandler.post(commandRunnable);
		}
	}
	public final CommandViewModel viewModel;
}
