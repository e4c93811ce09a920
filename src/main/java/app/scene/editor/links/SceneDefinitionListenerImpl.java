/*
 * Carries the view model into SceneLinksTask from fetchSceneObject; its body declares no methods.
 */
package app.scene.editor.links;

import app.scene.parse.SceneDefinition;

public final class SceneDefinitionListenerImpl implements SceneDefinition.Listener {

    public final SceneLinksViewModel viewModel;

    public SceneDefinitionListenerImpl(SceneLinksViewModel _viewModel){
        viewModel = _viewModel;
    }
}
