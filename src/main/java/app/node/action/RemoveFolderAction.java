/*
 * Removes a folder once a ParentCheck reports back. A null check result lets onResult send
 * u:RemoveFolder with the folder id, and RemoveFolderCallback completes the FolderResult when the
 * server replies. Any non-null check result becomes a fixed internal error that asks the user to
 * synchronize, and the callback fires at once without a request.
 */
package app.node.action;

import android.content.Context;

import app.node.address.check.ParentCheck;
import app.isy.soap.client.SoapRequest;
import app.util.ErrorResponse;
import app.util.KeyValue;

import java.util.ArrayList;

public final class RemoveFolderAction
        implements ParentCheck.ParentCallback {
    public final FolderResult result;
    public final String id;
    public final Context context;
    public final String address;
    public final long value;
    public final FolderResult.FolderResultCallback callback;

    public RemoveFolderAction(FolderResult result, String id, Context context, String address, long value, FolderResult.FolderResultCallback callback) {
        this.result = result;
        this.id = id;
        this.context = context;
        this.address = address;
        this.value = value;
        this.callback = callback;
    }

    @Override
    public final void onResult(ParentCheck parentCheck) {
        FolderResult result = this.result;
        String id = this.id;
        Context context = this.context;
        String address = this.address;
        long value = this.value;
        FolderResult.FolderResultCallback callback = this.callback;
        if (parentCheck.result == null) {
            ArrayList<KeyValue> arrayList = new ArrayList<KeyValue>();
            arrayList.add(new KeyValue("id", id));
            // The callback is not called on this path; RemoveFolderCallback calls it.
            SoapRequest.executeAsync(context, address, value, "u:RemoveFolder", arrayList, new RemoveFolderCallback(result, callback));
        } else {
            // The check's own error detail is dropped here. The rename actions append it to their
            // message, but this one delivers only the fixed text.
            result.error = ErrorResponse.internalError("Could not remove Folder as it does not exist. Please Synchronize App.");
            callback.onResult(result);
        }
    }
}
