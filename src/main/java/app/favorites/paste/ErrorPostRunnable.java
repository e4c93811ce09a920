package app.favorites.paste;

import app.util.ErrorResponse;

// Sets the error on the view model, then clears it
public final class ErrorPostRunnable implements Runnable {
    
    public ErrorPostRunnable(final PasteViewModel presenter, final ErrorResponse error) {
        this.presenter = presenter;
        this.error = error;
    }
    
    @Override
    public final void run() {
        // Observers get the error and then null. ErrorObserver ignores the null.
        this.presenter.sectionLiveData.setValue(this.error);
        this.presenter.sectionLiveData.setValue(null);
    }
    
    // instance data
    public final PasteViewModel presenter;
    public final ErrorResponse error;
}
