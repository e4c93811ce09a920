package app.favorites.editor;

import app.nodestatus.NodeStatusRelation;

/**
 * Listener handed to the node status relations request.
 */
public final class NodeRelationsListener implements NodeStatusRelation.Callback {
    /**
     * Given to the GetStatusTask started when a display node is picked.
     */
    public final FavoriteEditorViewModel viewModel;
    public NodeRelationsListener(final FavoriteEditorViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
