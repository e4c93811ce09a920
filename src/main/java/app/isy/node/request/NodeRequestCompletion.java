/*
 * Finishes every fetch that NodeFetcher.fetchNode starts: it moves the response into the fetcher,
 * parses it, syncs the parsed nodes and reports to the caller's callback.
 */
package app.isy.node.request;

import android.content.Context;

import app.storage.sync.NodeSyncer;
import common.text.StringUtils;

public final class NodeRequestCompletion implements NodeResult.NodeResultCallback {

    public final NodeFetcher fetcher;
    public final NodeFetcher.NodeFetchCallback callback;
    public final long timestamp;
    public final Context context;

    public NodeRequestCompletion(NodeFetcher fetcher, NodeFetcher.NodeFetchCallback callback, Context context, long timestamp) {
        this.fetcher = fetcher;
        this.callback = callback;
        this.context = context;
        this.timestamp = timestamp;
    }

    /**
     * Stops early at each failure so that later steps only see usable input. An error or a null
     * body skips parsing, a parse error skips the sync, and any exception is stored as the
     * fetcher's error before reporting.
     */
    public final void onNodeResult(NodeResult result) {

        try {
            fetcher.error = result.error;
            fetcher.responseBody = result.body;

            if (fetcher.error != null || fetcher.responseBody == null) {
                callback.onFetched(fetcher);
                return;
            }

            fetcher.parseNodes();

            if (fetcher.error != null) {
                callback.onFetched(fetcher);
                return;
            }
            NodeSyncer.SyncNodes(context, null, timestamp, fetcher.nodes, 0L);
            callback.onFetched(fetcher);

        } catch (Exception e) {
            fetcher.error = StringUtils.toError("", e);
            callback.onFetched(fetcher);
        }
    }
}
