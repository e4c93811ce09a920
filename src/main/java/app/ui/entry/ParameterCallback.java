/*
 * Receives the node fetch result. An error goes to postOnMainThread; otherwise the node is posted
 * to the main looper for ParameterDeliveryRunnable. Without an application, the node is dropped.
 */
package app.ui.entry;

import android.os.Handler;

import app.node.model.DeviceNode;

public final class ParameterCallback implements DeviceNode.NodeCallback {


    @Override
    public final void onNode(DeviceNode param) {
        if (param.result != null) {
            owner.postOnMainThread(param.result);
        } else {
            if (owner.application != null) {
                new Handler(owner.application.getMainLooper()).post(new ParameterDeliveryRunnable(owner, param));
            }
        }
    }


    public ParameterCallback(EntryViewModel owner) {
        this.owner = owner;
    }


    public final EntryViewModel owner;
}
