/*
 * Observer for the NodeFetcher that ends the create flow. It clears the loading flag named by the
 * node id and shows a message chosen by layout type. It passes scheduleDelayedReveal as the
 * listener of that message.
 */
package app.ui.addnode;

import android.util.Log;

import app.enums.EnumMappings;
import app.isy.node.request.NodeFetcher;
import app.util.MainThreadRunner;
import androidx.lifecycle.Observer;

public final class SingleNodeFinishedObserver implements Observer {
    public final ObserverBinder binder;
    @Override
    public final void onChanged(Object o) {
        NodeFetcher result = (NodeFetcher) o;
        // Null values are skipped, including the null this observer sets below.
        if (result != null) {
            binder.dialog.loadingIndicator.setFlagDeferred(
                    /* name */ result.nodeId,
                    /* isLoading */ false
            );
            String message = "Done";
            // EnumMappings.ordinal of the layout type picks the text. Value 1 gives Folder created
            // and 2 gives Scene created. Any other value keeps Done.
            int layoutTypeRes = EnumMappings.ordinal(binder.dialog.layoutType);
            switch (layoutTypeRes) {
                case 1:
                    message = "Folder created";
                    break;
                case 2:
                    message = "Scene created";
                    break;
            }
            MainThreadRunner.runOnMainWithListener(
                    /* message */ message,
                    /* context */ binder.dialog.requireContext(),
                    /* listener */ binder.dialog::scheduleDelayedReveal
            );
            // A result kept for a paused dialog is shown once, then cleared.
            binder.dialog.viewModel.errorLiveData.setValue(null);
            Log.v(binder.TAG, "SingleNodeRequestFinished");
        }
    }

    public SingleNodeFinishedObserver(ObserverBinder binder) {
        super();
        this.binder = binder;
    }
}
