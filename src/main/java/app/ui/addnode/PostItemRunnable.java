package app.ui.addnode;

import app.node.action.ItemRenameResult;

public final class PostItemRunnable implements Runnable {
    public final AddNodeViewModel owner; public final ItemRenameResult item;
    @Override
    public final void run() {
        // itemLiveData gets the rename result, then null, which observers in this package skip.
        owner.itemLiveData.h(item);
        owner.itemLiveData.h(null);
    }

    public PostItemRunnable(AddNodeViewModel owner, ItemRenameResult item) {
        super();
        this.owner = owner; this.item = item;
    }
}
