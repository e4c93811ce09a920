/*
 * Routes a DeviceNode callback: an error result goes to the view model's postNodeUpdate, and
 * otherwise the node is posted to the main thread as an IndicatorResultPoster.
 */
package app.home.controller;

import android.os.Handler;

import app.node.model.DeviceNode;
import app.util.ErrorResponse;

public final class IndicatorResultListener implements DeviceNode.NodeCallback {
    public IndicatorResultListener(HomeViewModel homeviewmodel) {
        this.owner = homeviewmodel;
    }

    @Override
    public final void onNode(DeviceNode deviceNode) {
        ErrorResponse error = deviceNode.result;
        if (error != null) {
            owner.postNodeUpdate(error);
        } else if (owner.application != null) {
            new Handler(owner.application.getMainLooper()).post(new IndicatorResultPoster(owner, deviceNode));
        }
    }

    public final HomeViewModel owner;
}
