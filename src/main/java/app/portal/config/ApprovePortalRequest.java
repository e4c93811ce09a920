package app.portal.config;

import android.util.Log;

import app.request.SoapRequest;
import app.request.UrlUtils;
import app.storage.lookup.HubDataReader;
import app.util.ControllerCallback;
import app.util.ItemRecord;
import app.util.MainThreadRunner;

import common.text.StringUtils;

import java.net.URL;

/**
 * Runs on a worker thread. It asks the hub to approve one portal server, then reloads the portal
 * data. Failures are shown through MainThreadRunner.
 */
public class ApprovePortalRequest implements Runnable {
    public final PortalDataLoader controller;
    public final String portalId;

    public ApprovePortalRequest(PortalDataLoader controller, String portalId) {
        this.controller = controller;
        this.portalId = portalId;
    }

    @Override
    public void run() {
        try {
            ItemRecord item = new HubDataReader().getHubList(this.controller.fragment.n(), this.controller.fragment.hubId).resolve(this.controller.fragment.n());

            // With path "P" and portalId "7" the URL is "P/rest/portal-server/approve/7".
            String configUrl = item.path+"/rest/portal-server/approve/"+this.portalId;
            URL url = UrlUtils.toUrl(configUrl);
            Log.v(this.controller.TAG,"config url is: "+configUrl);

            SoapRequest request = new SoapRequest(url, item.version,item.description, 1);
            ControllerCallback callback = request.fetch();
            // Only callback type 2 takes the reload path; any other type reports errorDetails and
            // responseCode.
            if ( callback.callbackType == 2) {
                // The three fetches run in this order on this thread before the view is refreshed.
                this.controller.fetchActivePortals();
                this.controller.fetchRequestedPortals();
                this.controller.fetchPortalStatus();
                this.controller.fragment.refreshView();
            } else {
                MainThreadRunner.runOnMain("Error: " +
                                callback.errorDetails + ", " + callback.responseCode,
                        this.controller.fragment.n(), null);
            }
        } catch (Exception e) {
            MainThreadRunner.runOnMain(StringUtils.concat("", e) ,this.controller.fragment.n(), null);
        }

        // Runs after success, error and exception alike, so the progress flag is always cleared.
        this.controller.fragment.progressHelper.setInProgress("approvePortalServerRequest", false);
    }
}
