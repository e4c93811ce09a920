package app.scene.editor.links;

import app.scene.parse.SceneDefinition;

/**
 * Runnable holding one scene result for the view model; both fields are final, so every run hands
 * over the same result.
 */
public final class LinkResultPoster implements Runnable {
    public final SceneLinksViewModel viewModel;
    public final SceneDefinition result;

    @Override
    public final void run() {
        // deliver the value, then clear it so it is only delivered once
        viewModel.sceneData.setValue(result);
        viewModel.sceneData.setValue(null);
    }

    public LinkResultPoster(SceneLinksViewModel viewModel, SceneDefinition result) {
        this.viewModel = viewModel;
        this.result = result;
    }
}
