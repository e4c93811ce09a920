/*
 * Reacts to a saved command posted on commandData. It shows a "Command Added" message whose
 * listener, ResumeReturnAction, closes the dialog with success, and it clears the progress flag
 * named by the command's tag. Null values are ignored.
 */
package app.ui.commanddialog;

import app.util.MainThreadRunner;
import app.favorites.FavoriteAccepts;
import androidx.lifecycle.Observer;

public final class CommandAddedObserver
implements Observer {

	public CommandAddedObserver(ObserverBinder controller) {
		this.controller = controller;
	}

	@Override
	public final void onChanged(Object value) {
		FavoriteAccepts command = (FavoriteAccepts) value;
		if (command != null) {
			MainThreadRunner.runOnMainWithListener("Command Added",
			controller.fragment.requireContext(), new ResumeReturnAction(controller));
			controller.fragment.progressHelper.setFlagDeferred(command.tag, false);
		}
	}

	public final ObserverBinder controller;
}
