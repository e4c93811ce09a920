package app.scene.editor.callback;

import b.n.q;

import app.system.config.SystemConfig;

import com.telrenix.udmobile.activities.mainActivity.nodes.sceneEditor.sceneEditor.SceneEditor;

public final class SceneHubObserver implements q {
    public final SceneEditorObservers owner;

    public SceneHubObserver(SceneEditorObservers owner) {
        this.owner = owner;
    }

    @Override
    public final void a(Object value) {
        SystemConfig config = (SystemConfig) value;
        if (config != null) {
            SceneEditor editor = owner.editor;
            // dataSource must be set before the adapter call. The hub row count and its binding
            // both read it.
            editor.dataSource = config;
            editor.sceneAdapter.a.b();
            owner.editor.progressLoader.setLoading("getHubObject", false);
        }
    }
}
