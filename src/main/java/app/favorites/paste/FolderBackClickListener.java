/*
 * Click handler that moves the folder picker up one level; at the top level returnToParent ends
 * the dialog with -1L instead.
 */
package app.favorites.paste;

import android.view.View;

// Back button
public final class FolderBackClickListener implements View.OnClickListener {

    public FolderBackClickListener(final FolderPickerDialogFragment dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(final View view) {
        dialog.returnToParent();
    }
    
    // instance data
    public final FolderPickerDialogFragment dialog;
}
