/*
 * Sends a revoke request for one portal server by building the hub path plus
 * /rest/portal-server/revoke/ and the portal id, then fetching it with request mode 1. On a type 2
 * reply it reloads active portals, requested portals and status before refreshing the fragment's
 * adapter. Other replies are reported as host and timeout text, and exceptions as text built from
 * the exception, both through MainThreadRunner with no listener. The progress flag is cleared
 * after the try block, so it drops on every path.
 */
package app.portal.config;

import android.util.Log;

import app.request.SoapRequest;
import app.request.UrlUtils;
import app.storage.lookup.HubDataReader;
import app.util.ServerConfig;
import app.util.ItemRecord;
import app.util.MainThreadRunner;

import common.text.StringUtils;

import java.net.URL;

public class RevokePortalRequest implements Runnable {
    public final PortalDataLoader controller;
    public final String portalId;

    public RevokePortalRequest(PortalDataLoader controller, String portalId) {
        this.controller = controller;
        this.portalId = portalId;
    }

    @Override
    public void run() {
        try {
            // The hub record comes from HubDataReader by the fragment's hubId; a failure here is
            // caught below and reported like any other exception.
            ItemRecord item = new HubDataReader().getHubList(this.controller.fragment.getContext(), this.controller.fragment.hubId).resolveConnection(this.controller.fragment.getContext());

            String configUrl = item.path+"/rest/portal-server/revoke/"+this.portalId;
            URL url = UrlUtils.toUrl(configUrl);
            Log.v(this.controller.TAG,"config url is: "+configUrl);

            SoapRequest request = new SoapRequest(url, item.version, item.description, 1);
            ServerConfig callback = request.fetch();
            // Only callback type 2 takes the reload path; any other type reports host and
            // timeout.
            if ( callback.port == 2) {
                // Reloading all three data sets before refreshAdapter lets the redraw show the
                // portal's new place after the revoke.
                this.controller.fetchActivePortals();
                this.controller.fetchRequestedPortals();
                this.controller.fetchPortalStatus();
                this.controller.fragment.refreshAdapter();
            } else {
                MainThreadRunner.runOnMainWithListener("Error: " +
                                callback.host + ", " + callback.timeout,
                        this.controller.fragment.getContext(), null);
            }
        } catch (Exception e) {
            MainThreadRunner.runOnMainWithListener(StringUtils.concat("", e) ,this.controller.fragment.getContext(), null);
        }

        // Runs outside the try so the flag is cleared whatever happened; it uses the same flag
        // name as the approve request.
        this.controller.fragment.progressHelper.setFlagDeferred("approvePortalServerRequest", false);
    }
}
