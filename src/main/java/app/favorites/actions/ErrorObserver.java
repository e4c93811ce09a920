/*
 * Observer for error values. For each non-null ErrorResponse it builds a message from the error
 * text and status code and passes it to MainThreadRunner with the fragment's context. Null values
 * are ignored.
 */
package app.favorites.actions;

import app.util.ErrorResponse;
import app.util.MainThreadRunner;
import androidx.lifecycle.Observer;
import common.text.StringUtils;

public final class ErrorObserver implements Observer {
    public final FavoritesObserverHub target;

    @Override
    public final void onChanged(Object it) {
        final ErrorResponse error = (ErrorResponse) (it);
        if (error != null) {
            StringBuilder builder = StringUtils.newBuilder(target.fragment.loadingIndicator);
            StringUtils.appendWithSeparator(error.error, builder, ". ");
            MainThreadRunner.runOnMainWithListener(builder.append(error.statusCode).toString(), target.fragment.getContext(), null);
        }
    }

    public ErrorObserver(FavoritesObserverHub target) {
        this.target = target;
    }
}
