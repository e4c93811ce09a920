/*
 * This Runnable stores a NodeStatusRelation in relationsData with setValue, which LiveData allows
 * only on the main thread. Unlike the clear tasks, it does not reset the value to null afterwards.
 */
package app.favorites.editor;

import app.nodestatus.NodeStatusRelation;

public final class PostNodeStatusTask implements Runnable {
    public final FavoriteEditorViewModel viewModel;
    public final NodeStatusRelation relations;
    public PostNodeStatusTask(FavoriteEditorViewModel viewModel, NodeStatusRelation relations) {
        this.viewModel = viewModel;
        this.relations = relations;
    }

    /**
     * Need this to send it along the scheduler queue.
     */
    @Override
    public final void run() {
        this.viewModel.relationsData.setValue(this.relations);
    }
}
