package app.favorites.paste;

import app.db.command.CommandList;

// Observes the loaded CommandList
public final class SelectedItemObserver implements b.n.q {
    
    public SelectedItemObserver(final PasteController host) {
        this.host = host;
    }
    
    /**
     * A null list is ignored and its loading flag stays set.
     */
    @Override
    public final void a(final Object value) {
        CommandList list = (CommandList) value;
        if (list != null) {
            FolderPickerDialogFragment dialog = this.host.dialog;
            // Stored before the refresh below, so rows redrawn then see the new list.
            dialog.selectedItem = list;
            // refresh the folder list
            dialog.folderAdapter.a.b();
            this.host.dialog.loadingHelper.setFlagDeferred(list.indicator, false);
        }
    }
    
    // instance data
    public final PasteController host;
}
