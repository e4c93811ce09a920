package app.scene.editor.callback;

import androidx.lifecycle.Observer;

import app.scene.Scene;

import com.telrenix.udmobile.activities.mainActivity.nodes.sceneEditor.sceneEditor.SceneEditor;

public final class SceneObserver implements Observer {
    public final SceneEditorObservers owner;

    public SceneObserver(SceneEditorObservers owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object value) {
        Scene scene = (Scene) value;
        if (scene != null) {
            SceneEditor editor = owner.editor;
            // sceneModel must be set before the adapter call, because row counts come from its
            // links.
            editor.sceneModel = scene;
            editor.sceneAdapter.notifyDataSetChanged();
            // A scene with no links shows the empty view (VISIBLE). Otherwise the view is made
            // INVISIBLE and keeps its space.
            if (owner.editor.sceneModel.links.size() == 0) {
                owner.editor.emptyView.setVisibility(0);
            } else {
                owner.editor.emptyView.setVisibility(4);
            }
            owner.editor.progressLoader.setFlagDeferred(scene.requestTag, false);
        }
    }
}
