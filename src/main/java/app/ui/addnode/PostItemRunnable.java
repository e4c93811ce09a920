/*
 * Main-looper runnable that sets itemLiveData to the item and then to null. Each item reaches
 * active observers once and is not kept as the latest value.
 */
package app.ui.addnode;

import app.node.action.ItemRenameResult;

public final class PostItemRunnable implements Runnable {
    public final AddNodeViewModel owner; public final ItemRenameResult item;
    @Override
    public final void run() {
        owner.itemLiveData.setValue(item);
        owner.itemLiveData.setValue(null);
    }

    public PostItemRunnable(AddNodeViewModel owner, ItemRenameResult item) {
        super();
        this.owner = owner; this.item = item;
    }
}
