package app.node.action;

import app.util.ErrorResponse;

/**
 * Pairs a key fixed at construction with a mutable error, which ItemResultCallback receives
 * together.
 */
public class ItemResult {
    public final String key;
    public ErrorResponse error;

    public ItemResult(String k) {
        key = k;
    }

    public interface ItemResultCallback {
        void onResult(ItemResult result);
    }
}
