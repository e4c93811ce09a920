/*
 * Sets the error on nodeErrorData and then null, so active observers see it once and later
 * observers never replay it; setValue requires the main thread.
 */
package app.scene.editor.callback;

import app.util.ErrorResponse;

public final class ApiErrorPoster implements Runnable {
    public final SceneEditorViewModel host;
    public final ErrorResponse error;

    public ApiErrorPoster(SceneEditorViewModel host, ErrorResponse error) {
        this.host = host;
        this.error = error;
    }

    @Override
    public final void run() {
        host.nodeErrorData.setValue(error);
        host.nodeErrorData.setValue(null);
    }
}
