/*
 * Publishes a group member result to groupData on the main thread.
 */
package app.scene.editor.links;

import app.node.action.GroupMemberResult;

public final class PostGroupRunnable implements Runnable {

    public final SceneLinksViewModel viewModel;
    public final GroupMemberResult group;

    public PostGroupRunnable(SceneLinksViewModel _viewModel, GroupMemberResult _group) {
        viewModel = _viewModel;
        group = _group;
    }

    @Override
    public final void run() {
        // Update the data
        viewModel.groupData.setValue(group);
        // The immediate null makes the value one-shot, so a re-registered observer does not act on
        // it twice.
        viewModel.groupData.setValue(null);
    }
}
