/*
 * Routes a NodeFetcher reply: an attached error goes to postError, and otherwise the result is
 * posted through NodeResultPoster on the main looper to singleNodeData. Because the error check
 * comes first, a failed result never reaches singleNodeData, and a success is dropped when
 * application is null.
 */
package app.scene.editor.callback;

import android.os.Handler;
import android.util.Log;

import app.isy.node.request.NodeFetcher;
import app.util.ErrorResponse;

public final class MakeNodeResultListener implements NodeFetcher.NodeFetchCallback {
    public final SceneEditorViewModel host;

    public MakeNodeResultListener(SceneEditorViewModel host) {
        this.host = host;
    }

    @Override
    public final void onFetched(NodeFetcher singleNodeResult) {
        Log.v(host.tag, "makeSingleNodeRequestAndInsertion Returned");
        ErrorResponse error = singleNodeResult.error;
        if (error != null) {
            host.postError(error);
        } else if (host.application != null) {
            new Handler(host.application.getMainLooper()).post(new NodeResultPoster(host, singleNodeResult));
        }
    }
}
