package app.scene.editor.links;

import app.node.action.GroupMemberResult;
import androidx.lifecycle.Observer;

/**
 * After a member removal result, fetches the scene links for the returned item. NodeInfoListener
 * passes them on to sceneMemberData.
 */
public final class SceneMemberObserver implements Observer {

    /* reference to the outer class */
    public final SceneLinksObserver2 listenerObject;

    public SceneMemberObserver(SceneLinksObserver2 editor){
        listenerObject = editor;
    }

    @Override
    public void onChanged(Object o){

        // Extract the observed result
        GroupMemberResult mResult = (GroupMemberResult) o;

        // Check that it is not null
        if (mResult != null){
            // get the hub ID from the creation bundle
            long hubId = listenerObject.editor.nodeArgs.getLong("BUNDLE_KEY_HUB_ID_LONG");

            // update the progress loader
            listenerObject.editor.progressLoader.setFlagDeferred("deleteSceneMember", true);

            // The item ID and name come from the result; only the hub ID comes from the arguments.
            listenerObject.editor.viewModel.hubRequests.fetchSceneLinks("deleteSceneMember", hubId, mResult.itemId, mResult.itemName,new NodeInfoListener(listenerObject.editor.viewModel));

            // update the progress loader
            listenerObject.editor.progressLoader.setFlagDeferred(mResult.ownerId, false);


        }
    }
}
