/*
 * Removes an item from a group once a SceneMembership check reports back. With no check error,
 * onResult sends u:RemoveFromGroup with the id and name given at construction, and
 * RemoveFromGroupCallback completes the GroupMemberResult later. A check error is copied onto the
 * result unchanged and delivered to the callback at once, with no request sent.
 */
package app.node.action;

import android.content.Context;

import app.node.address.check.SceneMembership;
import app.isy.soap.client.SoapRequest;
import app.util.ErrorResponse;
import app.util.KeyValue;

import java.util.ArrayList;

public final class RemoveFromGroupAction
        implements SceneMembership.SceneCallback {
    public final GroupMemberResult result;
    public final String id;
    public final String name;
    public final Context context;
    public final String address;
    public final long value;
    public final GroupMemberResult.GroupMemberResultCallback callback;

    public RemoveFromGroupAction(GroupMemberResult result, String id, String name, Context context, String address, long value, GroupMemberResult.GroupMemberResultCallback callback) {
        this.result = result;
        this.id = id;
        this.name = name;
        this.context = context;
        this.address = address;
        this.value = value;
        this.callback = callback;
    }

    @Override
    public final void onResult(SceneMembership sceneMembership) {
        GroupMemberResult groupMemberResult = this.result;
        String id = this.id;
        String name = this.name;
        Context context = this.context;
        String address = this.address;
        long value = this.value;
        GroupMemberResult.GroupMemberResultCallback callback = this.callback;
        ErrorResponse errorResponse = sceneMembership.result;
        // Only a null membership error lets the request go out. Otherwise the caller sees the
        // check's own error object, not a new internal one.
        if (errorResponse == null) {
            ArrayList<KeyValue> arrayList = new ArrayList<KeyValue>();
            arrayList.add(new KeyValue("id", id));
            arrayList.add(new KeyValue("name", name));
            // Only id and name are sent here; u:MoveNode also sends a flag parameter.
            SoapRequest.executeAsync(context, address, value, "u:RemoveFromGroup", arrayList, new RemoveFromGroupCallback(groupMemberResult, callback));
        } else {
            groupMemberResult.error = errorResponse;
            callback.onResult(groupMemberResult);
        }
    }
}
