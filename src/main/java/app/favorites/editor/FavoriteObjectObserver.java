package app.favorites.editor;

import app.favorites.Favorite;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.favorites.favoriteEditorFrag.FavoriteEditorFrag;
import androidx.lifecycle.Observer;

/**
 * Replaces the edited favorite wholesale on each non-null delivery.
 */
public final class FavoriteObjectObserver implements Observer<Favorite> {
    public final FavoriteEditorObservers owner;
    public FavoriteObjectObserver(FavoriteEditorObservers owner) {
        this.owner = owner;
    }

    /**
     * Favorite object message received.
     *
     * @param changedObject message object changed
     */
    @Override
    public final void onChanged(Favorite changedObject) {
        if (changedObject != null) {
            FavoriteEditorFrag frag = this.owner.frag;
            // Edits held only in the previous favoriteObject are lost here. A favorite saved in this
            // visit brings its id, which reloads and the menu's Delete read.
            frag.favoriteObject = changedObject;
            frag.favoriteId = changedObject.id;
            // a favorite without an id has not been saved yet
            if (changedObject.id == null) {
                frag.title = frag.requireActivity().getString(R.string.new_favorite);
                FavoriteEditorFrag titledFrag = this.owner.frag;
                titledFrag.setActionBarTitle(titledFrag.title);
            }
            // A favorite that has an id keeps the current title. The adapter is refreshed in both
            // cases, before progress stops.
            this.owner.frag.favoriteAdapter.notifyDataSetChanged();
            this.owner.frag.progressHelper.setFlagDeferred(changedObject.deviceKey, false);
        }
    }
}
