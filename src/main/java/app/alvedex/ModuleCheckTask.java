/*
 * Asks the portal API for the web store modules of the hub named by isyId, then picks the next
 * setup step from the answer. The installed and active values of the module and mobilincModule
 * entries are each compared with 1, and the resulting flags choose the branch. An installed module
 * leads to fetchPortalRequests. Other cases set setupStep to 8, 6 or 7 on the UI thread and
 * refresh the adapter, or show a message. The checkIfPortalModuleIsInstalled flag brackets the
 * run.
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

public class ModuleCheckTask implements Runnable {

  public final PortalController owner;

  public ModuleCheckTask(PortalController owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    try {
      owner.activity.discoveryHelper.setFlagDeferred("checkIfPortalModuleIsInstalled", true);

      String urlBase = "https://portal.example:443/api/isy/ipal";

      PortalSetupState state = this.owner.portalState;

      String isyName = state.isyName;
      String bearerToken = "Bearer " + this.owner.portalState.portalAccount.accessToken;
      // isyId must already be set; registerIsy stores it from the _id of its response before it
      // starts this task.
      String urlString = urlBase + "?id=" + owner.portalState.isyId;
      URL url = UrlUtils.toUrl(urlString);

      Log.v(owner.tag, "config url is: " + urlString);

      FormRequest formRequest = new FormRequest(url, 1, null, bearerToken);
      ServerConfig config = formRequest.execute();

      // Port 2 is success; the error branch reports timeout and host instead.
      if (config.port == 2) {
        String data = config.host;

        Log.v(owner.tag, "api/isy/ipal data recieved: " + data);

        JSONObject jsonObject = new JSONObject(data);

        JSONObject webStore = jsonObject.getJSONObject("webStore");

        boolean portalModuleFound = false;
        boolean portalModuleInstalled = false;
        boolean portalModuleActive = false;

        boolean portalProductModuleInstalled = false;
        boolean portalProductActive = false;


        // isNull is true both for a missing key and for a JSON null, so either case leaves the
        // three module flags false.
        if (!webStore.isNull("module")) {
          JSONObject portalModule = webStore.getJSONObject("module");

          final String moduleSlug = portalModule.getString("uuid");
          // getInt throws if active or installed is absent, which sends the run to the catch
          // block.
          portalModuleActive = portalModule.getInt("active") == 1;
          portalModuleInstalled = portalModule.getInt("installed") == 1;

          Log.v(owner.tag, "installed is: " + portalModule.getInt("installed"));
          Log.v(owner.tag, "active is: " + portalModule.getInt("active"));
          portalModuleFound = true;
        }
        // This entry only sets the product flags, which matter only when the portal module is
        // neither installed nor active.
        if (!webStore.isNull("mobilincModule")) {
          JSONObject mobilincModule = webStore.getJSONObject("mobilincModule");

          portalProductActive = mobilincModule.getInt("active") == 1;
          portalProductModuleInstalled = mobilincModule.getInt("installed") == 1;

          Log.v(owner.tag, "installed is: " + mobilincModule.getInt("installed"));
          Log.v(owner.tag, "active is: " + mobilincModule.getInt("active"));
        }


        // pick the next setup step from the state of the portal modules
        if (portalModuleInstalled) {
          // check to see if there are any Request for access to the portal server
          owner.fetchPortalRequests();

        } else if (portalModuleActive) {
          // setupStep and the adapter back the UI, so the step is changed and the list refreshed
          // on the UI thread.
          owner.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              owner.portalState.setupStep = 8;
              owner.adapter.notifyDataSetChanged();
            }
          });

        } else if (!portalProductActive && !portalProductModuleInstalled) {
          // Reached when the module is neither installed nor active and the product module is
          // neither, for example when both keys are null; this gives step 6.
          owner.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              owner.portalState.setupStep = 6;
              owner.adapter.notifyDataSetChanged();
            }
          });

        } else {
          // Here the product module is active or installed; with no module entry the step is 7,
          // otherwise the module exists but is neither installed nor active.
          if (!portalModuleFound) {
            owner.activity.runOnUiThread(new Runnable() {
              @Override
              public void run() {
                owner.portalState.setupStep = 7;
                owner.adapter.notifyDataSetChanged();
              }
            });
          } else {
            String message = "Mobilinc Portal is installed and Trial Period for ISY Portal has expired. Please follow online instructions to reactivate";
            MainThreadRunner.runOnMainWithListener(message, owner.activity, null);

            Log.v(owner.tag, "TODO need to allow user to repurchase module");
          }
        }

      } else {
        String message = "Error: " + config.timeout + ", " + config.host;
        MainThreadRunner.runOnMainWithListener(message, owner.activity, null);
      }
    } catch (Exception e) {
      String message = StringUtils.formatError("", e);
      MainThreadRunner.runOnMainWithListener(message, owner.activity, null);
    }
    // Cleared after the try, so every path resets it.
    owner.activity.discoveryHelper.setFlagDeferred("checkIfPortalModuleIsInstalled", false);
  }
}
