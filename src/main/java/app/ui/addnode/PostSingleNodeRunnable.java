package app.ui.addnode;

import app.isy.node.request.NodeFetcher;

public final class PostSingleNodeRunnable implements Runnable {
    public final AddNodeViewModel owner; public final NodeFetcher singleNode;
    @Override
    public final void run() {
        // errorLiveData carries NodeFetcher values here. Null follows if an observer is active,
        // and observers in this package skip it.
        owner.errorLiveData.setValue(singleNode);
        if (owner.errorLiveData.hasActiveObservers()) {
            owner.errorLiveData.setValue(null);
        }
    }

    public PostSingleNodeRunnable(AddNodeViewModel owner, NodeFetcher singleNode) {
        super();
        this.owner = owner; this.singleNode = singleNode;
    }
}
