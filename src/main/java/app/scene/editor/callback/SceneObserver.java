/*
 * Stores each non-null Scene as editor.sceneModel and redraws the list. It then toggles emptyView
 * on whether the scene has links and clears the loading flag keyed by scene.sceneId.
 */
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
            SceneEditor editor = owner.sceneEditor;
            editor.sceneModel = scene;
            editor.sceneAdapter.notifyDataSetChanged();
            // 0 is View.VISIBLE and 4 is View.INVISIBLE, so the hidden empty view still keeps its
            // layout space.
            if (owner.sceneEditor.sceneModel.links.size() == 0) {
                owner.sceneEditor.emptyView.setVisibility(0);
            } else {
                owner.sceneEditor.emptyView.setVisibility(4);
            }
            owner.sceneEditor.progressLoader.setFlagDeferred(scene.sceneId, false);
        }
    }
}
