/*
 * Main-looper runnable that sets resultLiveData to the result and then straight back to null.
 * Active observers see the value once, and a later observer sees only null.
 */
package app.ui.addnode;

import app.node.action.NodeResult2;

public final class PostIsyFolderRunnable implements Runnable {
    public final AddNodeViewModel owner; public final NodeResult2 isyFolder;
    @Override
    public final void run() {
        owner.resultLiveData.setValue(isyFolder);
        owner.resultLiveData.setValue(null);
    }

    public PostIsyFolderRunnable(AddNodeViewModel owner, NodeResult2 isyFolder) {
        super();
        this.owner = owner; this.isyFolder = isyFolder;
    }
}
