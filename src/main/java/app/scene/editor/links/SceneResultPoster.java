package app.scene.editor.links;

import app.util.ErrorResponse;

/**
 * Runnable holding one error response for the view model; both fields are final, so every run
 * hands over the same error.
 */
public final class SceneResultPoster implements Runnable {
    public final SceneLinksViewModel viewModel;
    public final ErrorResponse links;

    @Override
    public final void run() {
        // deliver the error, then clear it so it is only delivered once
        viewModel.nodeErrorData.setValue(links);
        viewModel.nodeErrorData.setValue(null);
    }

    public SceneResultPoster(SceneLinksViewModel viewModel, ErrorResponse links) {
        this.viewModel = viewModel;
        this.links = links;
    }
}
