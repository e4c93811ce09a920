/*
 * Click handler for the section picker's back layout; it ends the dialog with -1, the same result
 * as cancel and the system back key.
 */
package section.picker;

import android.view.View;

// back button
public final class BackClickListener implements View.OnClickListener {
    
    public BackClickListener(final SectionPickerDialogFragment dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(final View view) {
        this.dialog.returnResult(-1);
    }
    
    // instance data
    public final SectionPickerDialogFragment dialog;
}
