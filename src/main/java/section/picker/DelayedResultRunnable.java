package section.picker;

import android.os.Bundle;

// Runnable used to delay return value to give loading indicator time to start
public final class DelayedResultRunnable implements Runnable {
    
    /**
     * position here is the chosen action id, or -1 when dismissed. The dialog's own position field
     * is sent under a separate key.
     */
    public DelayedResultRunnable(final SectionPickerDialogFragment dialog,
                                 final int position) {
        this.dialog = dialog;
        this.position = position;
    }
    
    @Override
    public final void run() {
        // Both keys are always written, so the receiver never sees a missing value.
        Bundle result = new Bundle();
        result.putInt(
                "BUNDLE_KEY_SECTION_NUMBER_INT",
                this.position
        );
        
        result.putInt("BUNDLE_KEY_POSITION_INT", this.dialog.position);
        
        // return results to fragment manager
        this.dialog.getParentFragmentManager().setFragmentResult(this.dialog
                .requestKey, result);
        
        this.dialog.dismiss();
    }
    
    // instance data
    public final int position;
    
    public final SectionPickerDialogFragment dialog;
    
}
