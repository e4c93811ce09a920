/*
 * Holds a folder id fixed at construction and an error. The folder removal flow fills in the error
 * before FolderResultCallback receives the result.
 */
package app.node.action;

import app.util.ErrorResponse;

public class FolderResult {

    public final String folderId;
    public ErrorResponse error;

    public FolderResult(String n, String u) { folderId = n; }

    public interface FolderResultCallback {
        void onResult(FolderResult result);
    }
}
