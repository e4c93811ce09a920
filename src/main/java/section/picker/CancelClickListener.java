/*
 * Click handler for the cancel button; it ends the section picker with -1, a value that no
 * SectionAction id uses.
 */
package section.picker;

import android.view.View;

// Cancel button
public final class CancelClickListener implements View.OnClickListener {
    
    public CancelClickListener(final SectionPickerDialogFragment dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(final View view) {
        this.dialog.returnResult(-1);
    }
    
    // instance data
    public final SectionPickerDialogFragment dialog;
}
