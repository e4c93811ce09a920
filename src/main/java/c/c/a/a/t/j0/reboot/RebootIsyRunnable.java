/*
 * Sends the reboot command to the hub as a SOAP call and, if it is accepted, switches the page to
 * the waiting state and starts polling for the hub to come back. The envelope for u:Reboot with no
 * arguments is posted to the hub's /services path. A type 2 reply moves the page state on the UI
 * thread and then schedules the first online check. Other replies and exceptions are reported as
 * text, and the rebootIsy flag raised by the reboot button is cleared at the end on every path.
 */
package c.c.a.a.t.j0.reboot;

import android.util.Log;

import app.request.SoapRequest;
import app.request.UrlUtils;
import app.storage.lookup.HubDataReader;
import app.util.ServerConfig;
import app.util.ItemRecord;
import app.util.MainThreadRunner;

import common.text.StringUtils;

import java.net.URL;

public class RebootIsyRunnable implements Runnable {
    public final RebootController controller;

    public RebootIsyRunnable(RebootController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        try {
            HubDataReader hubData = new HubDataReader();
            RebootController controller = this.controller;

            ItemRecord item = hubData.getHubById(controller.activity, controller.state.startTime).resolveConnection(this.controller.activity);

            // Fully qualified because its simple name clashes with the imported
            // app.request.SoapRequest, which sends the call.
            com.client.app.isy.nodes.service.soap.SoapRequest soapCommand = new com.client.app.isy.nodes.service.soap.SoapRequest("u:Reboot", null);
            String body = soapCommand.buildEnvelope();
            String soapAction = soapCommand.buildSoapAction();

            Log.v(this.controller.tag, "body is: " + body);

            String path = item.path + "/services";

            URL url = UrlUtils.toUrl(path);

            // Built with mode 2; the XML content type, the SOAPAction and the envelope body must
            // be set before fetch is called.
            SoapRequest request = new SoapRequest(url, item.version, item.description, 2);
            request.contentType = "text/xml; charset=\"utf-8\"";
            request.soapAction = soapAction;
            request.body = body;

            ServerConfig callback = request.fetch();
            if (callback.port == 2) {
                // The state and adapter changes are posted to the UI thread because the reboot
                // button starts this runnable on its own thread.
                this.controller.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RebootController controller = RebootIsyRunnable.this.controller;
                        controller.state.state = RebootState.RebootPageState.WaitingForReboot;
                        controller.adapter.notifyDataSetChanged();
                    }
                });

                // Scheduling happens on this thread right after the post, so the first online
                // check is queued five seconds from now.
                RebootController.scheduleWait(this.controller);

            } else {
                MainThreadRunner.runOnMainWithListener("Error:" + callback.host + ", " + callback.timeout,
                        this.controller.activity, null);
            }
        } catch (Exception e) {
            MainThreadRunner.runOnMainWithListener(StringUtils.concat("", e), this.controller.activity, null);
        }

        this.controller.activity.progressHelper.setFlagDeferred("rebootIsy", false);
    }
}
