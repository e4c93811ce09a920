/*
 * Implements Scene.SceneListener while only storing the view model; it declares no methods of its
 * own.
 */
package app.scene.editor.callback;

import app.scene.Scene;

public final class SceneDataListenerImpl implements Scene.SceneListener {
    public final SceneEditorViewModel host;

    public SceneDataListenerImpl(SceneEditorViewModel host) {
        this.host = host;
    }
}
