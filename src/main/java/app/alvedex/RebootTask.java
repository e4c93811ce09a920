/*
 * Sends a Reboot SOAP call to the hub's /services endpoint using the local credentials from
 * buildConfig. On success it shows step 11 on the UI thread and schedules the online check, which
 * waits for the hub to come back. Any error or exception is shown as a message on the main thread.
 */
package app.alvedex;

import android.util.Log;

import app.request.SoapRequest;
import app.request.UrlUtils;
import app.util.ItemRecord;
import app.util.MainThreadRunner;
import app.util.ServerConfig;

import common.text.StringUtils;

import java.net.URL;

public class RebootTask implements Runnable {

  public final PortalController controller;

  public RebootTask(PortalController controller) {
    this.controller = controller;
  }

  @Override
  public void run() {
    try {
      ItemRecord itemRecord = controller.portalState.buildConfig();

      // Fully qualified because it shares its simple name with the imported request class; this
      // one only builds the envelope.
      String body = new com.client.app.isy.nodes.service.soap.SoapRequest("u:Reboot", null).buildEnvelope();
      Log.v(controller.tag, "body is: " + body);
      URL url = UrlUtils.toUrl(itemRecord.path + "/services");
      SoapRequest soapRequest = new SoapRequest(url, itemRecord.version, itemRecord.description, 2);

      // The SOAP envelope is sent as UTF-8 XML.
      soapRequest.contentType = "text/xml; charset=\"utf-8\"";
      soapRequest.body = body;

      ServerConfig config = soapRequest.fetch();

      if (config.port == 2) {
        controller.activity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            controller.portalState.setupStep = 11;
            controller.adapter.notifyDataSetChanged();
          }
        });
        // postDelayed only queues DelayedStartTask on mainHandler, so this worker thread goes on
        // at once to clear its flag.
        PortalController.scheduleOnlineCheck(controller);
      } else {
        String message = "Error:" + config.timeout + ", " + config.host;
        MainThreadRunner.runOnMainWithListener(message, controller.activity, null);
      }
    } catch (Exception e) {
      String message = StringUtils.formatError("", e);
      MainThreadRunner.runOnMainWithListener(message, controller.activity, null);
    }
    // Cleared on every path after the try, whether or not the reboot succeeded.
    controller.activity.discoveryHelper.setFlagDeferred("rebootIsy", false);
  }
}
