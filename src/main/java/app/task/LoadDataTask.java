/*
 * Loads a scene by resource id from the device and delivers it to the SceneEditorViewModel that
 * the listener wraps; the listener must be a SceneDataListenerImpl for the cast to succeed. Errors
 * go to postError on the worker thread, while a loaded scene is posted to the main looper via
 * SceneDataPoster.
 */
package app.task;

import android.os.Handler;

import app.scene.Scene;
import app.scene.editor.callback.SceneDataListenerImpl;
import app.scene.editor.callback.SceneDataPoster;
import app.scene.editor.callback.SceneEditorViewModel;
import app.util.ErrorResponse;

public final class LoadDataTask implements Runnable {
    public final TaskLauncher launcher;
    public final String address;
    public final long timeout;
    public final String resourceId;
    public final Scene.SceneListener callback;

    public LoadDataTask(TaskLauncher launcher, String address, long timeout, String resourceId, Scene.SceneListener callback) {
        this.launcher = launcher;
        this.address = address;
        this.timeout = timeout;
        this.resourceId = resourceId;
        this.callback = callback;
    }


    @Override
    public void run() {
        Scene scene = Scene.loadScene(launcher.app, address, timeout, resourceId);
        SceneEditorViewModel viewModel = ((SceneDataListenerImpl) callback).host;
        ErrorResponse error = scene.result;
        if (error != null) {
            viewModel.postError(error);
        } else if (viewModel.application != null) {
            // If the view model has no application, a loaded scene is not delivered.
            new Handler(viewModel.application.getMainLooper()).post(new SceneDataPoster(viewModel, scene));
        }
    }
}
