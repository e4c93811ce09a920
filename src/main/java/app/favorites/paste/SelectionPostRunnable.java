/*
 * Runnable that puts a loaded CommandList into pasteLiveData. LiveData.setValue must be called on
 * the main thread, so this runnable has to run there.
 */
package app.favorites.paste;

import app.db.command.CommandList;

// Sets the loaded CommandList on the view model
public final class SelectionPostRunnable implements Runnable {

    public SelectionPostRunnable(
            final PasteViewModel presenter,
            final CommandList selection
    ) {
        this.presenter = presenter;
        this.selection = selection;
    }

    @Override
    public final void run() {
        this.presenter.pasteLiveData.setValue(this.selection);
    }

    // instance data
    public final PasteViewModel presenter;
    public final CommandList selection;
}
