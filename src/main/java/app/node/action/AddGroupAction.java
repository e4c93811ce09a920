/*
 * Continues an add-group operation once a UniqueAddressFinder reports back. When the finder
 * reports no error and a non-empty address, onResult sends u:AddGroup with that address as id, the
 * given name and a fixed flag. Otherwise it completes the ValteRioResult at once with the finder's
 * error, or with an internal error when there is none. AddGroupCallback completes the same result
 * object after the server replies.
 */
package app.node.action;

import android.content.Context;

import app.node.address.check.UniqueAddressFinder;
import app.isy.soap.client.SoapRequest;
import app.util.ErrorResponse;
import app.util.KeyValue;

import java.util.ArrayList;

public final class AddGroupAction
        implements UniqueAddressFinder.AddressCallback {
    public final ValteRioResult result;
    public final String name;
    public final Context context;
    public final String address;
    public final long value;
    public final ValteRioResult.ValteRioResultCallback callback;

    public AddGroupAction(ValteRioResult result, String name, Context context, String address, long value, ValteRioResult.ValteRioResultCallback callback) {
        this.result = result;
        this.name = name;
        this.context = context;
        this.address = address;
        this.value = value;
        this.callback = callback;
    }

    @Override
    public final void onResult(UniqueAddressFinder uniqueAddressFinder) {
        ValteRioResult result = this.result;
        String name = this.name;
        Context context = this.context;
        String address = this.address;
        long value = this.value;
        ValteRioResult.ValteRioResultCallback callback = this.callback;
        String uniqueAddress = uniqueAddressFinder.address;
        // The address is stored before the check, so even a failed result carries whatever the
        // finder produced.
        result.value = uniqueAddress;
        // The finder's error is always copied into result.error by this assignment. The other two
        // checks run only when that error is null.
        if ((result.error = uniqueAddressFinder.result) == null && uniqueAddress != null && !uniqueAddress.isEmpty()) {
            ArrayList<KeyValue> arrayList = new ArrayList<KeyValue>();
            arrayList.add(new KeyValue("id", result.value));
            arrayList.add(new KeyValue("name", name));
            // This fixed flag of "4" is the one parameter that AddFolderAction does not send.
            arrayList.add(new KeyValue("flag", "4"));
            SoapRequest.executeAsync(context, address, value, "u:AddGroup", arrayList, new AddGroupCallback(result, callback));
        } else {
            // This is reached without a finder error only for a null or empty address. In that
            // case the caller gets the internal "Unique address is empty" error instead of a null
            // error.
            if (result.error == null) {
                result.error = ErrorResponse.internalError("Unique address is empty");
            }
            callback.onResult(result);
        }
    }
}
