package app.favorites.paste;

import app.db.command.CommandList;

// CommandList listener bound to the view model
public final class LoaderListener implements CommandList.ItemListener {

    /**
     * The view model reference is fixed at construction.
     */
    public LoaderListener(final PasteViewModel presenter) {
        this.presenter = presenter;
    }
    
    // instance data
    public final PasteViewModel presenter;
}
