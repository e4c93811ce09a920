/*
 * Continues an add-folder operation once a UniqueAddressFinder reports back. onResult uses the
 * values captured at construction and takes one of two paths. It either sends a u:AddFolder SOAP
 * request with the found address as id and the given name, or it reports failure straight to the
 * callback. On the request path, AddFolderCallback later completes the same NodeResult2, so the
 * caller gets one result object either way.
 */
package app.node.action;

import android.content.Context;

import app.node.address.check.UniqueAddressFinder;
import app.isy.soap.client.SoapRequest;
import app.util.ErrorResponse;
import app.util.KeyValue;

import java.util.ArrayList;

public final class AddFolderAction
        implements UniqueAddressFinder.AddressCallback {
    public final NodeResult2 result;
    public final String name;
    public final Context context;
    public final String address;
    public final long value;
    public final NodeResult2.NodeResultCallback callback;

    public AddFolderAction(NodeResult2 result, String name, Context context, String address, long value, NodeResult2.NodeResultCallback callback) {
        this.result = result;
        this.name = name;
        this.context = context;
        this.address = address;
        this.value = value;
        this.callback = callback;
    }

    @Override
    public final void onResult(UniqueAddressFinder uniqueAddressFinder) {
        NodeResult2 result = this.result;
        String name = this.name;
        Context context = this.context;
        String address = this.address;
        long value = this.value;
        NodeResult2.NodeResultCallback callback = this.callback;
        String uniqueAddress = uniqueAddressFinder.address;
        // The found address is stored before any check, so the caller still sees it when this step
        // fails.
        result.value = uniqueAddress;
        // The assignment inside the condition always runs and copies the finder's error into
        // result.error. A request goes out only when that error is null and the address is
        // non-empty.
        if ((result.error = uniqueAddressFinder.result) == null && uniqueAddress != null && !uniqueAddress.isEmpty()) {
            ArrayList<KeyValue> arrayList = new ArrayList<KeyValue>();
            arrayList.add(new KeyValue("id", result.value));
            arrayList.add(new KeyValue("name", name));
            SoapRequest.executeAsync(context, address, value, "u:AddFolder", arrayList, new AddFolderCallback(result, callback));
        } else {
            // A finder error is kept as it is. With no finder error, this branch means the address
            // was null or empty. For example, a null finder result with address "" gives the
            // internal "Unique address is empty" error.
            if (result.error == null) {
                result.error = ErrorResponse.internalError("Unique address is empty");
            }
            callback.onResult(result);
        }
    }
}
