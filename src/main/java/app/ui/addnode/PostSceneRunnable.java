/*
 * Main-looper runnable that sets stateLiveData to the scene result and then to null. Active
 * observers get it once, and the held value is reset afterwards.
 */
package app.ui.addnode;

import app.node.action.ValteRioResult;

public final class PostSceneRunnable implements Runnable {
    public final AddNodeViewModel owner; public final ValteRioResult scene;
    @Override
    public final void run() {
        owner.stateLiveData.setValue(scene);
        owner.stateLiveData.setValue(null);
    }

    public PostSceneRunnable(AddNodeViewModel owner, ValteRioResult scene) {
        super();
        this.owner = owner; this.scene = scene;
    }
}
