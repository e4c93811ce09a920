package app.node.action;

import app.util.ErrorResponse;

/**
 * New name and folder id are fixed at construction; only error changes.
 */
public class FolderRenameResult {
    public final String newName;
    public final String folderId;
    public ErrorResponse error;

    public FolderRenameResult(String n, String id) {
        newName = n;
        folderId = id;
    }

    public interface FolderRenameCallback {
        void onResult(FolderRenameResult result);
    }
}
