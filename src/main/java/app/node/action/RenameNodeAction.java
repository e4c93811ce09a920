/*
 * Renames a node once a ParentCheck reports back. A null check result lets onResult send
 * u:RenameNode with the id and the new name, and RenameNodeCallback completes the NodeRenameResult
 * later. Any non-null check result is reported at once as an internal error made of a fixed prefix
 * followed by the check's error text.
 */
package app.node.action;

import android.content.Context;

import app.node.address.check.ParentCheck;
import app.isy.soap.client.SoapRequest;
import app.util.ErrorResponse;
import app.util.KeyValue;

import java.util.ArrayList;

public final class RenameNodeAction
        implements ParentCheck.ParentCallback {
    public final NodeRenameResult result;
    public final String id;
    public final String name;
    public final Context context;
    public final String address;
    public final long value;
    public final NodeRenameResult.NodeRenameCallback callback;

    public RenameNodeAction(NodeRenameResult result, String id, String name, Context context, String address, long value, NodeRenameResult.NodeRenameCallback callback) {
        this.result = result;
        this.id = id;
        this.name = name;
        this.context = context;
        this.address = address;
        this.value = value;
        this.callback = callback;
    }

    @Override
    public final void onResult(ParentCheck parentCheck) {
        NodeRenameResult result = this.result;
        String id = this.id;
        String name = this.name;
        Context context = this.context;
        String address = this.address;
        long value = this.value;
        NodeRenameResult.NodeRenameCallback callback = this.callback;
        if (parentCheck.result == null) {
            ArrayList<KeyValue> arrayList = new ArrayList<KeyValue>();
            arrayList.add(new KeyValue("id", id));
            arrayList.add(new KeyValue("name", name));
            // The callback is not called on this path; RenameNodeCallback calls it after the
            // reply.
            SoapRequest.executeAsync(context, address, value, "u:RenameNode", arrayList, new RenameNodeCallback(result, callback));
        } else {
            StringBuilder stringBuilder = new StringBuilder("Could not Rename Scene as it does not exist. Please Synchronize App. ");
            // The check's error field follows the prefix. For example, text X gives a message
            // ending in "Please Synchronize App. X", and a null field appends "null".
            stringBuilder.append(parentCheck.result.error);
            result.error = ErrorResponse.internalError(stringBuilder.toString());
            callback.onResult(result);
        }
    }
}
