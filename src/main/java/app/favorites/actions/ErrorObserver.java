package app.favorites.actions;

import app.util.ErrorResponse;
import app.util.MainThreadRunner;
import b.n.q;
import common.text.StringUtils;

/**
 * Shows each posted error as text built from its code, a ". " separator and its message. Null
 * values are ignored.
 */
public final class ErrorObserver implements q {
    public final FavoritesObserverHub target;

    @Override
    public final void a(Object it) {
        final FavoritesObserverHub target = this.target;
        final ErrorResponse error = (ErrorResponse) (it);
        if (error != null) {
            StringBuilder builder = StringUtils.newBuilder(target.fragment.loadingIndicator);
            StringUtils.appendWithSeparator(error.code, builder, ". ");
            MainThreadRunner.runOnMainWithListener(builder.append(error.message).toString(), target.fragment.n(), null);
        }
    }

    public ErrorObserver(FavoritesObserverHub target) {
        this.target = target;
    }
}
