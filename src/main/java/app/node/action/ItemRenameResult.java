package app.node.action;

import app.util.ErrorResponse;

/**
 * Holds a new name and an id fixed at construction, plus a mutable error. ItemRenameCallback
 * receives all three together.
 */
public class ItemRenameResult {
    public final String newName;
    public final String id;
    public ErrorResponse error;

    public ItemRenameResult(String n, String i) {
        newName = n;
        id = i;
    }

    public interface ItemRenameCallback {
        void onResult(ItemRenameResult result);
    }
}
