/*
 * Stores each non-null SystemConfig as editor.dataSource, which SceneMembersAdapter needs before
 * it shows and binds the hub row. It then redraws the whole list and clears the "getHubObject"
 * loading flag.
 */
package app.scene.editor.callback;

import androidx.lifecycle.Observer;

import app.system.config.SystemConfig;

import com.telrenix.udmobile.activities.mainActivity.nodes.sceneEditor.sceneEditor.SceneEditor;

public final class SceneHubObserver implements Observer {
    public final SceneEditorObservers owner;

    public SceneHubObserver(SceneEditorObservers owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object value) {
        SystemConfig config = (SystemConfig) value;
        if (config != null) {
            SceneEditor editor = owner.sceneEditor;
            editor.dataSource = config;
            editor.sceneAdapter.notifyDataSetChanged();
            owner.sceneEditor.progressLoader.setFlagDeferred("getHubObject", false);
        }
    }
}
