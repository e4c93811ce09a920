/*
 * Sends one SOAP action with its parameters to the hub's /services address and applies the result
 * to the setup state. The envelope is built from the action name and the parameter list, and the
 * address and credentials come from portalState. Started on its own thread after the caller sets
 * the executeSoapAction flag, it clears that flag when done, whatever the outcome.
 */
package app.alvedex;

import android.util.Log;

import app.request.SoapRequest;
import app.request.UrlUtils;
import app.util.ItemRecord;
import app.util.MainThreadRunner;
import app.util.ServerConfig;

import java.net.URL;
import java.util.ArrayList;

public class SoapActionTask implements Runnable {
    public final PortalController controller;
    public final String soapAction;
    /**
     * Holds KeyValue pairs when started by the update-credentials button.
     */
    public final ArrayList parameters;

    public SoapActionTask(PortalController controller, String soapAction, ArrayList parameters) {
        this.controller = controller;
        this.soapAction = soapAction;
        this.parameters = parameters;
    }

    @Override
    public void run() {
        try {
            com.client.app.isy.nodes.service.soap.SoapRequest build = new com.client.app.isy.nodes.service.soap.SoapRequest(soapAction, parameters);
            String soapxmlbody = build.buildEnvelope();
            ItemRecord config = controller.portalState.buildConfig();
            URL url = UrlUtils.toUrl(config.path + "/services");
            Log.v(controller.tag, "url is: " + url);
            Log.v(controller.tag, "username is: " + controller.portalState.localUsername);
            // The last argument is 2 here and 1 in FetchConfigTask; the envelope goes in as the
            // body with an XML content type.
            app.request.SoapRequest request  = new app.request.SoapRequest(url, config.version, config.description, 2);
            request.contentType = "text/xml; charset=\"utf-8\"";
            request.body = soapxmlbody;
            ServerConfig res = request.fetch();
            // A port value of 1 marks failure, and host then holds the message shown to the user.
            if (res.port == 1) {
                MainThreadRunner.runOnMainWithListener(res.host, controller.activity, null);
            } else {
                // Only u:SetUserCredentials has a follow-up; any other action is just logged.
                switch (soapAction) {
                    case "u:SetUserCredentials":
                        controller.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The new credentials become the local ones, and step 5 shows the
                                // info text, the trial button and the cancel row.
                                controller.portalState.localUsername = controller.portalState.clientIdentifier;
                                controller.portalState.localPassword = controller.portalState.accessToken;
                                controller.portalState.setupStep = 5;
                                controller.adapter.notifyDataSetChanged();
                            }
                        });
                        break;
                    default:
                        Log.v(controller.tag, "Could not match soapAction");
                        break;
                }
            }
        } catch (Exception e) {
            MainThreadRunner.runOnMainWithListener(e + "", controller.activity, null);
        }
        // Placed outside the try, so it runs after errors as well.
        controller.activity.discoveryHelper.setFlagDeferred("executeSoapAction", false);
    }
}
