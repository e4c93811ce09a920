package app.favorites.actions;

import b.n.q;

/**
 * Turns off the loading indicator for the request key that finished. Null keys are ignored.
 */
public final class MessageObserver implements q {
    public final FavoritesObserverHub target;

    @Override
    public final void a(Object it) {
        final FavoritesObserverHub target = this.target;
        final String requestKey = (String) (it);
        if (requestKey != null) {
            target.fragment.loadingIndicator.setLoading(requestKey, false);
        }
    }

    public MessageObserver(FavoritesObserverHub target) {
        this.target = target;
    }
}
