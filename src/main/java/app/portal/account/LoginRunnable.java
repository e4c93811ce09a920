/*
 * Runs the login flow on the calling thread. It checks the pending email and password, asks the
 * authorize endpoint for a code, and hands the code to AccountManager.requestAccessToken, which
 * exchanges it for tokens and saves the account. When the reply carries no userid and its code
 * value is '503', checkLoginError is called to find out why. All steps run synchronously inside
 * run, with the login progress flag set for their whole duration.
 */
package app.portal.account;

import android.util.Log;

import app.request.RedirectRequest;
import app.request.UrlUtils;
import common.text.StringUtils;
import app.util.MainThreadRunner;
import app.util.NetworkUtils;
import app.util.ServerConfig;

import java.util.HashMap;

public class LoginRunnable implements Runnable {
  public final AccountManager manager;

  public LoginRunnable(AccountManager manager) {
    this.manager = manager;
  }

  @Override public void run() {

    try {
      manager.activity.progressController.setFlagDeferred("login", true);

      String email = manager.activity.pendingString4;
      String password = manager.activity.pendingString5;

      // Each early return clears the flag itself, because it skips the clear at the end of run.
      if (email == null || email.isEmpty()) {
        MainThreadRunner.runOnMainWithListener("Email is empty", manager.activity, null);
        manager.activity.progressController.setFlagDeferred("login", false);
        return;
      }
      if (password == null || password.isEmpty()) {
        MainThreadRunner.runOnMainWithListener("Password is empty", manager.activity, null);
        manager.activity.progressController.setFlagDeferred("login", false);
        return;
      }

      // buildLoginQuery puts the URL-encoded email and password into the query of the authorize
      // URL.
      ServerConfig response =
          new RedirectRequest(UrlUtils.toUrl(AccountManager.PORTAL_URL_GET_AUTHORIZATION_CODE +
              "?" + manager.buildLoginQuery(email, password)), 1, null, null)
                      .execute();
      if (response.port == 2) {
        // The success body is parsed as a query string, and code and userid are read from it.
        HashMap<String, String> params =
            (HashMap<String, String>) NetworkUtils.parseQueryParams(response.host);
        String authorizationCode = params.get("code");
        String userId = params.get("userid");
        if (authorizationCode != null) {

          if (userId != null) {
            manager.account.userId = userId;
            Log.v(manager.tag, "portal user id: " + manager.account.userId + " , " + userId);
            AccountManager.requestAccessToken(manager, authorizationCode, userId);

          } else {

            // Without a userid, the code parameter carries an error value instead of an
            // authorization code.
            switch (authorizationCode) {

              //get userId failed. check for login error.
              case "503":
                AccountManager.checkLoginError(manager);
                break;

              default:
                MainThreadRunner.runOnMainWithListener("Error: Could not match error code: " + authorizationCode, manager.activity,
                    null);
            }

          }
        } else {

          MainThreadRunner.runOnMainWithListener("Error: Could not get auth code. TODO: run " +
              "error code check", manager.activity, null);
        }
      } else {
        MainThreadRunner.runOnMainWithListener(response.host, manager.activity, null);
      }


    } catch (Exception e) {
      MainThreadRunner.runOnMainWithListener(StringUtils.concatObject("", e), manager.activity, null);
    }

    manager.activity.progressController.setFlagDeferred("login", false);

  }
}
