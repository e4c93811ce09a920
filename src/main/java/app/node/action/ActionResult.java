/*
 * Holds the outcome of an action under a key, as either a string value or an error, passed to the
 * nested callback.
 */
package app.node.action;

import app.util.ErrorResponse;

public class ActionResult {
    public static final String TAG = "z";
    public ErrorResponse error;
    public String value;
    public final String key;

    public ActionResult(String key, String nodeAddress) {
        this.key = key;
    }

    public interface ActionResultCallback {
        void onResult(ActionResult actionResult);
    }
}
