package app.scene.editor.callback;

import b.n.q;

import app.node.action.GroupMemberResult;

public final class DeleteSceneMemberObserver implements q {
    public final SceneEditorObservers owner;

    public DeleteSceneMemberObserver(SceneEditorObservers owner) {
        this.owner = owner;
    }

    /**
     * Each member result starts a delete for its scene and member addresses. Only the incoming
     * result's loading key is cleared, so "deleteSceneMember" stays on until its own result
     * arrives.
     */
    @Override
    public final void a(Object value) {
        GroupMemberResult result = (GroupMemberResult) value;
        if (result != null) {
            long hubId = owner.editor.nodeArgs.getLong("BUNDLE_KEY_HUB_ID_LONG");
            owner.editor.progressLoader.setLoading("deleteSceneMember", true);
            SceneEditorViewModel viewModel = owner.editor.menuHelper;
            String sceneAddress = result.sceneAddress;
            String memberAddress = result.memberAddress;
            viewModel.memberRequests.deleteMember("deleteSceneMember", hubId, sceneAddress, memberAddress,
                    new SceneHubResultListener(viewModel));
            owner.editor.progressLoader.setLoading(result.requestTag, false);
        }
    }
}
