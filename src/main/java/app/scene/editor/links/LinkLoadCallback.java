/*
 * Routes a SceneResult to SceneLinksViewModel. Errors go to postError, and other results are
 * posted to the application's main looper as a PostGroupObjectRunnable.
 */
package app.scene.editor.links;

import android.os.Handler;

import app.node.action.SceneResult;
import app.util.ErrorResponse;

import java.util.Objects;

public final class LinkLoadCallback implements SceneResult.SceneResultCallback {
    public final SceneLinksViewModel viewModel;

    @Override
    public final void onResult(SceneResult result) {
        Objects.requireNonNull(viewModel);

        ErrorResponse error = result.error;
        if (error != null) {
            viewModel.postError(error);
        } else if(viewModel.application != null) {
            Handler handler = new Handler(viewModel.application.getMainLooper());
            PostGroupObjectRunnable runnable = new PostGroupObjectRunnable(viewModel, result);
            handler.post(runnable);
        }

    }

    public LinkLoadCallback(SceneLinksViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
