/*
 * Drives a portal account through login, registration, email verification and token storage, using
 * the Portal account, PortalsActivity and adapter held in the instance. Requests run synchronously
 * on the calling thread. Messages go through MainThreadRunner, and adapter refreshes are posted to
 * the main looper. On login, requestAccessToken trades an authorization code for tokens,
 * exchangeAuthCodeForAccessToken copies them into the account, and saveToDatabase encrypts them
 * into shared preferences and writes the account row. Each network or storage method sets a named
 * progress flag at its start and clears it at its end, also after a caught exception.
 */
package app.portal.account;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import app.enums.EnumMappings;
import app.isy.database.DatabaseContract;
import portal.store.Portal;
import portal.token.TokenRefresher;
import app.request.FormRequest;
import app.request.UrlUtils;
import common.text.StringUtils;
import app.util.KeyStoreCipher;
import app.util.MainThreadRunner;
import app.util.ServerConfig;

import com.telrenix.udmobile.activities.mainActivity.MainActivity;
import com.telrenix.udmobile.activities.mainActivity.settingsTab.portals.PortalsActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class AccountManager {

  public String tag = AccountManager.class.getSimpleName();
  /**
   * The account being signed in. LoginRunnable sets its userId, exchangeAuthCodeForAccessToken
   * sets its tokens and refreshTime, and saveToDatabase sets its id after the first insert.
   */
  public Portal account;
  /**
   * Supplies the pending form strings, state and progressController. Each method dereferences it
   * at its first flag update, so it must be set before any call.
   */
  public PortalsActivity activity;
  /**
   * The access-token and generate-token URLs are equal; one serves the authorization-code grant
   * and the other the client-credentials grant.
   */
  public static final String PORTAL_URL_GET_ACCESS_TOKEN = "https://portal.example/o2/token";
  public static final String PORTAL_URL_GET_AUTHORIZATION_CODE = "https://portal.example/o2/authorize";
  public static final String PORTAL_URL_VERIFY_EMAIL = "https://portal.example/api/emailverification/code/";
  public static final String PORTAL_URL_CREATE_ACCOUNT = "https://portal.example/api/account/self_register";
  public static final String PORTAL_URL_RESET_PASSWORD_REQUEST = "https://portal.example/api/password-reset/request";
  public static final String PORTAL_URL_GENERATE_TOKEN = "https://portal.example/o2/token";


  static final String PORTAL_URL_VERIFY_EMAIL_REQUEST = "https://portal.example/api/emailverification/request";
  static final String PORTAL_URL_RESET_PASSWORD_CODE = "https://portal.example/api/password-reset/code/";
  static final String PORTAL_URL_LOGIN = "https://portal.example/api/login";


  /**
   * Prefixes ending in '=' take a value appended by the caller; the others are complete entries
   * sent as they are.
   */
  static final String PORTAL_QUERY_PASSWORD = "password=";
  static final String PORTAL_QUERY_EMAIL = "email=";
  static final String PORTAL_QUERY_CLIENT_SECRET = "client_secret=";
  static final String PORTAL_QUERY_CLIENT_ID = "client_id=";
  static final String PORTAL_QUERY_APP = "app=YOUR_APP_NAME";
  static final String PORTAL_QUERY_GRANT_TYPE_AUTHORIZATION_CODE = "grant_type=authorization_code";
  static final String PORTAL_QUERY_AUTHORIZATION_CODE_URL = "client_id=YOUR_CLIENT_ID&response_type=code" +
      "&state=newState&" +
      "redirect_uri=pge:authorize&appname" +
      "=YOUR_APP_NAME";
  static final String PORTAL_QUERY_GRANT_TYPE_CREDENTIALS = "grant_type=client_credentials";
  static final String PORTAL_QUERY_VERIFICATION_CODE = "code=";
  static final String PORTAL_QUERY_REDIRECT_URL = "redirect_url=";
  static final String PORTAL_QUERY_FIRST_NAME = "fname=";
  static final String PORTAL_QUERY_LAST_NAME = "lname=";
  static final String PORTAL_QUERY_COMPANY = "company=";
  static final String PORTAL_QUERY_PASSWORD_CONF = "passwordconf=";


  /**
   * Reply keys; account is read as a plain string in the login reply and as a nested object in the
   * registration reply.
   */
  static final String PORTAL_FIELD_ACCOUNT_ID = "account";
  static final String PORTAL_FIELD_USER_ID = "user";
  static final String PORTAL_FIELD_EMAIL_VERIFIED = "emailVerified";
  static final String PORTAL_FIELD_ID = "_id";
  static final String PORTAL_FIELD_TOKEN_TYPE = "token_type";
  static final String PORTAL_FIELD_ACCESS_TOKEN = "access_token";
  static final String PORTAL_FIELD_REFRESH_TOKEN = "refresh_token";
  static final String PORTAL_FIELD_ACCOUNT = "account";
  static final String PORTAL_FIELD_EXPIRES_IN = "expires_in";





  public PortalsAdapter adapter;

  public AccountManager(PortalsActivity activity, Portal account, PortalsAdapter adapter) {
    this.activity = activity;
    this.account = account;
    this.adapter = adapter;
  }


  /**
   * Exchanges an authorization code for tokens with the authorization-code grant and a basic auth
   * header from TokenRefresher. A successful body goes straight to exchangeAuthCodeForAccessToken,
   * so tokens are saved before this flag clears. A 400 posts VerifyStateRunnable, and any other
   * code is shown with the body.
   */
  public static void requestAccessToken(AccountManager manager, String authorizationCode,
      String userId) {


    Log.v(manager.tag, "getAccessToken Started");
    manager.activity.progressController.setFlagDeferred("getAccessToken", true);

    try {

      // The redirect repeats the one in PORTAL_QUERY_AUTHORIZATION_CODE_URL, as the
      // authorization-code grant expects the same value in both requests.
      String[] parameters = {AccountManager.PORTAL_QUERY_GRANT_TYPE_AUTHORIZATION_CODE,
          AccountManager.PORTAL_QUERY_VERIFICATION_CODE + authorizationCode,
          AccountManager.PORTAL_QUERY_REDIRECT_URL + "pge:authorize",
          AccountManager.PORTAL_QUERY_CLIENT_ID + "YOUR_CLIENT_ID",};

      String authHeader = "basic " + TokenRefresher.buildAuthHeader(manager.activity);

      ServerConfig response = new FormRequest(UrlUtils.toUrl(AccountManager.PORTAL_URL_GET_ACCESS_TOKEN),
          2,
          parameters, authHeader).execute();

      // port 2 marks success in every request here, with host holding the body; otherwise timeout
      // holds the error code.
      if (response.port == 2) {
        manager.exchangeAuthCodeForAccessToken(response.host);
      } else {
        Integer code = response.timeout;
        // A null code falls to the generic message, giving 'Error: null' followed by the body.
        if (code != null && code.equals(400)) {
          if (manager.activity != null) {
            new Handler(Looper.getMainLooper()).post(new VerifyStateRunnable(manager));
          }
        } else {
          MainThreadRunner.runOnMainWithListener("Error: " + code + " " + response.host, manager.activity, null);
        }
      }

    } catch (Exception e) {
      MainThreadRunner.runOnMainWithListener(StringUtils.concatObject("", e), manager.activity, null);
    }

    manager.activity.progressController.setFlagDeferred("getAccessToken", false);

  }


  /**
   * Called by LoginRunnable when the authorize reply has '503' instead of a code; it replays the
   * pending email and password against the login endpoint. On success, account, user and _id are
   * checked in that order and only the first missing one is reported. With all three present, a
   * missing or false emailVerified calls requestEmailVerification, and a verified account shows
   * nothing. A 403 means the credentials were rejected.
   */
  public static void checkLoginError(AccountManager manager) {

    manager.activity.progressController.setFlagDeferred("findErrorReason", true);

    //call the login api to find out why the login failed.
    try {

      ServerConfig response = new FormRequest(UrlUtils.toUrl(AccountManager.PORTAL_URL_LOGIN),
          2,
          new String[]{AccountManager.PORTAL_QUERY_EMAIL + manager.activity.pendingString4,
              AccountManager.PORTAL_QUERY_PASSWORD + manager.activity.pendingString5}, null)
          .execute();

      if (response.port == 2) {

        JSONObject result = new JSONObject(response.host);
        String accountId = result.optString(AccountManager.PORTAL_FIELD_ACCOUNT_ID, null);
        String id = result.optString(AccountManager.PORTAL_FIELD_ID, null);
        String userId = result.optString(AccountManager.PORTAL_FIELD_USER_ID, null);
        // has is checked first because getBoolean throws on a missing key; a missing flag becomes
        // null and counts as unverified.
        Boolean emailVerified = result.has(AccountManager.PORTAL_FIELD_EMAIL_VERIFIED)
            ? result.getBoolean(AccountManager.PORTAL_FIELD_EMAIL_VERIFIED) : null;

        if (accountId == null) {
          MainThreadRunner.runOnMainWithListener("Error: could not find account ",
              manager.activity, null);

        } else if (userId == null) {
          MainThreadRunner.runOnMainWithListener("Error: could not find user ",
              manager.activity, null);

        } else if (id == null) {
          MainThreadRunner.runOnMainWithListener("Error:  could not find id",
              manager.activity, null);

        } else if (emailVerified == null || !emailVerified) {
          manager.requestEmailVerification();
        }

      } else {

        Integer code = response.timeout;
        if (code != null && code.equals(403)) {
          MainThreadRunner.runOnMainWithListener("Error:  Email and/or password is not valid",
              manager.activity, null);
        } else {
          MainThreadRunner.runOnMainWithListener("Error: " + code + " " + response.host,
              manager.activity, null);
        }

      }

    } catch (Exception e) {
      MainThreadRunner.runOnMainWithListener(StringUtils.concatObject("", e), manager.activity, null);
    }

    manager.activity.progressController.setFlagDeferred("findErrorReason", false);


  }

  /**
   * Creates the portal user with the bearer token from VerifyNewAccountRunnable's
   * client-credentials grant, sending the six pending strings plus the app entry. A reply whose
   * account object has a non-empty _id sets state 3 and asks for email verification. errorMessage
   * is set for an empty _id or a 420 reply, which also sets state 3 and refreshes the list; other
   * error codes only show the message.
   */
  public final void registerUser(String accessToken) {

    activity.progressController.setFlagDeferred("createUserProfile", true);

    try {

      // Company is optional; a null is stored back as an empty string, since concatenating null
      // would send the text 'null'.
      if (activity.pendingString3 == null) {
        activity.pendingString3 = "";
      }

      String[] parameters = {
          AccountManager.PORTAL_QUERY_FIRST_NAME + activity.pendingString1,
          AccountManager.PORTAL_QUERY_LAST_NAME + activity.pendingString2,
          AccountManager.PORTAL_QUERY_COMPANY + activity.pendingString3,
          AccountManager.PORTAL_QUERY_EMAIL + activity.pendingString4,
          AccountManager.PORTAL_QUERY_PASSWORD + activity.pendingString5,
          AccountManager.PORTAL_QUERY_PASSWORD_CONF + activity.pendingString6,
          AccountManager.PORTAL_QUERY_APP,
      };
      String authHeader = "Bearer " + accessToken;

      String errorMessage = null;

      //make the call.
      ServerConfig response =
          new FormRequest(UrlUtils.toUrl(AccountManager.PORTAL_URL_CREATE_ACCOUNT),
              3,
              parameters, authHeader).execute();

      if (response.port == 2) {

        JSONObject result = new JSONObject(response.host);
        JSONObject account = result.getJSONObject(PORTAL_FIELD_ACCOUNT);
        // getJSONObject and getString throw on a missing key, so such a reply is shown as
        // exception text through the catch.
        String userid = account.getString(PORTAL_FIELD_ID);

        if (userid == null || userid.isEmpty()) {
          errorMessage = "Could not get User Id";
        } else {

          activity.state = 3;
          MainThreadRunner.runOnMainWithListener("Please Verify Your Email\n\nClick on the link " +
              "in the verification email to continue", activity, null);

          if (activity != null) {
            new Handler(Looper.getMainLooper()).post(new AdapterRefreshRunnable(this));

          }

        }
      } else {

        // Switching on the Integer unboxes it, so a null timeout throws and is reported by the
        // catch.
        switch (response.timeout) {
          case 420:
            errorMessage = "Account Exists for Email Address provided. Please login";
            break;
          default:
            MainThreadRunner.runOnMainWithListener("Error: " + response.timeout + " " + response.host,
                activity, null);
        }

      }

      if (errorMessage != null) {
        MainThreadRunner.runOnMainWithListener("Error: " + errorMessage, activity, null);
        activity.state = 3;
        new Handler(Looper.getMainLooper()).post(new AdapterRefreshTaskRunnable(this));
      }

    } catch (Exception e) {
      MainThreadRunner.runOnMainWithListener(StringUtils.concatObject("", e), activity, null);
    }

    activity.progressController.setFlagDeferred("createUserProfile", false);

  }

  /**
   * Shows that verification is needed, then asks the portal, without an auth header, to send a
   * verification email to the pending email. Only messages change, not state or the adapter.
   */
  public final void requestEmailVerification() {


    activity.progressController.setFlagDeferred("emailVerificationNeeded", true);

    try {

      MainThreadRunner.runOnMainWithListener("Error: Email verification needed ", activity, null);

      String[] parameters = {
          AccountManager.PORTAL_QUERY_EMAIL + activity.pendingString4,
          AccountManager.PORTAL_QUERY_APP,
      };

      //make the call.
      ServerConfig response =
          new FormRequest(UrlUtils.toUrl(AccountManager.PORTAL_URL_VERIFY_EMAIL_REQUEST),
              2,
              parameters, null).execute();


      if (response.port == 2) {
        MainThreadRunner.runOnMainWithListener("Email Verification Sent.\nPlease click the " +
            "link in the verification email to continue.", activity, null);
      } else {

        MainThreadRunner.runOnMainWithListener("ERROR: Could not send verification email ", activity, null);
      }


    } catch (Exception e) {
      MainThreadRunner.runOnMainWithListener(StringUtils.concatObject("", e), activity, null);
    }

    activity.progressController.setFlagDeferred("emailVerificationNeeded", false);


  }

  /**
   * Copies the token reply into the account and calls saveToDatabase(false), so the list shows the
   * saved account rather than leaving the screen. getString and getLong throw on missing keys, so
   * an incomplete reply is reported through the catch.
   */
  public final void exchangeAuthCodeForAccessToken(String result) {

    Log.v(tag, "exchangeAuthCodeForAccessToken started");

    activity.progressController.setFlagDeferred("exchangeAuthCodeForAccessToken", true);

    try {

      JSONObject mJSONObject = new JSONObject(result);
      String tokenType = mJSONObject.getString(AccountManager.PORTAL_FIELD_TOKEN_TYPE);
      String accessToken = mJSONObject.getString(AccountManager.PORTAL_FIELD_ACCESS_TOKEN);
      String refreshToken = mJSONObject.getString(AccountManager.PORTAL_FIELD_REFRESH_TOKEN);
      Long expiresIn = mJSONObject.getLong(AccountManager.PORTAL_FIELD_EXPIRES_IN);

      if (tokenType != null && accessToken != null && refreshToken != null && expiresIn != null) {
        account.accessToken = accessToken;
        account.refreshToken = refreshToken;
        // expire five seconds early
        long expirationTime = (expiresIn * 1000) + System.currentTimeMillis() - 5000;
        account.refreshTime = expirationTime;
        saveToDatabase(false);

      } else {
        MainThreadRunner.runOnMainWithListener("Could not get access token", activity,
            null);

      }

    } catch (Exception e) {
      MainThreadRunner.runOnMainWithListener(StringUtils.concatObject("", e), activity, null);

    }
    activity.progressController.setFlagDeferred("exchangeAuthCodeForAccessToken", false);

  }

  public String buildLoginQuery(String email, String password) throws UnsupportedEncodingException {

    StringBuilder stringBuilder = new StringBuilder();

    String emailQuery = AccountManager.PORTAL_QUERY_EMAIL +
        URLEncoder.encode(email, "utf-8");

    String passwordQuery = AccountManager.PORTAL_QUERY_PASSWORD +
        URLEncoder.encode(password, "utf-8");

    return stringBuilder
        .append(AccountManager.PORTAL_QUERY_AUTHORIZATION_CODE_URL)
        .append("&")
        .append(emailQuery)
        .append("&")
        .append(passwordQuery)
        .toString();


  }


  /**
   * Writes nothing and shows 'Could not get tokens' unless the access token, refresh token and
   * userId are all set. Each token is encrypted by a KeyStoreCipher on its own per-user key and
   * stored in default shared preferences under that key, so both can be found from the userId. The
   * database row holds only name, type, userId and refresh time.
   */
  public void saveToDatabase(boolean finish) {

    activity.progressController.setFlagDeferred("saveToDatabase", true);

    try {

      final String accessToken, refreshToken, userId, accountName;
      accessToken = account.accessToken;
      refreshToken = account.refreshToken;
      userId = account.userId;
      accountName = account.accountName;

      Log.v(tag, "->" + userId);
      int accountType = account.accountType;

      if (accessToken != null && refreshToken != null && userId != null) {


        String accessKey = TokenRefresher.accessKey(account.userId);
        String refreshKey = TokenRefresher.refreshKey(account.userId);

        KeyStoreCipher cipher = new KeyStoreCipher(accessKey);
        KeyStoreCipher cipher2 = new KeyStoreCipher(refreshKey);

        //encrypt tokens.
        String encryptedAccess = cipher.encrypt(accessToken);
        String encryptedRefresh = cipher2.encrypt(refreshToken);

        //save token to shared preferences
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
            .putString(accessKey, encryptedAccess).apply();
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
            .putString(refreshKey, encryptedRefresh).apply();




        ContentValues contentValues = new ContentValues();
        if (accountName != null) {
          contentValues.put("account_name", accountName);
        } else {
          contentValues.put("account_name", userId);
        }
        // accountType 0 counts as unset and is stored as 1; other values go through
        // EnumMappings.getMembershipValue.
        if (accountType != 0) {
          long membership = EnumMappings.getMembershipValue(accountType);
          contentValues.put("account_type", membership);
        } else {
          contentValues.put("account_type", 1L);
        }
        contentValues.put("user_id", userId);
        contentValues.put("refresh_time", account.refreshTime);

        //save to the database
        Long id = account.id;
        // An existing id updates that row and expects exactly one row changed; any other count is
        // shown.
        if (id != null) {

          Uri uri = ContentUris.withAppendedId(DatabaseContract.PortalAccountColumns.contentUri, id);

          int number = activity.getContentResolver().update(uri, contentValues, null,
              null);
          if (number != 1) {

            MainThreadRunner.runOnMainWithListener("Could not update account. Number of " +
                "accounts changed: " + number, activity, null);
          }

        } else {

          Uri uri =
              activity.getContentResolver().insert(DatabaseContract.PortalAccountColumns.contentUri, contentValues);

          if (uri == null) {

            MainThreadRunner.runOnMainWithListener("Could not save account. Number of accounts " +
                "changed: ", activity, null);

          } else {
            // The new row id is the URI's last segment; a URI ending in /42 sets account.id to 42,
            // so a later save updates instead of inserting again.
            Long id2 = Long.parseLong(uri.getLastPathSegment());
            this.account.id = id2;
          }
        }

        if (activity != null) {
          // finish is read inside this runnable, which Java allows only because the parameter is
          // never reassigned.
          new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {

              // finish true leaves the screen, going to MainActivity when hostMatched is set and
              // finishing the activity otherwise; finish false sets state 7 and refreshes the
              // list.
              if (finish) {
                if (activity.hostMatched) {
                  Intent resultIntent = new Intent(activity, MainActivity.class);
                  activity.startActivity(resultIntent);
                } else {
                  //exit out
                  activity.finish();
                }

              } else {
                activity.state = 7;
                adapter.notifyDataSetChanged();
              }


            }
          });
        }

      } else {
        MainThreadRunner.runOnMainWithListener("Could not get tokens", activity, null);

      }



    } catch (Exception e) {
      MainThreadRunner.runOnMainWithListener(StringUtils.concatObject("", e), activity, null);
    }

    activity.progressController.setFlagDeferred("saveToDatabase", false);


  }

}
