/*
 * Callback for the device task that ParentObjectObserver starts. It logs the return and sends any
 * error to owner.postResult, then stops. Otherwise it posts PostSingleNodeRunnable on the main
 * looper, but only when owner.application is set.
 */
package app.ui.addnode;

import android.os.Handler;
import android.util.Log;

import app.isy.node.request.NodeFetcher;

public final class SingleNodeResultListener implements NodeFetcher.NodeFetchCallback {
    public final AddNodeViewModel owner;
    @Override
    public final void onFetched(NodeFetcher result) {
        Log.v(owner.TAG, "makeSingleNodeRequestAndInsertion Returned");
        if (result.error != null) {owner.postResult(result.error);return;}
        if (owner.application != null) {new Handler(
                /* main looper */ owner.application.getMainLooper()
        ).post(new PostSingleNodeRunnable(owner, result));}
    }

    public SingleNodeResultListener(AddNodeViewModel owner) {
        super();
        this.owner = owner;
    }
}
