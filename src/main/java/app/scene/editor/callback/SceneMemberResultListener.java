package app.scene.editor.callback;

import android.os.Handler;

import app.node.action.GroupMemberResult;
import app.util.ErrorResponse;

public final class SceneMemberResultListener implements GroupMemberResult.GroupMemberResultCallback {
    public final SceneEditorViewModel host;

    public SceneMemberResultListener(SceneEditorViewModel host) {
        this.host = host;
    }

    /**
     * Errors go to postError. Successful results are posted on the main thread to sceneItemData. They
     * are dropped when application is null.
     */
    @Override
    public final void onResult(GroupMemberResult result) {
        ErrorResponse error = result.error;
        if (error != null) {
            host.postError(error);
        } else if (host.application != null) {
            new Handler(host.application.getMainLooper()).post(new SceneMemberResultPoster(host, result));
        }
    }
}
