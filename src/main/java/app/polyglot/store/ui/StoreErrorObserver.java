/*
 * A raw LiveData observer that casts each value to ErrorResponse and passes it to the controller's
 * errorReceived, which ignores null.
 */
package app.polyglot.store.ui;

import androidx.lifecycle.Observer;

import app.util.ErrorResponse;

public final class StoreErrorObserver implements Observer {
    public final StoreController controller;

    public StoreErrorObserver(StoreController controller) {
        this.controller = controller;
    }

    @Override
    public final void onChanged(Object t) {
        controller.errorReceived((ErrorResponse) t);
    }
}
