/*
 * Main-thread step for SceneMemberResultListener: sets the GroupMemberResult on sceneItemData and
 * then null, so observers act on it once and ignore the reset.
 */
package app.scene.editor.callback;

import app.node.action.GroupMemberResult;

public final class SceneMemberResultPoster implements Runnable {
    public final SceneEditorViewModel host;
    public final GroupMemberResult memberResult;

    public SceneMemberResultPoster(SceneEditorViewModel host, GroupMemberResult memberResult) {
        this.host = host;
        this.memberResult = memberResult;
    }

    @Override
    public final void run() {
        host.sceneItemData.setValue(memberResult);
        host.sceneItemData.setValue(null);
    }
}
