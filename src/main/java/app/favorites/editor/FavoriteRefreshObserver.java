/*
 * Closes the editor when a non-null favorite arrives. It then lowers the progress flag named by
 * that favorite's deviceKey.
 */
package app.favorites.editor;

import app.favorites.Favorite;
import androidx.lifecycle.Observer;

public final class FavoriteRefreshObserver implements Observer<Favorite> {
    public final FavoriteEditorObservers owner;
    public FavoriteRefreshObserver(FavoriteEditorObservers owner) {
        this.owner = owner;
    }

    /**
     * Favorite object message received.
     *
     * @param changedObject message object changed
     */
    @Override
    public final void onChanged(Favorite changedObject) {
        // Null is skipped, so a channel reset to null does not close the editor.
        if (changedObject != null) {
            this.owner.frag.closeEditor();
            this.owner.frag.progressHelper.setFlagDeferred(changedObject.deviceKey, false);
        }
    }
}
