/*
 * ListLoadCallback posts this Runnable to the main looper to put a fetched DeviceNode into
 * nodeListData with setValue. The value is kept rather than reset to null.
 */
package app.favorites.editor;

import app.node.model.DeviceNode;

public final class PostLoadedListTask implements Runnable {
    public final FavoriteEditorViewModel viewModel;
    public final DeviceNode nodeList;
    public PostLoadedListTask(FavoriteEditorViewModel viewModel, DeviceNode nodeList) {
        this.viewModel = viewModel;
        this.nodeList = nodeList;
    }

    /**
     * Need this to send it along the scheduler queue.
     */
    @Override
    public final void run() {
        this.viewModel.nodeListData.setValue(this.nodeList);
    }
}
