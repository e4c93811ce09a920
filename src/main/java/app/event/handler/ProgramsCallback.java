/*
 * Completion callback that RequestProgramsTask hands to NodeFetcher.fetchNode. When the fetch
 * finishes, it only writes a verbose log line under the service's log tag and ignores the fetcher
 * passed in.
 */
package app.event.handler;

import android.util.Log;

import com.telrenix.udmobile.services.IsySubscription.IsySubscriptionService;

import app.isy.node.request.NodeFetcher;

public final class ProgramsCallback implements NodeFetcher.NodeFetchCallback {
    public final IsySubscriptionService service;

    public ProgramsCallback(IsySubscriptionService isySubscriptionService) {
        this.service = isySubscriptionService;
    }

    @Override // app.isy.node.request.NodeFetcher.NodeFetchCallback
    public final void onFetched(NodeFetcher nodeFetcher) {
        Log.v(this.service.logTag, "Requesting programs finished");
    }
}
