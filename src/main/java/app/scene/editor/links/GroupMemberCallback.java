/*
 * Routes a group member result. A non-null error goes to postError, and any other result is posted
 * to the main looper so PostGroupRunnable can set groupData.
 */
package app.scene.editor.links;

import android.os.Handler;

import app.node.action.GroupMemberResult;

public final class GroupMemberCallback implements GroupMemberResult.GroupMemberResultCallback {

    public final SceneLinksViewModel viewModel;

    public GroupMemberCallback(SceneLinksViewModel _viewModel){
        viewModel = _viewModel;
    }

    @Override
    public final void onResult(GroupMemberResult result) {
        if (result.error != null) {
            viewModel.postError(result.error);
        } else if (viewModel.application != null) {
            new Handler(viewModel.application.getMainLooper()).post(new PostGroupRunnable(viewModel, result));
        }
    }
}
