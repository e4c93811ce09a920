/*
 * Exchanges a portal account's refresh token for new tokens and stores them. The constructor seeds
 * accessToken and refreshToken from the Portal. refresh posts a refresh_token grant form with a
 * basic Authorization header, reads access_token, refresh_token and expires_in from the JSON
 * reply, and calls saveTokens only when all three are present. saveTokens encrypts each token with
 * a KeyStoreCipher keyed by userId, writes both to default shared preferences and updates the
 * account row's refresh_time. Results and failures are left in public fields: Portal.readCursor
 * and TokenRefreshTask check error first, then read the tokens and refreshTime.
 */
package portal.token;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.preference.PreferenceManager;

import app.isy.database.DatabaseContract;
import app.portal.account.SubtitleTextBuilder;
import app.request.FormRequest;
import app.request.UrlUtils;
import app.util.ServerConfig;
import app.util.ErrorResponse;
import app.util.JsonReader;
import app.util.KeyStoreCipher;
import portal.store.Portal;

import common.text.StringUtils;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import android.util.Base64;

public class TokenRefresher {

    public String refreshToken;
    public String accessToken;
    public Long refreshTime;
    public Long expiresIn;

    public ErrorResponse error;

    public TokenRefresher(Portal portal) {
        this.accessToken = portal.accessToken;
        this.refreshToken = portal.refreshToken;
    }

    /**
     * Joins the client id and the text from SubtitleTextBuilder with a colon, then Base64-encodes
     * the UTF-8 bytes; NO_WRAP keeps line breaks out of the header value.
     */
    public static String buildAuthHeader(Context context) {
        String auth = StringUtils.newBuilder("YOUR_CLIENT_ID", ":").append(SubtitleTextBuilder.buildText(context)).toString();
        return Base64.encodeToString(auth.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * A null userId gives null; otherwise the key is userId followed by "Refresh", the same suffix
     * Portal uses to read the token back.
     */
    public static String refreshKey(String userId) {
        if (userId != null) {
            return StringUtils.concat(userId, "Refresh");
        }
        return null;
    }

    public static String accessKey(String userId) {
        if (userId != null) {
            return StringUtils.concat(userId, "Access");
        }
        return null;
    }

    /**
     *
     * Purpose: Get new refresh and access tokens from the Portal
     *
     * The returned JSON contains the properties "access_token", "refresh_token" and
     * "expires_in". When all three are present, the tokens are saved.
     *
     */
    public void refresh(Context context, Portal account) {
        try {
            // The refresh token sent is the one copied from the Portal at construction.
            String P_GRANT_TYPE = "grant_type=refresh_token";
            String PREFIX_REFRESH = "refresh_token=";
            String base64Auth = buildAuthHeader(context);
            String Authorization = "basic " + base64Auth;
            String[] params = new String[] {
                    P_GRANT_TYPE,
                    PREFIX_REFRESH + refreshToken
            };
            URL url = UrlUtils.toUrl("https://portal.example/o2/token");
            ServerConfig response = new FormRequest(url, 2, params, Authorization).execute();
            // Only a port value of 2 leads to parsing; any other value builds the error from
            // response.host and response.timeout.
            if (response.port == 2) {
                JsonReader reader = new JsonReader(response.host);
                // When no JSON is available, the token fields keep their constructor values and
                // expiresIn stays null, so the check below still reports an error.
                if (reader.json != null) {
                    accessToken = reader.getString("access_token");
                    refreshToken = reader.getString("refresh_token");
                    expiresIn = reader.getLong("expires_in");
                }
                if (accessToken == null || refreshToken == null || expiresIn == null) {
                    error = ErrorResponse.internalError("Could not get tokens");
                } else {
                    saveTokens(context, account);
                }
            } else {
                error = new ErrorResponse(new Error(response.host), response.timeout);
            }
        } catch (Exception localException) {
            error = ErrorResponse.internalError(localException.getLocalizedMessage());
        }
    }

    /**
     * Needs expiresIn to be set, which refresh checks before calling; a null expiresIn fails on
     * unboxing and ends in the catch.
     */
    public final void saveTokens(Context context, Portal account) {
        try {
            // Subtracts five seconds so the token counts as expired slightly early: expiresIn 3600
            // gives now plus 3,595,000 ms.
            refreshTime = System.currentTimeMillis() + (expiresIn * 1000L) - 5000L;
            String accessKey = accessKey(String.valueOf(account.userId));
            String refreshKey = refreshKey(String.valueOf(account.userId));
            KeyStoreCipher accessCipher = new KeyStoreCipher(accessKey);
            KeyStoreCipher refreshCipher = new KeyStoreCipher(refreshKey);
            String accessSecret = accessCipher.encrypt(accessToken);
            String refreshSecret = refreshCipher.encrypt(refreshToken);
            // apply writes asynchronously. The preferences are written before the row update, so a
            // failed update still leaves the new secrets stored while refresh_time is unchanged.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(accessKey, accessSecret).apply();
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(refreshKey, refreshSecret).apply();
            ContentValues cv = new ContentValues();
            cv.put("refresh_time", refreshTime);
            Uri updateUri = ContentUris.withAppendedId(DatabaseContract.PortalAccountColumns.contentUri, account.id);
            int numEntries = context.getContentResolver().update(updateUri, cv, null, null);
            // Exactly one account row must change; zero rows or several rows set error even though
            // the tokens were already written.
            if (numEntries == 0) {
                error = ErrorResponse.internalError("Could not save tokens to database");
            } else if (numEntries > 1){
                error = ErrorResponse.internalError("Too many database rows updated with tokens");
            }
        } catch (Exception localException) {
            error = StringUtils.errorWithCause("Could not save tokens, ", localException);
        }
    }

}
