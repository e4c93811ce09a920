package app.scene.editor.links;

import app.node.action.GroupMemberResult;

/**
 * After a member removal result, fetches the scene links for the returned item. NodeInfoListener
 * passes them on to sceneMemberData.
 */
public final class SceneMemberObserver implements b.n.q {

    /* reference to the outer class */
    public final SceneLinksEditorObservers listenerObject;

    public SceneMemberObserver(SceneLinksEditorObservers editor){
        listenerObject = editor;
    }

    @Override
    public void a(Object o){

        // Extract the observed result
        GroupMemberResult mResult = (GroupMemberResult) o;

        // Check that it is not null
        if (mResult != null){
            // get the hub ID from the creation bundle
            long hubId = listenerObject.editor.nodeArgs.getLong("BUNDLE_KEY_HUB_ID_LONG");

            // update the progress loader
            listenerObject.editor.progressLoader.setLoading("deleteSceneMember", true);

            // The item ID and name come from the result; only the hub ID comes from the arguments.
            listenerObject.editor.selectionHelper.hubRequests.fetchSceneLinks("deleteSceneMember", hubId, mResult.itemId, mResult.itemName,new NodeInfoListener(listenerObject.editor.selectionHelper));

            // update the progress loader
            listenerObject.editor.progressLoader.setLoading(mResult.ownerId, false);


        }
    }
}
