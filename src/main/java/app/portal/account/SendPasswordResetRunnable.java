/*
 * Asks the portal to email a password-reset link to the pending email, with the app entry and a
 * basic auth header from TokenRefresher. Success shows a prompt and sets state 3. A 404 becomes
 * 'Could not find user.', and any failed reply sets state 1. After the attempt, whatever its
 * outcome, an adapter refresh is posted to the main looper.
 */
package app.portal.account;

import android.os.Handler;
import android.os.Looper;

import portal.token.TokenRefresher;
import app.request.FormRequest;
import app.request.UrlUtils;
import common.text.StringUtils;
import app.util.MainThreadRunner;
import app.util.ServerConfig;

public class SendPasswordResetRunnable implements Runnable {
  public final AccountManager manager;

  public SendPasswordResetRunnable(AccountManager manager) {
    this.manager = manager;
  }

  @Override public void run() {

    manager.activity.progressController.setFlagDeferred("sendPasswordResetEmail", true);

    try {

      //get the email.
      String email = manager.activity.pendingString4;
      // An empty email shows an error but still falls through to the adapter refresh and the flag
      // clear below.
      if (email == null || email.isEmpty()) {

        MainThreadRunner.runOnMainWithListener("Error: Email is Empty", manager.activity, null);

      } else {

        String[] parameters = new String[]{AccountManager.PORTAL_QUERY_EMAIL + email,
            AccountManager.PORTAL_QUERY_APP
        };

        String authHeader = "basic " + TokenRefresher.buildAuthHeader(
            manager.activity);

        ServerConfig response =
            new FormRequest(UrlUtils.toUrl(AccountManager.PORTAL_URL_RESET_PASSWORD_REQUEST),
                2,
                parameters, authHeader).execute();

        if (response.port == 2) {

          MainThreadRunner.runOnMainWithListener("Password Reset Email Sent\n\nClick the " +
              "password reset link sent to your email to continue", manager.activity,
              null);
          manager.activity.state = 3;

        } else {

          // Switching on the Integer timeout unboxes it; a null code throws, skips the state
          // change, and is shown by the catch.
          switch (response.timeout) {

            case 404:
              MainThreadRunner.runOnMainWithListener("Could not find user.", manager.activity,
                  null);
              break;

            default:
              MainThreadRunner.runOnMainWithListener("Error: " + response.timeout + " " +
                  response.host, manager.activity, null);

          }

          manager.activity.state = 1;

        }
      }
    } catch (Exception e) {
      MainThreadRunner.runOnMainWithListener(StringUtils.concatObject("", e), manager.activity,
          null);

    }


    // Posted to the main looper because notifyDataSetChanged must run on the UI thread.
    if (manager.activity != null) {
      new Handler(Looper.getMainLooper()).post(new Runnable() {
        @Override public void run() {
          manager.adapter.notifyDataSetChanged();
        }
      });
    }

    manager.activity.progressController.setFlagDeferred("sendPasswordResetEmail", false);

  }
}
