/*
 * Callback that calls delayNavigate(0) on the dialog reached through its ObserverBinder, as
 * ScenePickClickListener does on click.
 */
package app.home.edit;

import app.util.MainThreadRunner;

public final class SceneRefreshAction implements MainThreadRunner.Callback {
    public final ObserverBinder holder;

    @Override // app.util.MainThreadRunner.Callback
    public final void invoke() {
        this.holder.dialog.delayNavigate(0);
    }

    public SceneRefreshAction(ObserverBinder holder) {
        this.holder = holder;
    }
}
