/*
 * Click handler that ends the folder picker with -1L; returnResult ignores calls once a return is
 * pending, so repeated taps send one result.
 */
package app.favorites.paste;

import android.view.View;

// Cancel button
public final class FolderCancelClickListener implements View.OnClickListener {
    
    public FolderCancelClickListener(final FolderPickerDialogFragment dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(final View view) {
        this.dialog.returnResult(-1L);
    }
    
    // instance data
    public final FolderPickerDialogFragment dialog;
}
