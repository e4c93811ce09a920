/*
 * Runs on the main looper after a successful save and sets the command on commandData, where
 * CommandAddedObserver reacts to it.
 */
package app.ui.commanddialog;

import app.favorites.FavoriteAccepts;

public final class PostCommandRunnable
implements Runnable {
	public PostCommandRunnable(
		CommandViewModel viewModel, FavoriteAccepts command
	) {
		this.viewModel = viewModel; this.command = command;
	}
	@Override
	public final void run() {
		viewModel.commandData.setValue(command);
	}
	public final CommandViewModel viewModel;
	public final FavoriteAccepts command;
}
