/*
 * Ignores null favorites. For a non-null one it redraws the editor, then clears the deferred
 * progress flag named by the favorite's deviceKey, such as the saveFavorite key set by
 * SaveFavoriteCallback.
 */
package app.favorites.editor;

import app.favorites.Favorite;
import androidx.lifecycle.Observer;

/**
 * Refreshes the editor once a favorite arrives
 */
public final class FavoriteStateObserver implements Observer {
    public final FavoriteEditorObservers owner;

    @Override
    public final void onChanged(Object obj) {
        Favorite favorite = (Favorite) obj;
        if (favorite != null) {
            this.owner.frag.refreshEditor();
            this.owner.frag.progressHelper.setFlagDeferred(favorite.deviceKey, false);
        }
    }

    public FavoriteStateObserver(FavoriteEditorObservers favoriteEditorObservers) {
        this.owner = favoriteEditorObservers;
    }
}
