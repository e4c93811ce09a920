/*
 * Main-looper runnable that sets nodeLiveData to the ErrorResponse and then to null. Active
 * observers get it once, and a later observer sees only null.
 */
package app.ui.addnode;

import app.util.ErrorResponse;

public final class PostNodeRunnable implements Runnable {
    public final AddNodeViewModel owner; public final ErrorResponse node;
    @Override
    public final void run() {
        owner.nodeLiveData.setValue(node);
        owner.nodeLiveData.setValue(null);
    }

    public PostNodeRunnable(AddNodeViewModel owner, ErrorResponse node) {
        super();
        this.owner = owner; this.node = node;
    }
}
