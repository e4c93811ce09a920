package app.node.action;

import app.util.ErrorResponse;

/**
 * Result holder whose key is fixed at construction; error and value are filled in afterwards.
 */
public class ValteRioResult {
    public ErrorResponse error;
    public String value;
    public final String key;

    public ValteRioResult(String key2) {
        this.key = key2;
    }

    public interface ValteRioResultCallback {
        void onResult(ValteRioResult valteRioResult);
    }
}
