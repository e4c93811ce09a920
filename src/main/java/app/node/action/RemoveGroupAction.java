/*
 * Removes a group once a ParentCheck reports back. A null check result lets onResult send
 * u:RemoveGroup with the id, and RemoveGroupCallback completes the SceneResult when the server
 * replies. Any non-null check result becomes a fixed internal error asking the user to
 * synchronize, delivered at once with no request.
 */
package app.node.action;

import android.content.Context;

import app.node.address.check.ParentCheck;
import app.isy.soap.client.SoapRequest;
import app.util.ErrorResponse;
import app.util.KeyValue;

import java.util.ArrayList;

public final class RemoveGroupAction
        implements ParentCheck.ParentCallback {
    public final SceneResult result;
    public final String id;
    public final Context context;
    public final String address;
    public final long value;
    public final SceneResult.SceneResultCallback callback;

    public RemoveGroupAction(SceneResult result, String id, Context context, String address, long value, SceneResult.SceneResultCallback callback) {
        this.result = result;
        this.id = id;
        this.context = context;
        this.address = address;
        this.value = value;
        this.callback = callback;
    }

    @Override
    public final void onResult(ParentCheck parentCheck) {
        SceneResult result = this.result;
        String id = this.id;
        Context context = this.context;
        String address = this.address;
        long value = this.value;
        SceneResult.SceneResultCallback callback = this.callback;
        if (parentCheck.result == null) {
            ArrayList<KeyValue> arrayList = new ArrayList<KeyValue>();
            arrayList.add(new KeyValue("id", id));
            // The callback is not called on this path; RemoveGroupCallback calls it after the
            // reply.
            SoapRequest.executeAsync(context, address, value, "u:RemoveGroup", arrayList, new RemoveGroupCallback(result, callback));
        } else {
            // Only the fixed message reaches the caller, and the check's error detail is not
            // included.
            result.error = ErrorResponse.internalError("Could not remove Scene as it does not exist. Please Synchronize App.");
            callback.onResult(result);
        }
    }
}
