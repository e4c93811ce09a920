/*
 * Handles a finished node request on the main thread. It clears the progress flag keyed by the
 * fetcher's nodeId and shows a message. Once that message's listener runs, NodeSelectedCallback
 * closes the dialog with resultAddress. Null values set after each result are ignored.
 */
package app.node.dialog;

import app.enums.EnumMappings;
import android.util.Log;

import app.isy.node.request.NodeFetcher;
import app.util.MainThreadRunner;

/** Observes nodeLiveData in {@link app.node.dialog.NodeViewModel} and reports the finished request. */
public final class SingleNodeObserver implements androidx.lifecycle.Observer<NodeFetcher> {
    public final DialogObservers observers;

    public SingleNodeObserver(DialogObservers outer) {
        observers = outer;
    }

    @Override
    public final void onChanged(NodeFetcher node) {
        if (node != null) {
            observers.dialog.progressView.setFlagDeferred(node.nodeId, false);

            String message = "Done";
            if (EnumMappings.ordinal(observers.dialog.membership) == 0) {
                // membership ordinal 0: the node was added to a scene
                message = "Node Added to Scene.";
            }
            // Closing is left to the message's listener, so the dialog stays open until that
            // listener runs.
            MainThreadRunner.runOnMainWithListener(message,
                    observers.dialog.requireContext(),
                    new NodeSelectedCallback(observers));
            Log.v(observers.logTag, "SingleNodeRequestFinished");
        }
    }
}
