/*
 * Observer that treats each non-null String as a request key and clears the loading-indicator flag
 * under that key.
 */
package app.favorites.actions;

import androidx.lifecycle.Observer;

public final class MessageObserver implements Observer {
    public final FavoritesObserverHub target;

    @Override
    public final void onChanged(Object it) {
        final String requestKey = (String) (it);
        if (requestKey != null) {
            target.fragment.loadingIndicator.setFlagDeferred(requestKey, false);
        }
    }

    public MessageObserver(FavoritesObserverHub target) {
        this.target = target;
    }
}
