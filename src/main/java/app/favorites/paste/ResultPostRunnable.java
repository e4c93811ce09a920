package app.favorites.paste;

import app.db.command.CommandRow;

// Runnable object. The value is passed into the constructor and this object is then
// posted onto main thread looper
public final class ResultPostRunnable implements Runnable {
    
    public ResultPostRunnable(
            final PasteViewModel presenter,
            final CommandRow result
    ) {
        this.presenter = presenter;
        this.result = result;
    }
    
    @Override
    public final void run() {
        // Posted onto the main looper by LoaderCallbackListener, so rowData is set from the main
        // thread.
        this.presenter.rowLiveData.setValue(this.result);
    }
    
    // instance data
    public final PasteViewModel presenter;
    public final CommandRow result;
}
