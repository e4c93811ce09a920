/*
 * Runnable that asks NodeFetcher to fetch StateVariable nodes for one subscription, labelled
 * "requestStateVariable". It passes null as the fourth argument and a StateVariableCallback that
 * only logs completion.
 */
package app.event.handler;

import com.telrenix.udmobile.services.IsySubscription.IsySubscriptionService;

import app.isy.node.request.NodeFetcher;
import app.model.NodeType;

import java.util.Objects;

public final class RequestStateVariableTask implements Runnable {
    public final IsySubscriptionService service;
    public final long subscriptionId;

    public RequestStateVariableTask(IsySubscriptionService isySubscriptionService, long subscriptionId) {
        this.service = isySubscriptionService;
        this.subscriptionId = subscriptionId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        IsySubscriptionService isySubscriptionService = this.service;
        long id = this.subscriptionId;
        // A null service fails here with a NullPointerException before any fetch starts.
        Objects.requireNonNull(isySubscriptionService);
        NodeFetcher.fetchNode(isySubscriptionService, "requestStateVariable", id, null, NodeType.StateVariable, new StateVariableCallback(isySubscriptionService));
    }
}
