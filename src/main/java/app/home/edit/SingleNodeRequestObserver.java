/*
 * When a NodeFetcher result arrives, clears the dialog's progress flag for that node id and picks
 * a confirmation message from the dialog's layout type. It then shows the message through
 * MainThreadRunner with a SceneRefreshAction for the binder attached.
 */
package app.home.edit;

import app.enums.EnumMappings;
import android.util.Log;

import androidx.lifecycle.Observer;

import app.isy.node.request.NodeFetcher;
import app.util.MainThreadRunner;

public final class SingleNodeRequestObserver implements Observer {
    public SingleNodeRequestObserver(ObserverBinder activity) {
        this.owner = activity;
    }

    @Override
    public final void onChanged(Object object) {
        NodeFetcher fetcher = (NodeFetcher) object;
        // Null values are ignored.
        if (fetcher != null) {
            owner.dialog.progressHelper.setFlagDeferred(fetcher.nodeId, false);
            String message;
            // EnumMappings.ordinal maps the layout type to cases 1 to 9, covering renames,
            // deletes, moving into a folder and disabling or enabling. Any other value, including
            // 0, shows "Done"; for example, 5 gives "Scene deleted.".
            switch (EnumMappings.ordinal(owner.dialog.layoutType)) {
                case 1:
                    message = "Folder renamed";
                    break;
                case 2:
                    message = "Scene renamed.";
                    break;
                case 3:
                    message = "Node renamed.";
                    break;
                case 4:
                    message = "Folder deleted.";
                    break;
                case 5:
                    message = "Scene deleted.";
                    break;
                case 6:
                    message = "Node deleted.";
                    break;
                case 7:
                    message = "Item moved into folder.";
                    break;
                case 8:
                    message = "Item disabled";
                    break;
                case 9:
                    message = "Item enabled";
                    break;
                default:
                    message = "Done";
                    break;
            }
            // The SceneRefreshAction is the listener, so the refresh is tied to the user seeing
            // this message.
            MainThreadRunner.runOnMainWithListener(message, owner.dialog.requireContext(), new SceneRefreshAction(owner));
            Log.v(owner.tag, "SingleNodeRequestFinished");
        }
    }

    public final ObserverBinder owner;
}
