/*
 * Fetches the portal account profile using the bearer access token, reads its domainId and passes
 * it to PortalController.createTrialAccount on the same thread. The network call blocks, and any
 * error or non-success response is shown as a message on the main thread. The getDomainId flag
 * stays set for the whole run.
 */
package app.alvedex;

import android.util.Log;

import app.request.FormRequest;
import app.request.UrlUtils;
import app.util.MainThreadRunner;
import app.util.ServerConfig;

import common.text.StringUtils;

import java.net.URL;

import org.json.JSONObject;

public class DomainIdTask implements Runnable {

  public final PortalController controller;

  public DomainIdTask(PortalController controller) {
    this.controller = controller;
  }

  @Override
  public void run() {
    try {
      controller.activity.discoveryHelper.setFlagDeferred("getDomainId", true);

      String isyName = this.controller.portalState.isyName;

      String urlBase = "https://portal.example:443/api/profile";

      String bearerToken = "Bearer " + this.controller.portalState.portalAccount.accessToken;
      URL url = UrlUtils.toUrl(urlBase);

      Log.v(controller.tag, "config url is: " + urlBase);

      FormRequest formRequest = new FormRequest(url, 1, null, bearerToken);
      ServerConfig config = formRequest.execute();

      // A port of 2 marks success here, and host then holds the response body, which is parsed as
      // JSON.
      if (config.port == 2) {
        String data = config.host;

        Log.v(controller.tag, "profile data recieved: " + data);
        JSONObject jsonObject = new JSONObject(data);

        String domainId = jsonObject.getString("domainId");

        Log.v(controller.tag, "domainId: " + domainId);

        // createTrialAccount runs synchronously on this worker thread, so it finishes before the
        // flag below is cleared.
        controller.createTrialAccount(domainId);
      } else {
        String message = "Error: " + config.timeout + ", " + config.host;
        MainThreadRunner.runOnMainWithListener(message, controller.activity, null);
      }
    } catch (Exception e) {
      // getString throws when domainId is missing, so a profile without that key also reaches this
      // message.
      String message = StringUtils.formatError("", e);
      MainThreadRunner.runOnMainWithListener(message, controller.activity, null);
    }

    // This sits outside the try, so the flag is cleared on success, on an error response and after
    // an exception alike.
    controller.activity.discoveryHelper.setFlagDeferred("getDomainId", false);
  }
}
