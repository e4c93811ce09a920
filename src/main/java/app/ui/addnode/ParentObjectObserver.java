/*
 * Observer for ItemRenameResult values that follows a finished setParent step. It clears the
 * loading flag named by the result's newName, raises the makeSingleNodeRequestAndInsertion flag,
 * and starts a repository device task for the moved item's id. The node type handed to the task
 * depends on the dialog's layout type. The task reports back through a SingleNodeResultListener
 * bound to the same view model.
 */
package app.ui.addnode;

import android.util.Log;

import app.enums.EnumMappings;
import app.model.NodeType;
import app.node.action.ItemRenameResult;
import app.util.MainThreadRunner;
import androidx.lifecycle.Observer;

public final class ParentObjectObserver implements Observer {
    public final ObserverBinder binder;
    @Override
    public final void onChanged(Object o) {
        ItemRenameResult result = (ItemRenameResult) o;
        // Null values are skipped.
        if (result != null) {
            Log.v(binder.TAG, "setParentObjectObserver");
            binder.dialog.loadingIndicator.setFlagDeferred(result.newName, false);
            Log.v(binder.TAG, "Item moved. Address: " + result.id);
            binder.dialog.loadingIndicator.setFlagDeferred(
                    /* name */ "makeSingleNodeRequestAndInsertion",
                    /* isLoading */ true
            );
            // EnumMappings.ordinal picks the branch. Value 1 fetches the item as Node_Folder and
            // value 2 as Scene. Any other value starts no task and only shows a message.
            int layoutTypeRes = EnumMappings.ordinal(binder.dialog.layoutType);
            switch (layoutTypeRes) {
                case 1: {
                    AddNodeViewModel viewModel = binder.dialog.viewModel;
                    NodeType folderType = NodeType.Node_Folder;
                    // The key string matches the flag raised above. Each branch builds a fresh
                    // SingleNodeResultListener.
                    viewModel.nodeRepository.startDeviceTask(
                            /* key */ "makeSingleNodeRequestAndInsertion",
                            /* hub id */ binder.dialog.hubId,
                            /* address */ result.id,
                            /* nodeType */ folderType,
                            new SingleNodeResultListener(viewModel)
                    );
                    break;
                }
                case 2: {
                    AddNodeViewModel viewModel = binder.dialog.viewModel;
                    NodeType sceneType = NodeType.Scene;
                    viewModel.nodeRepository.startDeviceTask(
                            /* key */ "makeSingleNodeRequestAndInsertion",
                            /* hub id */ binder.dialog.hubId,
                            /* address */ result.id,
                            /* nodeType */ sceneType,
                            new SingleNodeResultListener(viewModel)
                    );
                    break;
                }
                default:
                    MainThreadRunner.runOnMainWithListener(
                            /* message */ "Could not match type",
                            /* context */ binder.dialog.requireContext(),
                            /* listener */ null
                    );
            }
        }
    }

    public ParentObjectObserver(ObserverBinder binder) {
        super();
        this.binder = binder;
    }
}
