/*
 * Handles a NodeInfoRequest callback: a non-null error is passed to postNodeUpdate, and a success
 * is posted to the main looper as a HubResultPoster, which publishes it to sceneLiveData.
 */
package app.home.controller;

import android.os.Handler;

import app.node.address.NodeInfoRequest;
import app.util.ErrorResponse;

public final class NodeResultListener implements NodeInfoRequest.NodeInfoCallback {
    public NodeResultListener(HomeViewModel homeviewmodel) {
        this.owner = homeviewmodel;
    }

    @Override
    public final void onResult(NodeInfoRequest nodeinforequest) {
        ErrorResponse error = nodeinforequest.result;
        if (error != null) {
            owner.postNodeUpdate(error);
        } else if (owner.application != null) {
            new Handler(owner.application.getMainLooper()).post(new HubResultPoster(owner, nodeinforequest));
        }
    }

    public final HomeViewModel owner;
}
