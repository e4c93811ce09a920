/*
 * Takes the NodeSlot from a credentials lookup and either reports an internal error through the
 * view model or hands the slot to the main thread, where CredentialsResultPoster delivers it.
 */
package app.home.controller;

import android.os.Handler;
import android.util.Log;

import app.util.ErrorResponse;
import c.c.app.isy.model.NodeSlot;

public final class CredentialsListener implements NodeSlot.SlotVisitor {
    public CredentialsListener(HomeViewModel homeviewmodel) {
        this.owner = homeviewmodel;
    }

    @Override
    public final void accept(NodeSlot nodeSlot) {
        // Any index above 1 counts as a failure; indexes 0 and 1 go on to delivery.
        if (nodeSlot.index > 1) {
            owner.postNodeUpdate(ErrorResponse.internalError("Could not change visibility"));
        } else {
            Log.v(owner.tag, "getLocalCredentials finished");
            // With no application there is no main looper to post to, so the slot is dropped.
            if (owner.application != null) {
                new Handler(owner.application.getMainLooper()).post(new CredentialsResultPoster(owner, nodeSlot));
            }
        }
    }

    public final HomeViewModel owner;
}
