/*
 * Confirms an email address with the code and userid read from the activity's current URI, then
 * logs in. The code is appended to the email-verification URL, and the request carries a basic
 * auth header built from the pending email and password. On success a LoginRunnable is started on
 * a new thread, so login runs its own flow and progress flag after this one clears.
 */
package app.portal.account;

import android.util.Log;

import app.request.FormRequest;
import app.request.UrlUtils;
import common.text.StringUtils;
import app.util.MainThreadRunner;
import app.util.NetworkUtils;
import app.util.ServerConfig;

import java.net.URL;
import java.util.HashMap;

public class SubmitEmailVerificationRunnable implements Runnable {
  public final AccountManager manager;

  public SubmitEmailVerificationRunnable(AccountManager manager) {
    this.manager = manager;
  }

  @Override public void run() {

    manager.activity.progressController.setFlagDeferred("submitEmailVerification", true);

    try {

      String email = manager.activity.pendingString4;
      String password = manager.activity.pendingString5;

      // Both credentials are required because they form the auth header; each early return clears
      // the flag itself.
      if (email == null || email.isEmpty()) {
        MainThreadRunner.runOnMainWithListener("Error: Email is empty", manager.activity, null);
        manager.activity.progressController.setFlagDeferred("submitEmailVerification", false);
        return;
      }

      if (password == null || password.isEmpty()) {
        MainThreadRunner.runOnMainWithListener("Error: password is empty", manager.activity, null);
        manager.activity.progressController.setFlagDeferred("submitEmailVerification", false);
        return;
      }

      HashMap<String, String> params =
          (HashMap<String, String>) NetworkUtils.parseQueryParams(manager.activity.currentUri.toString());

      String code = params.get("code");
      String userId = params.get("userid");

      Log.v(manager.tag, "params are: " + code + ", " + userId);

      // Both values must be present; userid is only checked and logged.
      if (code != null && userId != null) {

        URL url =
            UrlUtils.toUrl(AccountManager.PORTAL_URL_VERIFY_EMAIL + code);

        String verification = "basic " +
            UrlUtils.basicAuth(manager.activity.pendingString4,
                manager.activity.pendingString5);




        //make the call.
        ServerConfig response = new FormRequest(url, 2,
            null, verification).execute();


        if (response.port == 2) {


          // The new thread lets this run return and clear its flag without waiting for the login
          // requests.
          new Thread(new LoginRunnable(manager)).start();


        } else {

          MainThreadRunner.runOnMainWithListener("Error: " + response.timeout + " " + response
              .host, manager.activity,null);

        }

      } else {

        MainThreadRunner.runOnMainWithListener("Error: could not get email verification code",
            manager.activity,null);
      }
    } catch (Exception e) {
      MainThreadRunner.runOnMainWithListener(StringUtils.concatObject("", e), manager.activity, null);
    }

    manager.activity.progressController.setFlagDeferred("submitEmailVerification", false);



  }
}
