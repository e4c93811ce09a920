/*
 * Validates the registration form and, if it passes, obtains a client-credentials access token and
 * calls registerUser with it. The checks run in order and only the first failure is shown; company
 * is not checked. The token request sends the client id, a client secret from
 * SubtitleTextBuilder.buildText and the client-credentials grant type. Its access_token must be
 * non-empty before registration runs. Registration runs synchronously inside the getAccessToken
 * flag, which itself sits inside verifyNewAccount.
 */
package app.portal.account;

import app.request.FormRequest;
import app.request.UrlUtils;
import common.text.StringUtils;
import app.util.MainThreadRunner;
import app.util.ServerConfig;

import org.json.JSONObject;

public class VerifyNewAccountRunnable implements Runnable {
  public final AccountManager manager;

  public VerifyNewAccountRunnable(AccountManager manager) {
    this.manager = manager;
  }

  @Override public void run() {

    manager.activity.progressController.setFlagDeferred("verifyNewAccount", true);

    String errorMessage = null;

    //check to see if information is valid
    if (manager.activity.pendingString1 == null || manager.activity.pendingString1.isEmpty()) {
      errorMessage = "First Name is Missing";
    }

    else if (manager.activity.pendingString2 == null || manager.activity.pendingString2.isEmpty()) {
      errorMessage = "Last Name is Missing";
    }

    else if (manager.activity.pendingString4 == null || manager.activity.pendingString4.isEmpty()) {
      errorMessage = "Email is Missing";
    }

    else if (manager.activity.pendingString5 == null || manager.activity.pendingString5.isEmpty()) {
      errorMessage = "Password is Missing";
    }

    else if (manager.activity.pendingString6 == null || manager.activity.pendingString6.isEmpty()) {
      errorMessage = "Password Confirmation is missing";
    }

    else if (!manager.activity.pendingString5.equals(manager.activity.pendingString6)) {
      // Reached only when both passwords are non-empty; equals compares exactly, so 'Pass' and
      // 'pass' count as different.
      errorMessage = "Password does not match Password Confirmation";
    }

    if (errorMessage != null) {

      MainThreadRunner.runOnMainWithListener(StringUtils.concat("Error: ", errorMessage),
          manager.activity, null);

    } else {
      // The getAccessToken flag name is shared with AccountManager.requestAccessToken.
      manager.activity.progressController.setFlagDeferred("getAccessToken", true);

      try {

        String accessToken = null;

        //build parameters for the generate token call.
        String[] parameters = {AccountManager.PORTAL_QUERY_CLIENT_ID + "YOUR_CLIENT_ID",
            AccountManager.PORTAL_QUERY_CLIENT_SECRET +
                SubtitleTextBuilder.buildText(manager.activity)
            , AccountManager.PORTAL_QUERY_GRANT_TYPE_CREDENTIALS
        };


        ServerConfig response =
            new FormRequest(UrlUtils.toUrl(AccountManager.PORTAL_URL_GENERATE_TOKEN),
                2,
                parameters, null)
            .execute();

        if (response.port == 2) {

          JSONObject result = new JSONObject(response.host);
          // getString throws on a missing key, which the catch reports; present but empty values
          // are caught by the checks below.
          String tokenType = result.getString(AccountManager.PORTAL_FIELD_TOKEN_TYPE);
          accessToken = result.getString(AccountManager.PORTAL_FIELD_ACCESS_TOKEN);

          if (tokenType == null || tokenType.isEmpty()) {
            errorMessage = "Could not get Token type";
          }

          else if (accessToken == null || accessToken.isEmpty()) {
            errorMessage = "Could not get Access Token";

          } else {

            //make another call to create user profiles.
              manager.registerUser(accessToken);

          }

        } else {

          MainThreadRunner.runOnMainWithListener("Error: " + response.timeout + " " + response
                  .host,
              manager.activity, null);

        }
        // errorMessage is null on entry to this branch, so only the token checks above can set it
        // here.
        if (errorMessage != null) {
          MainThreadRunner.runOnMainWithListener("Error: " + errorMessage, manager.activity,
              null);

        }



      } catch (Exception e) {
        MainThreadRunner.runOnMainWithListener(StringUtils.concatObject("", e), manager.activity, null);
      }

      manager.activity.progressController.setFlagDeferred("getAccessToken", false);

    }

    manager.activity.progressController.setFlagDeferred("verifyNewAccount", false);


  }
}
