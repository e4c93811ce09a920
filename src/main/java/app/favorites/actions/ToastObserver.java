/*
 * Observer that clears the loading-indicator flag keyed by each non-null CommandSender's nodeId,
 * doing nothing for null values.
 */
package app.favorites.actions;

import app.command.CommandSender;
import androidx.lifecycle.Observer;

public final class ToastObserver implements Observer {
    public final FavoritesObserverHub target;

    @Override
    public final void onChanged(Object it) {
        final CommandSender sender = (CommandSender) (it);
        if (sender != null) {
            target.fragment.loadingIndicator.setFlagDeferred(sender.nodeId, false);
        }
    }

    public ToastObserver(FavoritesObserverHub target) {
        this.target = target;
    }
}
