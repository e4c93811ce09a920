package app.scene.editor.callback;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import app.scene.Scene;
import app.util.MainThreadRunner;
import app.util.Quad;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.nodes.sceneEditor.sceneEditor.SceneEditor;
import androidx.navigation.Navigation;

/**
 * Handles clicks in the scene editor list. The header opens the scene links editor for this scene.
 * A member of type "16" opens the scene links editor for that member, and the menu of a member of
 * type "0" asks whether it should be removed from the scene.
 */
public class SceneMemberClickListener implements View.OnClickListener {

    /**
     * The editor whose arguments, view model and links are read on every click.
     */
    public final SceneEditor sceneEditor;

    public SceneMemberClickListener(SceneEditor _sceneEditor){
        sceneEditor = _sceneEditor;
    }

    /**
     * The view's tag must be a Quad. Its top picks the section, and for members its right indexes
     * sceneEditor.sceneModel.links; a view with no tag fails on the field access.
     */
    @Override
    public void onClick(View v) {
        Quad viewTagData = (Quad) v.getTag();
        Bundle members_bundle;

        // ordinal 1 is the header section, ordinal 2 the members section
        switch (SceneMembersAdapter.SectionType.fromViewType(viewTagData.top).ordinal()) {

            // The header passes the scene's own address as both node and scene address, so the
            // links editor opens on the scene itself. The node ID defaults to 0 when absent.
            case 1:

                String tmpSceneAddress = sceneEditor.nodeArgs.getString("BUNDLE_KEY_NODE_ADDRESS_STRING");

                // create new Bundle instance
                members_bundle = new Bundle();
                // Insert the new "link" Scene address into the arguments bundle.
                members_bundle.putString("BUNDLE_KEY_NODE_ADDRESS_STRING", tmpSceneAddress);
                members_bundle.putString("BUNDLE_KEY_NODE_NAME_STRING", sceneEditor.dataSource.name);

                members_bundle.putString("BUNDLE_KEY_SCENE_ADDRESS_STRING", tmpSceneAddress);
                // parent ID needed for key
                members_bundle.putLong("BUNDLE_KEY_HUB_ID_LONG", sceneEditor.nodeArgs.getLong("BUNDLE_KEY_HUB_ID_LONG"));
                // item ID is needed for the key
                members_bundle.putLong("BUNDLE_KEY_NODE_ID_LONG", sceneEditor.nodeArgs.getLong("BUNDLE_KEY_NODE_ID_LONG", 0));

                // get the parent container view
                ViewGroup containerView =  (ViewGroup)sceneEditor.requireView().getParent();
                // let the Navigation controller navigate to the scene links editor:
                Navigation.findNavController(containerView).navigate(R.id.action_sceneEditor_to_sceneLinksEditor,members_bundle, null);
                break;

            case 2:

                // extract the link object from the tuple
                Scene.SceneLink sL = sceneEditor.sceneModel.links.get(viewTagData.right);

                // Only the menu view of a type "0" member offers removal; a plain click on such a
                // member falls to the default and shows the mismatch message.
                if (v.getId() == R.id.linear_layout_menu) {
                    switch (sL.type) {

                        case "0":
                            // Asks before removing; RemoveFromGroupCallback receives this listener
                            // and the link sL.
                            MainThreadRunner.runOnMainWithName("Remove Member from Scene?", sceneEditor.requireContext(), R.string.delete, R.string.cancel, new RemoveFromGroupCallback(this, sL), null);

                            break;

                        case "16":
                            navigateToSceneLinks(sL);
                            break;

                        default:
                            MainThreadRunner.runOnMainWithListener("Could not match Scene Member Type ", sceneEditor.requireContext(), null);
                    }
                }else{
                    switch (sL.type) {

                        case "16":
                            navigateToSceneLinks(sL);
                            break;

                        default:
                            MainThreadRunner.runOnMainWithListener("Could not match Scene Member Type ", sceneEditor.requireContext(), null);
                    }
                }
                break;
            // Any other section only shows a message; nothing navigates.
            default:
                MainThreadRunner.runOnMainWithListener("Could not match section", sceneEditor.requireContext(), null);

        }
    }

    /**
     * Opens the links editor for member sL of the current scene. Node address and title come from
     * the member; scene address, hub ID and node ID are copied from this editor's arguments, with
     * the node ID 0 when absent.
     */
    public final void navigateToSceneLinks(Scene.SceneLink sL) {
        Bundle members_bundle = new Bundle();

        final String tmpSceneAddress = sceneEditor.nodeArgs.getString("BUNDLE_KEY_NODE_ADDRESS_STRING");
        final long hubId = sceneEditor.nodeArgs.getLong("BUNDLE_KEY_HUB_ID_LONG");
        final long memberID = sceneEditor.nodeArgs.getLong("BUNDLE_KEY_NODE_ID_LONG", 0);

        // Insert the member Scene address into the arguments bundle.
        members_bundle.putString("BUNDLE_KEY_NODE_ADDRESS_STRING", sL.id);

        // add the name for the title
        members_bundle.putString("BUNDLE_KEY_NODE_NAME_STRING", sL.property.name);

        // Insert the current scene address into to bundle.
        members_bundle.putString("BUNDLE_KEY_SCENE_ADDRESS_STRING", tmpSceneAddress);

        // parent Id needed to insert into the database.
        members_bundle.putLong("BUNDLE_KEY_HUB_ID_LONG", hubId );

        // member Id needed for deleting after group edit or add member
        members_bundle.putLong("BUNDLE_KEY_NODE_ID_LONG", memberID);

        // get the parent container view
        ViewGroup containerView =  (ViewGroup)sceneEditor.requireView().getParent();
        // let the Navigation controller navigate to the scene links editor:
        Navigation.findNavController(containerView).navigate(R.id.action_sceneEditor_to_sceneLinksEditor,members_bundle, null);
    }

}
