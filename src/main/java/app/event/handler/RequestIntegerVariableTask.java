/*
 * Runnable that asks NodeFetcher to fetch IntegerVariable nodes for one subscription, labelled
 * "requestIntegerVariable". It passes null as the fourth argument and an IntegerVariableCallback
 * that only logs completion.
 */
package app.event.handler;

import com.telrenix.udmobile.services.IsySubscription.IsySubscriptionService;

import app.isy.node.request.NodeFetcher;
import app.model.NodeType;

import java.util.Objects;

public final class RequestIntegerVariableTask implements Runnable {
    public final IsySubscriptionService service;
    public final long subscriptionId;

    public RequestIntegerVariableTask(IsySubscriptionService isySubscriptionService, long subscriptionId) {
        this.service = isySubscriptionService;
        this.subscriptionId = subscriptionId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        IsySubscriptionService isySubscriptionService = this.service;
        long id = this.subscriptionId;
        // A null service fails here with a NullPointerException before any fetch starts.
        Objects.requireNonNull(isySubscriptionService);
        NodeFetcher.fetchNode(isySubscriptionService, "requestIntegerVariable", id, null, NodeType.IntegerVariable, new IntegerVariableCallback(isySubscriptionService));
    }
}
