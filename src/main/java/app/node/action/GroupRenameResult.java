package app.node.action;

import app.util.ErrorResponse;

/**
 * Fixes the new name and group id at construction. Only the error changes, and the group rename
 * flow sets it before GroupRenameCallback receives the result.
 */
public class GroupRenameResult {
    public final String newName;
    public final String groupId;
    public ErrorResponse error;

    public GroupRenameResult(String n, String id) {
        newName = n;
        groupId = id;
    }

    public interface GroupRenameCallback {
        void onResult(GroupRenameResult result);
    }
}
