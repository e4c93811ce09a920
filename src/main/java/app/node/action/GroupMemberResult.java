package app.node.action;

import app.util.ErrorResponse;

/**
 * Holds the owner id, item id and item name fixed at construction, plus an error.
 * RemoveFromGroupAction or RemoveFromGroupCallback sets that error before returning the result.
 */
public class GroupMemberResult {
    public final String ownerId;
    public final String itemId;
    public final String itemName;
    public ErrorResponse error;

    public GroupMemberResult(String u, String id, String n) {
        ownerId = u;
        itemId = id;
        itemName = n;
    }

    public interface GroupMemberResultCallback {
        void onResult(GroupMemberResult result);
    }
}
