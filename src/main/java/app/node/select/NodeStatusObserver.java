/*
 * When a non-null NodeFetcher arrives, clears the deferred flag that the fragment's status logger
 * keeps under that fetcher's node id. Null values are skipped without touching the logger.
 */
package app.node.select;

import androidx.lifecycle.Observer;

import app.isy.node.request.NodeFetcher;

public final class NodeStatusObserver implements Observer {

    public final NodeObserverBinder binder;

    public NodeStatusObserver(NodeObserverBinder binder) {
        this.binder = binder;
    }

    @Override
    public final void onChanged(Object nodeObject) {

        final NodeFetcher fetcher = (NodeFetcher)nodeObject;

        if (fetcher != null) {
            binder.fragment.statusLogger.setFlagDeferred(
                    fetcher.nodeId, false
            );
        }
    } // onChanged()
}
