/*
 * Serves as the node observer in FavoriteEditorObservers. A null node is skipped. Otherwise the
 * node replaces favoriteObject.node and the whole adapter is redrawn, so the display-node row
 * shows the new name and address.
 */
package app.favorites.editor;

import app.node.model.DeviceNode;

import com.telrenix.udmobile.activities.mainActivity.favorites.favoriteEditorFrag.FavoriteEditorFrag;
import androidx.lifecycle.Observer;

/**
 * Stores the received node as the favorite's display node and refreshes the list
 */
public final class DisplayNodeObserver implements Observer {
    public final FavoriteEditorObservers owner;

    @Override
    public final void onChanged(Object obj) {
        DeviceNode node = (DeviceNode) obj;
        if (node != null) {
            FavoriteEditorFrag frag = this.owner.frag;
            frag.favoriteObject.node = node;
            frag.favoriteAdapter.notifyDataSetChanged();
            // Clears the deferred progress flag keyed by the node's nodeKey, but only after the
            // node has been applied and the list redrawn.
            this.owner.frag.progressHelper.setFlagDeferred(node.nodeKey, false);
        }
    }

    public DisplayNodeObserver(FavoriteEditorObservers favoriteEditorObservers) {
        this.owner = favoriteEditorObservers;
    }
}
