/*
 * Listener passed with the "Command Added" message; when invoked it closes the dialog through
 * finishDelayed(true), reporting success.
 */
package app.ui.commanddialog;

import app.util.MainThreadRunner;

public final class ResumeReturnAction
implements MainThreadRunner.Callback {
	public ResumeReturnAction(ObserverBinder controller) {
		this.controller = controller;
	}
	@Override
	public final void invoke() {
		controller.fragment.finishDelayed(true);
	}
	public final ObserverBinder controller;
}
