/*
 * Delivers the scene once on sceneData, then clears it to null so no later observer replays it;
 * main thread only.
 */
package app.scene.editor.callback;

import app.scene.Scene;

public final class SceneDataPoster implements Runnable {
    public final SceneEditorViewModel host;
    public final Scene scene;

    public SceneDataPoster(SceneEditorViewModel host, Scene scene) {
        this.host = host;
        this.scene = scene;
    }

    @Override
    public final void run() {
        host.sceneData.setValue(scene);
        host.sceneData.setValue(null);
    }
}
