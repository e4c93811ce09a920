/*
 * Completes a folder removal by handing the shared FolderResult back to the caller.
 */
package app.node.action;

import app.isy.soap.client.SoapRequest;
import app.util.ErrorResponse;

public final class RemoveFolderCallback
        implements SoapRequest.SoapCallback {
    public final FolderResult result;
    public final FolderResult.FolderResultCallback callback;

    public RemoveFolderCallback(FolderResult result, FolderResult.FolderResultCallback callback) {
        this.result = result;
        this.callback = callback;
    }

    @Override
    public final void onComplete(SoapRequest soapRequest) {
        ErrorResponse errorResponse = soapRequest.error;
        // The error is written only when the request reports one. After a success with no error,
        // any error already on result stays in place instead of being cleared to null.
        if (errorResponse != null) {
            result.error = errorResponse;
        }
        callback.onResult(result);
    }
}
