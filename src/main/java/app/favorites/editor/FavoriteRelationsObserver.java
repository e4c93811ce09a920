package app.favorites.editor;

import app.nodestatus.NodeStatusRelation;

import com.telrenix.udmobile.activities.mainActivity.favorites.favoriteEditorFrag.FavoriteEditorFrag;

public final class FavoriteRelationsObserver implements b.n.q<NodeStatusRelation> {
    public final FavoriteEditorObservers owner;
    public FavoriteRelationsObserver(FavoriteEditorObservers owner) {
        this.owner = owner;
    }

    /**
     * Node status object message received.
     *
     * @param changedObject message object changed
     */
    @Override
    public final void a(NodeStatusRelation changedObject) {
        if (changedObject != null) {
            FavoriteEditorFrag frag = this.owner.frag;
            // Relations attach to whichever favoriteObject the fragment holds when the reply
            // arrives. The adapter is then refreshed.
            frag.favoriteObject.relations = changedObject;
            frag.favoriteAdapter.a.b();
            this.owner.frag.progressHelper.d(changedObject.key, false);
        }
    }
}
