package app.home.controller;

import android.util.Log;

import androidx.lifecycle.Observer;

import app.util.ErrorResponse;
import app.util.MainThreadRunner;

/**
 * Shows a non-null error as a message with the error's message text appended last. Null values are
 * ignored.
 */
public final class ErrorObserver implements Observer {
    public ErrorObserver(HomeObserverBinder homeobserverbinder) {
        this.owner = homeobserverbinder;
    }

    @Override
    public final void onChanged(Object object) {
        HomeObserverBinder owner = this.owner;
        ErrorResponse error = (ErrorResponse) object;
        if (error != null) {
            Log.v(owner.tag, "Error observed");
            StringBuilder builder = c.a.a.a.a_2.l(owner.fragment.loadingTracker);
            c.a.a.a.a_2.w(error.title, builder, ". ");
            MainThreadRunner.show(builder.append(error.message).toString(), owner.fragment.v0(), null);
        }
    }

    public final HomeObserverBinder owner;
}
