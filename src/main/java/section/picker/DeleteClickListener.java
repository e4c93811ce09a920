/*
 * Click handler for the delete layout; it ends the section picker with -1, the same result as
 * cancel, and onCreateView sets that layout to GONE.
 */
package section.picker;

import android.view.View;

// delete favorite button
public final class DeleteClickListener implements View.OnClickListener {
    
    public DeleteClickListener(final SectionPickerDialogFragment dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(final View view) {
        this.dialog.returnResult(-1);
    }
    
    // instance data
    public final SectionPickerDialogFragment dialog;
}
