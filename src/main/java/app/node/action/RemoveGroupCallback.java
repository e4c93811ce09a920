package app.node.action;

import app.isy.soap.client.SoapRequest;

/**
 * Finishes a group removal by assigning the request's error to the shared SceneResult and calling
 * back. The assignment always happens, so a null request error clears any earlier error, unlike
 * RemoveFolderCallback.
 */
public final class RemoveGroupCallback
        implements SoapRequest.SoapCallback {
    public final SceneResult result;
    public final SceneResult.SceneResultCallback callback;

    public RemoveGroupCallback(SceneResult result, SceneResult.SceneResultCallback callback) {
        this.result = result;
        this.callback = callback;
    }

    @Override
    public final void onComplete(SoapRequest soapRequest) {
        SceneResult sceneResult = this.result;
        SceneResult.SceneResultCallback sceneResultCallback = this.callback;
        sceneResult.error = soapRequest.error;
        sceneResultCallback.onResult(sceneResult);
    }
}
