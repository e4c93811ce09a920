/*
 * Attaches an arriving node status relation to the edited favorite as its control. It then
 * refreshes the adapter so the change shows and lowers the progress flag named by the relation's
 * key.
 */
package app.favorites.editor;

import app.nodestatus.NodeStatusRelation;

import com.telrenix.udmobile.activities.mainActivity.favorites.favoriteEditorFrag.FavoriteEditorFrag;
import androidx.lifecycle.Observer;

public final class FavoriteRelationsObserver implements Observer<NodeStatusRelation> {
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
    public final void onChanged(NodeStatusRelation changedObject) {
        // Null is ignored. favoriteObject must already exist, because its control field is written
        // directly.
        if (changedObject != null) {
            FavoriteEditorFrag frag = this.owner.frag;
            frag.favoriteObject.control = changedObject;
            frag.favoriteAdapter.notifyDataSetChanged();
            this.owner.frag.progressHelper.setFlagDeferred(changedObject.key, false);
        }
    }
}
