/*
 * Stores a portal account for a user that PortalStandIn knows. It inserts the account row, takes
 * the new id from the returned URI, saves a freshly issued access and refresh token pair for that
 * account, and returns the id.
 */
package testsupport;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import app.isy.database.DatabaseContract;
import portal.store.Portal;
import portal.token.TokenRefresher;
import stubs.portal.PortalStandIn;

/** Shared by the tests: a portal account stored as a finished login stores it (row, encrypted tokens). */
public final class Portals {

    private Portals() {
    }

    public static long add(Context context, PortalStandIn portal, String email) {
        Portal account = new Portal();
        // The email has to be a key in portal.accounts; an unknown email makes get return null and
        // throws a NullPointerException here.
        account.userId = portal.accounts.get(email).userId;
        ContentValues values = new ContentValues();
        values.put("account_name", email);
        values.put("account_type", 1L);
        values.put("user_id", account.userId);
        Uri row = context.getContentResolver().insert(DatabaseContract.PortalAccountColumns.contentUri, values);
        // The id must be set before saveTokens, which receives this account.
        account.id = Long.parseLong(row.getLastPathSegment());
        TokenRefresher tokens = new TokenRefresher(account);
        tokens.accessToken = portal.issueToken(email);
        tokens.refreshToken = portal.issueToken(email);
        // The expiry is stored together with both tokens when saveTokens writes them.
        tokens.expiresIn = 3600L;
        tokens.saveTokens(context, account);
        return account.id;
    }
}
