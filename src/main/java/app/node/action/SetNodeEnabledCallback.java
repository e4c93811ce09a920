/*
 * Runs once a parent check has finished, and either sends the SetNodeEnabled SOAP action or
 * reports failure straight away. When the check has no result, it builds node and flag parameters
 * and fires the request asynchronously. The request gets a NodeResultForwarder, which later copies
 * the SOAP error onto this same PairResult and calls the caller's callback. When the check carries
 * a result, that result's error is wrapped in an internal error on the PairResult, and the
 * callback runs at once without any request.
 */
package app.node.action;

import android.content.Context;

import app.isy.soap.client.SoapRequest;
import app.node.address.check.ParentCheck;
import app.util.ErrorResponse;
import app.util.KeyValue;

import common.text.StringUtils;

import java.util.ArrayList;

public final class SetNodeEnabledCallback implements ParentCheck.ParentCallback {
    public final PairResult node;
    public final String nodeId;
    public final boolean enabled;
    public final Context context;
    public final String hubId;
    public final long instance;
    public final PairResult.PairResultCallback callback;

    @Override
    public final void onResult(ParentCheck check) {
        // A null check.result is the go-ahead; a non-null one is reported as the item not
        // existing.
        if (check.result == null) {
            ArrayList<KeyValue> parameters = new ArrayList<>();
            StringUtils.addParam("node", nodeId, parameters);
            if (enabled) {
                // The enabled state is sent as the string "1" for true or "0" for false.
                StringUtils.addParam("flag", "1", parameters);
            } else {
                StringUtils.addParam("flag", "0", parameters);
            }
            SoapRequest.executeAsync(context, hubId, instance, "u:SetNodeEnabled", parameters, new NodeResultForwarder(node, callback));
            return;
        }
        node.error = ErrorResponse.internalError(StringUtils.builder("Could not complete action as item does not exist. Please Synchronize App. ").append(check.result.error).toString());
        callback.onResult(node);
    }

    public SetNodeEnabledCallback(PairResult node, String nodeId, boolean enabled, Context context, String hubId, long instance, PairResult.PairResultCallback callback) {
        this.node = node;
        this.nodeId = nodeId;
        this.enabled = enabled;
        this.context = context;
        this.hubId = hubId;
        this.instance = instance;
        this.callback = callback;
    }
}
