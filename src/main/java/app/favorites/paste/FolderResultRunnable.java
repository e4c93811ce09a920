package app.favorites.paste;

import android.os.Bundle;
import android.util.Log;

// Runnable that delays return value after loading has started so
// user sees loading indicator
public final class FolderResultRunnable implements Runnable {
    
    public FolderResultRunnable(final FolderPickerDialogFragment dialog, final Long favoriteId) {
        this.dialog = dialog;
        this.favoriteId = favoriteId;
    }
    
    @Override
    public final void run() {
        Bundle result = new Bundle();
        // A null id leaves the key out, so the bundle arrives empty. Cancel boxes -1, so -1 is
        // written.
        if (this.favoriteId != null) {
            Log.v(this.dialog.logTag, "favorite id: " + this.favoriteId);
            result.putLong("BUNDLE_KEY_FAVORITE_ID_LONG", this.favoriteId);
        }
    
        // return results to fragment manager
        this.dialog.getParentFragmentManager().setFragmentResult(this.dialog
                .requestKey, result);
    
        this.dialog.dismiss();
    }
    
    // instance data
    
    public final FolderPickerDialogFragment dialog;
    
    public final Long favoriteId;
}
