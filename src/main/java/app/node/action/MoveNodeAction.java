/*
 * Moves a node once a SceneMembership check reports back. When the check has no error, onResult
 * sends u:MoveNode with the id, the name and a flag chosen from the boolean given at construction.
 * Otherwise it passes the check's error straight to the caller. On the request path,
 * MoveNodeCallback later records the server's error and raw response on the same ActionResult and
 * then calls back.
 */
package app.node.action;

import android.content.Context;

import app.node.address.check.SceneMembership;
import app.isy.soap.client.SoapRequest;
import app.util.ErrorResponse;
import app.util.KeyValue;

import java.util.ArrayList;

public final class MoveNodeAction
        implements SceneMembership.SceneCallback {
    public final ActionResult result;
    public final String id;
    public final String name;
    public final boolean flag;
    public final Context context;
    public final String address;
    public final long value;
    public final ActionResult.ActionResultCallback callback;

    public MoveNodeAction(ActionResult result, String id, String name, boolean flag, Context context, String address, long value, ActionResult.ActionResultCallback callback) {
        this.result = result;
        this.id = id;
        this.name = name;
        this.flag = flag;
        this.context = context;
        this.address = address;
        this.value = value;
        this.callback = callback;
    }

    @Override
    public final void onResult(SceneMembership sceneMembership) {
        ActionResult result = this.result;
        String id = this.id;
        String name = this.name;
        boolean flag = this.flag;
        Context context = this.context;
        String address = this.address;
        long value = this.value;
        ActionResult.ActionResultCallback callback = this.callback;
        ErrorResponse errorResponse = sceneMembership.result;
        // Any non-null error from the membership check stops the move. Only a null error lets the
        // request go ahead.
        if (errorResponse == null) {
            ArrayList<KeyValue> arrayList = new ArrayList<KeyValue>();
            arrayList.add(new KeyValue("id", id));
            arrayList.add(new KeyValue("name", name));
            // 16 adds the node as a controller and 32 as a responder.
            if (flag) {
                arrayList.add(new KeyValue("flag", "16"));
            } else {
                arrayList.add(new KeyValue("flag", "32"));
            }
            // On this path onResult returns without calling back; only the MoveNodeCallback
            // created here completes the result.
            SoapRequest.executeAsync(context, address, value, "u:MoveNode", arrayList, new MoveNodeCallback(result, callback));
        } else {
            // No request is sent here and result.value is left untouched.
            result.error = errorResponse;
            callback.onResult(result);
        }
    }
}
