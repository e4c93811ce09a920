package app.polyglot.store.ui;

import androidx.lifecycle.Observer;

import portal.ingress.IngressList;

/**
 * Raw Observer, so the LiveData value arrives as Object. The cast means the observed data must
 * hold an IngressList.
 */
public final class StoreListObserver implements Observer {

    public final StoreController controller;

    public StoreListObserver(StoreController controller) {
        this.controller = controller;
    }

    @Override
    public final void onChanged(Object t) {
        controller.storeChanged((IngressList) t);
    }
}
