/*
 * Represents one portal account loaded from the portal-account content provider, together with its
 * access and refresh tokens, which are kept encrypted in default shared preferences. load queries
 * the row by id, and readCursor copies its columns, derives the preference keys from userId and
 * decrypts both tokens with KeyStoreCipher. If refreshTime has passed, readCursor refreshes the
 * tokens synchronously through TokenRefresher, which also saves them. Failures are never thrown;
 * they land in the error field, so callers must check error after load.
 */
package portal.store;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;

import app.isy.database.DatabaseContract;
import app.model.PortalTypeResolver;
import app.util.ErrorResponse;
import app.util.KeyStoreCipher;
import portal.token.TokenRefresher;

import common.text.StringUtils;

public class Portal {

    public String tag = Portal.class.getSimpleName();

    /**
     * Suffixes appended to userId to form the preference keys; TokenRefresher.accessKey and
     * refreshKey use the same literals when saving.
     */
    private static final String S_ACCESS = "Access";
    private static final String S_REFRESH = "Refresh";

    public Long id;
    public int accountType;
    public String accountName;
    public String userId;

    /**
     * Epoch milliseconds after which the access token counts as expired; it comes from the
     * refresh_time column or from a refresh.
     */
    public Long refreshTime;
    public String accessToken;
    public String refreshToken;

    public ErrorResponse error;

    public Portal() {

    }

    public Portal(String name) {

    }

    public String getAccessKey() {
        if (userId != null) {
            return StringUtils.appendAll(new StringBuilder(), userId, S_ACCESS);
        }
        return null;
    }

    public String getRefreshKey() {
        if (userId != null) {
            return StringUtils.appendAll(new StringBuilder(), userId, S_REFRESH);
        }
        return null;
    }

    /**
     * A null refreshTime counts as expired, and so does a time equal to now: refreshTime 1000 at
     * current time 1000 returns true.
     */
    public boolean isExpired() {
        long currentTime = System.currentTimeMillis();
        return refreshTime == null || refreshTime <= currentTime;
    }

    /**
     * The cursor must already be on a row. A missing column makes getColumnIndexOrThrow throw, and
     * the catch turns that into error.
     */
    public final void readCursor(Context context, Cursor cursor) {
        try {
            if (!cursor.isNull(cursor.getColumnIndexOrThrow("_id"))) {
                this.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
            }
            accountName = cursor.getString(cursor.getColumnIndexOrThrow("account_name"));
            if (!cursor.isNull(cursor.getColumnIndexOrThrow("account_type"))) {
                accountType = PortalTypeResolver.toPortalType(cursor.getLong(cursor.getColumnIndexOrThrow("account_type")));
            }
            userId = cursor.getString(cursor.getColumnIndexOrThrow("user_id"));
            refreshTime = cursor.getLong(cursor.getColumnIndexOrThrow("refresh_time"));

            // The keys and ciphers depend on userId, so userId must be read from the cursor before
            // this point.
            String accessKey = getAccessKey();
            String refreshKey = getRefreshKey();
            KeyStoreCipher accessCipher = new KeyStoreCipher(accessKey);
            KeyStoreCipher refreshCipher = new KeyStoreCipher(refreshKey);
            String accessSecret = PreferenceManager.getDefaultSharedPreferences(context).getString(accessKey, null);
            String refreshSecret = PreferenceManager.getDefaultSharedPreferences(context).getString(refreshKey, null);
            // Tokens are decrypted, and expiry checked, only when both secrets exist; otherwise
            // both tokens stay null and no error is set.
            if (accessSecret != null && refreshSecret != null) {
                accessToken = accessCipher.decrypt(accessSecret);
                refreshToken = refreshCipher.decrypt(refreshSecret);
                if (isExpired()) {
                    Log.v(this.tag, "token expired");
                    // The refresher copies accessToken and refreshToken when it is constructed, so
                    // the decryption above must come first. refresh runs a network request on the
                    // calling thread and also persists the new tokens.
                    TokenRefresher tokenRefresher = new TokenRefresher(this);
                    tokenRefresher.refresh(context, this);
                    if (tokenRefresher.error == null) {
                        this.accessToken = tokenRefresher.accessToken;
                        this.refreshToken = tokenRefresher.refreshToken;
                        this.refreshTime = tokenRefresher.refreshTime;
                        Log.v(this.tag, "token refreshed");
                    } else {
                        error = tokenRefresher.error;
                    }
                }
            }
        } catch (Exception e) {
            error = ErrorResponse.internalError(e.getLocalizedMessage());
        }
    }

    /**
     * The tag argument is passed to the Portal(String) constructor. Exactly one row is required:
     * zero rows or several rows set error, and readCursor is then skipped.
     */
    public static Portal load(Context context, String tag, long portalId) {
        Portal portal = new Portal(tag);
        Cursor c = null;
        try {
            String[] columns = new String[]{"*"};
            Uri portalUri = Uri.withAppendedPath(DatabaseContract.PortalAccountColumns.contentUri, String.valueOf(portalId));
            c = context.getContentResolver().query(portalUri, columns, null, null, null);
            int count = c.getCount();
            if (count == 0) {
                portal.error = ErrorResponse.internalError("Could not get Portal Object");
            } else if (count > 1) {
                portal.error = ErrorResponse.internalError("Could not get Portal Object. Too many rows in cursor");
            }
            // moveToFirst positions the cursor on the row that readCursor reads.
            if (c.moveToFirst() && portal.error == null) {
                portal.readCursor(context, c);
            }
        } catch (Exception e) {
            portal.error = ErrorResponse.internalError(e.getLocalizedMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return portal;
    }

}
