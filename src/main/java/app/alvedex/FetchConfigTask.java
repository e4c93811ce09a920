/*
 * Fetches the hub's configuration from its local address, reads the hub's UUID from it and, once
 * the portal account holds a valid token, registers the hub through PortalController. Runs on its
 * own thread, started by the save-system-name button, and reports each failure through
 * MainThreadRunner. The executeSoapAction flag is cleared at the end in every case, including
 * after an exception.
 */
package app.alvedex;

import android.util.Log;

import c.c.app.isy.nodes.sync.FeatureParser;
import c.c.app.isy.nodes.sync.PlatformInfo;
import c.c.app.isy.nodes.sync.PlatformParser;
import app.request.SoapRequest;
import app.request.UrlUtils;
import app.util.ItemRecord;
import app.util.MainThreadRunner;
import app.util.ServerConfig;

import portal.store.Portal;
import portal.token.TokenRefresher;

import java.net.URL;

public class FetchConfigTask implements Runnable {
    public final PortalController controller;

    public FetchConfigTask(PortalController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        try {
            // The address and credentials for the request come from portalState.
            ItemRecord config = controller.portalState.buildConfig();
            String path = config.path + "/rest/config";
            URL url = UrlUtils.toUrl(path);
            Log.v(controller.tag, "config url is: " + path);
            // The last argument is 1 here and 2 in SoapActionTask, which also sends a body.
            SoapRequest request = new SoapRequest(url, config.version, config.description, 1);
            ServerConfig res = request.fetch();
            // A port value of 2 counts as success; otherwise timeout and host are shown as the
            // error text.
            if (res.port != 2) {
                MainThreadRunner.runOnMainWithListener("Error: " + res.timeout + ", " + res.host, controller.activity, null);
            } else {
                // On success, host carries the response that is parsed for platform data and
                // features.
                PlatformInfo platform = PlatformParser.parsePlatform(res.host);
                FeatureParser.parseFeatures(res.host);
                String uuid = platform.uuid;
                if (uuid != null) {
                    controller.portalState.uuid = uuid;
                    // Loads the portal account for the stored timestamp; the save-system-name
                    // button starts this task only when portalTimestamp is set.
                    controller.portalState.portalAccount = Portal.load(controller.activity, "none", controller.portalState.portalTimestamp);
                    // An expired account is refreshed first, and registration goes ahead only if
                    // the refresh yields an access token.
                    if ( controller.portalState.portalAccount.isExpired()) {
                        final TokenRefresher tokenRefresher = new TokenRefresher(controller.portalState.portalAccount);
                        tokenRefresher.refresh(controller.activity, controller.portalState.portalAccount);
                        String id_token = tokenRefresher.accessToken;
                        if (id_token != null) {
                            controller.portalState.portalAccount.refreshToken = tokenRefresher.refreshToken;
                            controller.portalState.portalAccount.accessToken = id_token;

                            PortalController.registerIsy(controller);
                        } else {
                            MainThreadRunner.runOnMainWithListener("Error: Could not get Tokens, Please login", controller.activity, null);
                        }

                    } else {
                        PortalController.registerIsy(controller);
                    }
                } else {
                    MainThreadRunner.runOnMainWithListener("Error: Could not get UUID ", controller.activity, null);
                }
            }
        } catch (Exception e) {
            MainThreadRunner.runOnMainWithListener(e + "", controller.activity, null);
        }

        // Placed outside the try, so it always runs.
        controller.activity.discoveryHelper.setFlagDeferred("executeSoapAction", false);

    }
}
