/*
 * Drives the linking of a local hub to a portal account and holds the activity, the list adapter
 * and the PortalSetupState shared with every task. Portal API calls go over HTTPS with a bearer
 * token, and hub calls go to the local address from buildConfig. The chain runs from registerIsy
 * to ModuleCheckTask, then either to fetchPortalRequests and approvePortalRequest, or along the
 * trial path through DomainIdTask, createTrialAccount and requestManageModules.
 * fetchPortalRequests and requestManageModules start their own threads; the other network methods
 * block on the caller's thread.
 */
package app.alvedex;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.portal.config.PortalAccountListParser;
import app.portal.config.PortalServerEntry;
import app.request.FormRequest;
import app.request.SoapRequest;
import app.request.UrlUtils;
import app.util.ItemRecord;
import app.util.MainThreadRunner;
import app.util.ServerConfig;

import common.text.StringUtils;

import com.telrenix.udmobile.activities.CheckNetworkDialogueActivity;
import com.telrenix.udmobile.activities.FindHubDialogueActivity;
import com.telrenix.udmobile.activities.addNewIsy.AddNewIsyActivity;

import java.net.URL;
import java.util.ArrayList;

import org.json.JSONObject;

public class PortalController {

  /**
   * Log tag used by this controller and by the tasks that hold it.
   */
  public String tag = PortalController.class.getSimpleName();

  public AddNewIsyActivity activity;
  public AlveDexAdapter adapter;
  /**
   * Shared with the tasks: worker threads write isyId, while setupStep changes are posted to the
   * UI thread.
   */
  public PortalSetupState portalState;

  public PortalController(AddNewIsyActivity activity, AlveDexAdapter adapter, PortalSetupState portalState) {
    this.activity = activity;
    this.adapter = adapter;
    this.portalState = portalState;
  }

  /**
   * Reads localIp, localUsername and localPassword from portalState, so they must be filled in
   * before this is called.
   */
  public void openCheckNetworkDialog() {
    Bundle bundle = new Bundle();
    String intentTag = CheckNetworkDialogueActivity.TAG;

    // Connection Type
    bundle.putInt("BUNDLE_KEY_CONNECTION_TYPE", 3);

    // Local Hub IP
    bundle.putString("BUNDLE_KEY_LOCAL_IP_ADDRESS_STRING", portalState.localIp);

    // Local Username
    bundle.putString("BUNDLE_KEY_LOCAL_USERNAME_STRING", portalState.localUsername);

    // Local Password
    bundle.putString("BUNDLE_KEY_LOCAL_PASSWORD_STRING", portalState.localPassword);

    Intent intent = new Intent(activity, CheckNetworkDialogueActivity.class);
    intent.putExtras(bundle);

    activity.startActivityForResult(intent, 1002);
  }

  public void openFindHubDialog() {
    Intent intent = new Intent(activity, FindHubDialogueActivity.class);
    intent.putExtra("Connection Type", 1);

    // Request code 1001 lets the activity tell this result apart from the network check, which
    // uses 1002.
    activity.startActivityForResult(intent, 1001);

  }

  /**
   * Registers the hub's uuid with the portal, sending the account's userId as domain, the hub name
   * as alias and an empty id. On success it stores the returned _id as isyId and starts
   * ModuleCheckTask on a new thread. A timeout value of 420 is reported as the hub already being
   * linked, and any other failure is shown with its timeout and body.
   */
  public static void registerIsy(PortalController controller) {
    controller.activity.discoveryHelper.setFlagDeferred("addUuidToPortal", true);
    try {
      String urlBase = "https://portal.example:443/api/isy/domain";

      String alias = controller.portalState.isyName;
      String uuid = controller.portalState.uuid;
      String id = "";
      String userId = controller.portalState.portalAccount.userId;
      String accessToken = controller.portalState.portalAccount.accessToken;

      String[] params = {
          "uuid=" + uuid,
          "alias=" + alias,
          "id=" + id,
          "domain=" + userId
      };

      URL url = UrlUtils.toUrl(urlBase);
      // This token has no prefix; "Bearer " is added when the request is built below.
      String bearerToken = controller.portalState.portalAccount.accessToken;

      Log.v(controller.tag, "Testing; URL is: " + url);

      FormRequest formRequest = new FormRequest(url, 3, params, "Bearer " + bearerToken);
      ServerConfig config = formRequest.execute();

      if (config.port == 2) {
        Log.v(controller.tag, "isy added: " + config.host);

        JSONObject jsonObject = new JSONObject(config.host);

        // Stored before ModuleCheckTask starts, because that task puts isyId in its query.
        controller.portalState.isyId = jsonObject.getString("_id");
        String isyUuid = jsonObject.getString("uuid");

        Log.v(controller.tag, "add isy id: " + controller.portalState.isyId);
        Log.v(controller.tag, "add isy uuid: " + isyUuid);

        Thread thread = new Thread(new ModuleCheckTask(controller));
        thread.start();
      } else if (config.timeout != null && config.timeout.equals(420)) {
        String message = "Error: ISY already linked to portal account, " + config.host;
        MainThreadRunner.runOnMainWithListener(message, controller.activity, null);
      } else {
        String message = "Error: " + config.timeout + ", " + config.host;
        MainThreadRunner.runOnMainWithListener(message, controller.activity, null);
      }
    } catch (Exception e) {
      String message = StringUtils.formatError("", e);
      MainThreadRunner.runOnMainWithListener(message, controller.activity, null);
    }
    // Cleared on every path, including after an exception.
    controller.activity.discoveryHelper.setFlagDeferred("addUuidToPortal", false);
  }

  /**
   * Approves the named request through the hub's REST interface, using the local address and
   * credentials from buildConfig. On success the activity finishes, which ends the setup screen.
   */
  public static void approvePortalRequest(PortalController controller, String name) {
    try {

      ItemRecord itemRecord = controller.portalState.buildConfig();
      String urlString = itemRecord.path + "/rest/portal-server/approve/" + name;
      URL url = UrlUtils.toUrl(urlString);
      Log.v(controller.tag, "config url is: " + urlString);

      SoapRequest fetch = new SoapRequest(url, itemRecord.version, itemRecord.description, 1);
      ServerConfig config = fetch.fetch();

      // Only a port of 2 finishes the activity; anything else leaves setup open and shows the
      // status.
      if (config.port == 2) {

        controller.activity.finish();

      } else {
        String message = "Error: " + config.timeout + ", " + config.host;
        MainThreadRunner.runOnMainWithListener(message, controller.activity, null);
      }
    } catch (Exception e) {
      String message = StringUtils.formatError("", e);
      MainThreadRunner.runOnMainWithListener(message, controller.activity, null);
    }

  }

  /**
   * Sets waitForIsyToComeOnline, then posts DelayedStartTask to run 5000 ms later on mainHandler's
   * thread, as RebootTask does after a successful reboot.
   */
  public static void scheduleOnlineCheck(PortalController controller) {
    controller.activity.discoveryHelper.setFlagDeferred("waitForIsyToComeOnline", true);
    Runnable runnable = new DelayedStartTask(controller);
    controller.portalState.mainHandler.postDelayed(runnable, 5000);
  }

  /**
   * Checks the local connection with the found address and the entered credentials; the result
   * returns under request code 1002, which advances the setup step.
   */
  public void continueSetup() {
    openCheckNetworkDialog();
  }

  /**
   * Starts the portal trial: DomainIdTask reads the domain id and creates the trial account. It
   * blocks, so the caller runs it on its own thread.
   */
  public void getIsyUUID() {
    new DomainIdTask(this).run();
  }

  /**
   * On a new thread, lists the pending portal-server requests on the hub and approves one
   * automatically only when there is exactly one.
   */
  public void fetchPortalRequests() {
    Runnable runnable = new Runnable() {
      @Override
      public void run() {
        try {
          ItemRecord itemRecord = portalState.buildConfig();
          String urlString = itemRecord.path + "/rest/portal-server/requests";
          URL url = UrlUtils.toUrl(urlString);
          Log.v(tag, "config url is: " + urlString);

          SoapRequest fetch = new SoapRequest(url, itemRecord.version, itemRecord.description, 1);
          ServerConfig config = fetch.fetch();

          if (config.port == 2) {
            String response = config.host;
            PortalAccountListParser parser = new PortalAccountListParser();
            // The parser result may be null; the checks below treat null the same as an empty
            // list.
            ArrayList<PortalServerEntry> accounts = parser.parseAccounts(response);

            // With one entry named x, approvePortalRequest(this, x) runs on this worker thread;
            // zero entries or null show the none-pending message, and two or more show the
            // multiple-requests message.
            if (accounts != null && accounts.size() == 1) {
              approvePortalRequest(PortalController.this, accounts.get(0).name);
            } else if (accounts == null || accounts.isEmpty()) {
              String message = "There are no pending Portal requests for this ISY";
              MainThreadRunner.runOnMainWithListener(message, activity, null);
            } else {
              // TODO - need to provide client with ability to select a portal to activate, from list of all outstanding requests
              String message = "There are multiple Portal requests for this ISY please select the correct account and grant access";
              MainThreadRunner.runOnMainWithListener(message, activity, null);
              Log.v(tag, "TODO");
            }
          } else {
            String message = "Error: " + config.timeout + ", " + config.host;
            MainThreadRunner.runOnMainWithListener(message, activity, null);
          }
        } catch (Exception e) {
          String message = StringUtils.formatError("", e);
          MainThreadRunner.runOnMainWithListener(message, activity, null);
        }
        // Clears the getDomainId flag on every path of this run.
        activity.discoveryHelper.setFlagDeferred("getDomainId", false);
      }
    };
    // start the new thread
    Thread thread = new Thread(runnable);
    // Returns at once; the outcome reaches the user only through the approval or a message.
    thread.start();
  }

  /**
   * Runs on the caller's thread, which is DomainIdTask's worker when called from there, and blocks
   * on the request. It sends the hub's isyId and the given domain id to the trial endpoint. On
   * success it shows step 9 and continues with requestManageModules.
   */
  public void createTrialAccount(String domainId) {
    try {
      activity.discoveryHelper.setFlagDeferred("createTrialAccount", true);

      String alias = this.portalState.isyName;
      String urlBase = "https://portal.example:443/api/isy/ipal/trial";

      String id = portalState.isyId;
      String domain = domainId;

      String[] params = {
          "id=" + id,
          "domain=" + domain
      };
      // The prefix is included here, unlike in registerIsy, where it is added at the request.
      String bearerToken = "Bearer " + this.portalState.portalAccount.accessToken;
      URL url = UrlUtils.toUrl(urlBase);

      Log.v(tag, "config url is: " + urlBase + ". Params are: " + params[0] + ", " + params[1]);

      FormRequest formRequest = new FormRequest(url, 2, params, bearerToken);
      ServerConfig config = formRequest.execute();

      if (config.port == 2) {
        String data = config.host;

        Log.v(tag, "trial created: " + data);

        // The network call runs off the UI thread, so the step change and the adapter refresh are
        // posted back to the UI thread.
        this.activity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            portalState.setupStep = 9;
            adapter.notifyDataSetChanged();
          }
        });

        // continue with the installer process
        requestManageModules();
      } else {
        String message = "Error: " + config.timeout + ", " + config.host;
        MainThreadRunner.runOnMainWithListener(message, activity, null);
      }
    } catch (Exception e) {
      String message = StringUtils.formatError("", e);
      MainThreadRunner.runOnMainWithListener(message, activity, null);
    }

    // requestManageModules sets manageModules before it returns, so a busy flag stays set while
    // its thread works after this one is cleared.
    activity.discoveryHelper.setFlagDeferred("createTrialAccount", false);
  }

  /**
   * Sends a ManageModules SOAP call to the hub's /services endpoint on a new thread; success moves
   * the setup to step 10.
   */
  public void requestManageModules() {
    // Set on the calling thread before the worker starts, and cleared by the worker when it ends.
    activity.discoveryHelper.setFlagDeferred("manageModules", true);
    Runnable runnable = new Runnable() {
      @Override
      public void run() {
        try {
          ItemRecord itemRecord = portalState.buildConfig();

          // Written fully qualified because its simple name clashes with the imported
          // app.request.SoapRequest; this class only builds the envelope text.
          String body = new com.client.app.isy.nodes.service.soap.SoapRequest("u:ManageModules", null).buildEnvelope();
          Log.v(tag, "body is: " + body);
          URL url = UrlUtils.toUrl(itemRecord.path + "/services");
          SoapRequest soapRequest = new SoapRequest(url, itemRecord.version, itemRecord.description, 2);

          // The envelope is XML, so the body is sent as text/xml in UTF-8.
          soapRequest.contentType = "text/xml; charset=\"utf-8\"";
          soapRequest.body = body;

          ServerConfig config = soapRequest.fetch();

          if (config.port == 2) {
            Log.v(tag, "ManageModules, request: " + config.host);
            activity.runOnUiThread(new Runnable() {
              @Override
              public void run() {
                portalState.setupStep = 10;
                adapter.notifyDataSetChanged();
              }
            });
          } else {
            String message = "Error:" + config.timeout + ", " + config.host;
            MainThreadRunner.runOnMainWithListener(message, activity, null);
          }
        } catch (Exception e) {
          String message = StringUtils.formatError("", e);
          MainThreadRunner.runOnMainWithListener(message, activity, null);
        }
        // Cleared on success, on an error response and after an exception.
        activity.discoveryHelper.setFlagDeferred("manageModules", false);
      }
    };
    // start the new thread
    Thread thread = new Thread(runnable);
    thread.start();
  }


}
