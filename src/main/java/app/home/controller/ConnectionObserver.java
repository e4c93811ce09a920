/*
 * Clears the loading flag named by a request's address whenever a NodeInfoRequest is observed, so
 * the fragment's indicator stops waiting on that address.
 */
package app.home.controller;

import androidx.lifecycle.Observer;

import app.node.address.NodeInfoRequest;

public final class ConnectionObserver implements Observer {
    public ConnectionObserver(HomeObserverBinder homeobserverbinder) {
        this.owner = homeobserverbinder;
    }

    @Override
    public final void onChanged(Object object) {
        NodeInfoRequest request = (NodeInfoRequest) object;
        // Null values carry no address and are ignored.
        if (request != null) {
            owner.fragment.loadingIndicator.setFlagDeferred(request.address, false);
        }
    }

    public final HomeObserverBinder owner;
}
