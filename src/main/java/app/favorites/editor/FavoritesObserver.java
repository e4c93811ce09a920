/*
 * Reacts to a non-null FavoriteAccepts by reloading the edited favorite through loadFavoriteObject
 * under "getFavoritesObject". It then lowers the flag named by the arriving object's deviceId.
 */
package app.favorites.editor;

import app.favorites.FavoriteAccepts;

import com.telrenix.udmobile.activities.mainActivity.favorites.favoriteEditorFrag.FavoriteEditorFrag;
import androidx.lifecycle.Observer;

/**
 * Reloads the edited favorite when a favorites object arrives.
 */
public final class FavoritesObserver implements Observer<FavoriteAccepts> {
    public final FavoriteEditorObservers owner;
    public FavoritesObserver(FavoriteEditorObservers owner) {
        this.owner = owner;
    }

    /**
     * Favorites object message received.
     *
     * @param changedObject message object changed
     */
    @Override
    public final void onChanged(FavoriteAccepts changedObject) {
        if (changedObject != null) {
            // The flag is raised before the reload starts, so the indicator is on for the whole
            // fetch.
            this.owner.frag.progressHelper.setFlagDeferred("getFavoritesObject", true);
            FavoriteEditorFrag frag = this.owner.frag;
            // favoriteId is the id that FavoriteObjectObserver copies from each loaded favorite.
            // It may be null for a favorite that has not been saved.
            frag.favoriteViewModel.loadFavoriteObject("getFavoritesObject", frag.favoriteId);
            this.owner.frag.progressHelper.setFlagDeferred(changedObject.deviceId, false);
        }
    }
}
