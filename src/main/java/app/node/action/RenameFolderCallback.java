package app.node.action;

import app.isy.soap.client.SoapRequest;

/**
 * Finishes a folder rename by assigning the request's error to the shared FolderRenameResult and
 * passing the result on. The assignment always happens, so a null request error replaces any
 * earlier one.
 */
public final class RenameFolderCallback
        implements SoapRequest.SoapCallback {
    public final FolderRenameResult result;
    public final FolderRenameResult.FolderRenameCallback callback;

    public RenameFolderCallback(FolderRenameResult result, FolderRenameResult.FolderRenameCallback callback) {
        this.result = result;
        this.callback = callback;
    }

    @Override
    public final void onComplete(SoapRequest soapRequest) {
        FolderRenameResult folderRenameResult = this.result;
        FolderRenameResult.FolderRenameCallback folderRenameCallback = this.callback;
        folderRenameResult.error = soapRequest.error;
        folderRenameCallback.onResult(folderRenameResult);
    }
}
