/*
 * Takes a non-null saved favorite as the editor's favoriteObject, logs its id and lowers the
 * progress flag named by its deviceKey. Unlike FavoriteObjectObserver, it leaves favoriteId, the
 * title and the adapter untouched.
 */
package app.favorites.editor;

import android.util.Log;

import app.favorites.Favorite;

import com.telrenix.udmobile.activities.mainActivity.favorites.favoriteEditorFrag.FavoriteEditorFrag;
import androidx.lifecycle.Observer;

public final class FavoriteSaveObserver implements Observer<Favorite> {
    public final FavoriteEditorObservers owner;
    public FavoriteSaveObserver(FavoriteEditorObservers owner) {
        this.owner = owner;
    }

    /**
     * Saved favorite object message received.
     *
     * @param changedObject message object changed
     */
    @Override
    public final void onChanged(Favorite changedObject) {
        if (changedObject != null) {
            Log.v(this.owner.logTag, new StringBuilder("saveFavoriteObjectObserver is: ").append(changedObject.id).toString());
            FavoriteEditorFrag frag = this.owner.frag;
            // The object is replaced outright, so edits that are not in the returned copy are
            // lost.
            frag.favoriteObject = changedObject;
            frag.progressHelper.setFlagDeferred(changedObject.deviceKey, false);
        }
    }
}
