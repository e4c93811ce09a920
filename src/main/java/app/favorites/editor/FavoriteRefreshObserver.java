package app.favorites.editor;

import app.favorites.Favorite;

public final class FavoriteRefreshObserver implements b.n.q<Favorite> {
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
    public final void a(Favorite changedObject) {
        // Any non-null delivery closes the editor, and progress under the returned key is stopped
        // afterwards.
        if (changedObject != null) {
            this.owner.frag.closeEditor();
            this.owner.frag.progressHelper.d(changedObject.key, false);
        }
    }
}
