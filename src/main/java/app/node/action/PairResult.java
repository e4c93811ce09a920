package app.node.action;

import app.util.ErrorResponse;

/**
 * Holds a new name and an id fixed at construction, plus a mutable error. PairResultCallback
 * receives all three together.
 */
public class PairResult {
    public final String newName;
    public final String id;
    public ErrorResponse error;

    public PairResult(String n, String i) {
        newName = n;
        id = i;
    }

    public interface PairResultCallback {
        void onResult(PairResult result);
    }
}
