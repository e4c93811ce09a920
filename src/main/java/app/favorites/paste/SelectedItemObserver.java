/*
 * Stores each non-null CommandList the view model posts as the dialog's selectedItem and redraws
 * the folder adapter from it. It then clears the loading flag named after the list, the one set
 * before the query, such as getFavriteJoinList.
 */
package app.favorites.paste;

import app.db.command.CommandList;
import androidx.lifecycle.Observer;

// Observes the loaded CommandList
public final class SelectedItemObserver implements Observer {
    
    public SelectedItemObserver(final PasteController host) {
        this.host = host;
    }
    
    @Override
    public final void onChanged(final Object value) {
        CommandList list = (CommandList) value;
        if (list != null) {
            FolderPickerDialogFragment dialog = this.host.fragment;
            dialog.selectedItem = list;
            // refresh the folder list
            dialog.folderAdapter.notifyDataSetChanged();
            this.host.fragment.loadingHelper.setFlagDeferred(list.name, false);
        }
    }
    
    // instance data
    public final PasteController host;
}
