/*
 * For each non-null NodeSlot, clears the loading flag named by the slot's label and restarts the
 * fragment's loader 1 so its data is queried again.
 */
package app.home.controller;

import androidx.lifecycle.Observer;
import androidx.loader.app.LoaderManager;

import c.c.app.isy.model.NodeSlot;

public final class LoaderRefreshObserver implements Observer {
    public LoaderRefreshObserver(HomeObserverBinder homeobserverbinder) {
        this.owner = homeobserverbinder;
    }

    @Override
    public final void onChanged(Object object) {
        NodeSlot slot = (NodeSlot) object;
        // Null values are ignored.
        if (slot != null) {
            owner.fragment.loadingIndicator.setFlagDeferred(slot.label, false);
            LoaderManager.getInstance(owner.fragment).restartLoader(1, null, owner.fragment);
        }
    }

    public final HomeObserverBinder owner;
}
