/*
 * Puts the held NodeType into the view model's statusLiveData. LiveData setValue must run on the
 * main thread, so post this runnable there.
 */
package app.nodes.select;

import app.model.NodeType;

public final class NodeTypePostRunnable implements Runnable {

    public final NodeDialogViewModel dataModel;
    public final NodeType nodeType;

    public NodeTypePostRunnable(NodeDialogViewModel dataModel, NodeType nodeType) {
        this.dataModel = dataModel;
        this.nodeType = nodeType;
    }

    @Override
    public final void run() {
        dataModel.statusLiveData.setValue(nodeType);
    }
}
