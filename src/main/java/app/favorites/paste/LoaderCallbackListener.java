package app.favorites.paste;

import android.os.Handler;

import app.db.command.CommandRow;
import app.util.ErrorResponse;

// Passes a loaded CommandRow's error to the view model, or posts the row
// onto the main thread looper
public final class LoaderCallbackListener implements CommandRow.Listener {
    
    public LoaderCallbackListener(final PasteViewModel presenter) {
        this.presenter = presenter;
    }
    
    @Override
    public final void onLoaded(final CommandRow result) {
        // result must not be null, since its error is read first.
        ErrorResponse error = result.error;
        // Errors go through postError and never reach rowData. Without a context there is no
        // looper to post on, so the row is not delivered.
        if (error != null) {
            this.presenter.postToMain(error);
        } else if (this.presenter.app != null) {
            new Handler(this.presenter.app.getMainLooper()).post(new ResultPostRunnable(this.presenter, result));
        }
    }
    
    // instance data
    public final PasteViewModel presenter;
}
