/*
 * Pairs a key with either a string value or an error, and defines the callback that receives the
 * result.
 */
package app.node.action;

import app.util.ErrorResponse;

public class ValteRioResult {
    public ErrorResponse error;
    public String value;
    public final String key;

    public ValteRioResult(String key) {
        this.key = key;
    }

    public interface ValteRioResultCallback {
        void onResult(ValteRioResult valteRioResult);
    }
}
