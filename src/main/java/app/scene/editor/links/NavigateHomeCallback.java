/*
 * Runs when the "Item Removed" dialog is acknowledged. It pops the back stack down to the home
 * destination and keeps home itself, because inclusive is false.
 */
package app.scene.editor.links;

import app.util.MainThreadRunner;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.nodes.sceneEditor.sceneLinksEditor.SceneLinksEditor;
import androidx.navigation.Navigation;

public final class NavigateHomeCallback implements MainThreadRunner.Callback {

    /* reference to the SceneLinksEditor */
    public final SceneLinksEditor linksEditor;

    public NavigateHomeCallback(SceneLinksEditor editor){
        linksEditor = editor;
    }

    @Override
    public final void invoke() {
        Navigation.findNavController(linksEditor.requireView()).popBackStack(R.id.navigation_home, false);
    }
}
