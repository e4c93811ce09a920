/*
 * Observer for ValteRioResult values that moves a newly made scene object under its parent. It
 * clears the loading flag named by the result's key and raises the setParent flag. It then has the
 * view model send setParent with the result's value. The dialog's parent address is sent only when
 * EnumMappings.findAppFolderByName returns 0 for it; any other return sends null as the parent.
 */
package app.ui.addnode;

import android.util.Log;

import app.enums.EnumMappings;
import app.node.action.ValteRioResult;
import androidx.lifecycle.Observer;

public final class SceneObjectObserver implements Observer {
    public final ObserverBinder binder;
    @Override
    public final void onChanged(Object o) {
        ValteRioResult result = (ValteRioResult) o;
        // Null values are skipped.
        if (result != null) {
            Log.v(binder.TAG, "createSceneObjectObserver");
            binder.dialog.loadingIndicator.setFlagDeferred(
                    /* name */ result.key,
                    /* isLoading */ false
            );

            int parentObjectType = EnumMappings.findAppFolderByName(binder.dialog.parentAddress);
            // The flag goes up before the request is sent, so the indicator is on before any reply
            // can arrive.
            binder.dialog.loadingIndicator.setFlagDeferred(
                    /* name */ "setParent",
                    /* isLoading */ true
            );
            if (parentObjectType == 0) {
                Log.v(binder.TAG, "createSceneObjectObserver setParent trigger: " +
                        binder.dialog.parentAddress);
                binder.dialog.viewModel.sendRequest(
                        "setParent",
                        binder.dialog.hubId,
                        result.value,
                        binder.dialog.parentAddress,
                        binder.dialog.nodeType.value,
                        "3"
                );
            } else {
                Log.v(binder.TAG, "createSceneObjectObserver setParent trigger: NULL");
                binder.dialog.viewModel.sendRequest(
                        "setParent",
                        binder.dialog.hubId,
                        result.value,
                        null,
                        binder.dialog.nodeType.value,
                        "3"
                );
            }
        }
    }

    public SceneObjectObserver(ObserverBinder binder) {
        super();
        this.binder = binder;
    }
}
