package app.node.action;

import app.util.ErrorResponse;

/**
 * The rename request's progress tag and the folder id are fixed at construction; only error changes.
 */
public class FolderRenameResult {
    public final String requestTag;
    public final String folderId;
    public ErrorResponse error;

    public FolderRenameResult(String n, String id) {
        requestTag = n;
        folderId = id;
    }

    public interface FolderRenameCallback {
        void onResult(FolderRenameResult result);
    }
}
