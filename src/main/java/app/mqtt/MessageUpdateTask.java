/*
 * Runnable that, when run, stores one received IngressList as the value of the owner's
 * nodeSubscriptionData.
 */
package app.mqtt;

import portal.ingress.IngressList;

public final class MessageUpdateTask implements Runnable {
    public final MqttViewModel owner;
    public final IngressList message;

    @Override
    public final void run() {
        var owner = this.owner;
        var message = this.message;
        owner.nodeSubscriptionData.setValue(message);
    }

    public MessageUpdateTask(MqttViewModel owner, IngressList message) {
        this.owner = owner;
        this.message = message;
    }
}
