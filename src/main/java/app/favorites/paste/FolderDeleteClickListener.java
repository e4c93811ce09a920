/*
 * Click handler for the delete layout; it ends the folder picker with -1L, the same result as
 * cancel, and onCreateView sets that layout to GONE.
 */
package app.favorites.paste;

import android.view.View;

// Delete button
public final class FolderDeleteClickListener implements View.OnClickListener {
    
    public FolderDeleteClickListener(final FolderPickerDialogFragment dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(final View view) {
        this.dialog.returnResult(-1L);
    }
    
    // instance data
    public final FolderPickerDialogFragment dialog;
}
