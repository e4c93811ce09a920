/*
 * Sets a new password using the reset code found in the code query parameter of the activity's
 * current URI. The pending password is sent as a form entry to the reset-code URL with the code
 * appended to its path. A successful reply shows a login prompt, sets state 4 and posts an adapter
 * refresh to the main looper. An empty password, a missing code or a failed reply only shows a
 * message.
 */
package app.portal.account;

import android.os.Handler;
import android.os.Looper;

import app.request.FormRequest;
import app.request.UrlUtils;
import common.text.StringUtils;
import app.util.MainThreadRunner;
import app.util.NetworkUtils;
import app.util.ServerConfig;

import java.net.URL;
import java.util.HashMap;

public class ResetPasswordRunnable implements Runnable {
  public final AccountManager manager;

  public ResetPasswordRunnable(AccountManager manager) {
    this.manager = manager;
  }

  @Override public void run() {

    manager.activity.progressController.setFlagDeferred("resetPassword", true);

    try {

      String password = manager.activity.pendingString5;
      // The check runs before the URI is parsed, so an empty password never reaches the network.
      if (password == null || password.isEmpty()) {

        MainThreadRunner.runOnMainWithListener("Password is empty", manager.activity, null);

      } else {

        // currentUri is dereferenced without a check, so a null URI throws and is reported through
        // the catch.
        HashMap<String, String> params =
            (HashMap<String, String>) NetworkUtils.parseQueryParams(manager.activity.currentUri.toString());
        String code = params.get("code");

        if (code != null) {

          // The code goes into the path; code abc gives the reset-code URL followed by abc.
          URL url =
              UrlUtils.toUrl(AccountManager.PORTAL_URL_RESET_PASSWORD_CODE + code);

          String[] parameters = new String[]{
              AccountManager.PORTAL_QUERY_PASSWORD + manager.activity.pendingString5,
          };

          //make the call.
          ServerConfig response =
              new FormRequest(url, 2, parameters, null).execute();

          if (response.port == 2) {

            MainThreadRunner.runOnMainWithListener("Password Reset\nPlease login to continue",
                manager.activity, null);

            if (manager.activity != null) {
              manager.activity.state = 4;
              new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override public void run() {
                  manager.adapter.notifyDataSetChanged();
                }
              });

            }

          } else {

            MainThreadRunner.runOnMainWithListener("Error: " + response.timeout + " " + response
                .host, manager.activity, null);

          }

        } else {

          MainThreadRunner.runOnMainWithListener("Could not get password reset code.",
              manager.activity, null);

        }

      }
    } catch (Exception e) {
      MainThreadRunner.runOnMainWithListener(StringUtils.concatObject("", e), manager.activity, null);

    }

    manager.activity.progressController.setFlagDeferred("resetPassword", false);

  }
}
