/*
 * Holds one hub system's stored settings and turns them into a connection record. fromCursor fills
 * the fields from a database row. resolveConnection then matches the current Wi-Fi SSID against
 * the hub's linked networks, or uses the alwaysLocal flag, to build either a local or a remote
 * ItemRecord. Both builders check the fields, decrypt the stored password with a key-store cipher,
 * rewrite the URL with the configured port and throw IllegalArgumentException with a readable
 * message. Some failures first open the systems or portals screen for this record.
 */
package app.system.config;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import app.enums.EnumMappings;

import app.isy.database.DatabaseContract;
import app.isy.database.IsyDatabaseHelper;

import app.util.ErrorResponse;
import app.util.ItemRecord;
import app.util.KeyStoreCipher;
import app.util.NetworkUtils;

import portal.store.Portal;

import com.telrenix.udmobile.activities.mainActivity.settingsTab.portals.PortalsActivity;
import com.telrenix.udmobile.activities.mainActivity.settingsTab.system.SystemsActivity;

import java.net.URL;
import java.nio.charset.StandardCharsets;

public class SystemConfig {
    public interface SystemListener {
        void onLoaded(SystemConfig cmd);
    }
    public String logTag = SystemConfig.class.getSimpleName();
    public Long id;
    public String name;
    public int type;
    public String localIpAddress;
    public String localPort;
    public String localUsername;
    public String localPassword;
    /**
     * When this equals 2, isOnCurrentNetwork returns true without a lookup, so the local
     * connection is always chosen.
     */
    public int alwaysLocal;
    public String remoteUrl;
    public String remotePort;
    public String remoteUsername;
    public String remotePassword;
    public int programRequestStatus;
    public int stateVariableRequestStatus;
    public int integerVariableRequestStatus;
    public int socketPersistenceStatus;
    /**
     * When this equals 2, buildRemoteConnection uses the linked portal account's access token
     * instead of the remote username and password.
     */
    public int usePortalAccount;
    public Long portalAccountId;
    public String appVersion;
    public String uuid;
    public String rootName;

    public ErrorResponse error;

    public String hubKey;

    /**
     * Produces a Base64 token of "username:password" without line breaks. For example, user "a"
     * with password "b" gives "a:b", whose UTF-8 bytes encode to "YTpi". It returns null when
     * password is null or either value is empty. username must be non-null, because isEmpty is
     * called on it.
     */
    public static String encodeCredentials(String username, String password) {
        // Check for nulls or empty strings
        if (password == null || username.isEmpty() || password.isEmpty()) {
            return null;
        }

        // Combine "username:password"
        String creds = username + ":" + password;

        // Base64 encode with NO_WRAP (no newlines)
        return Base64.encodeToString(
                creds.getBytes(StandardCharsets.UTF_8),
                Base64.NO_WRAP
        );
    }

    /**
     * Sets only the flag and status fields. Address, port, username, uuid and portal id stay null
     * and both passwords start empty, so either connection builder rejects this object until those
     * fields are filled.
     */
    public SystemConfig(long id, String name, int type, int usePortalAccount, int alwaysLocal, int programRequestStatus,
                        int stateVariableRequestStatus, int integerVariableRequestStatus, int persistencyStatus) {
        this.hubKey = "hubObject";
        this.localPassword = "";
        this.remotePassword = "";
        this.id = id;
        this.name = name;
        this.type = type;
        this.usePortalAccount = usePortalAccount;
        this.alwaysLocal = alwaysLocal;
        this.programRequestStatus = programRequestStatus;
        this.stateVariableRequestStatus = stateVariableRequestStatus;
        this.integerVariableRequestStatus = integerVariableRequestStatus;
        this.socketPersistenceStatus = persistencyStatus;
    }

    /**
     * Used by fromCursor. The assignments repeat the field initializers, so every int status field
     * starts at 0 and id stays null until a row sets it.
     */
    public SystemConfig() {
        hubKey = "hubObject";
        localPassword = "";
        remotePassword = "";
        portalAccountId = null;
        portalSession = null;
        usesPortal = false;
        isLocalOnly = false;
    }


    /**
     * Reads the cursor's current row, which the caller positions. Numeric columns are read only
     * when not NULL, so a NULL leaves that field at its default (0 or null); text columns are
     * copied as-is and may be null. Type and flag values pass through EnumMappings before being
     * stored. Any exception, including a missing column, is caught and placed in error. The partly
     * filled object is then returned: fields read before the failure are kept and the rest keep
     * their defaults.
     */
    public static SystemConfig fromCursor(Cursor systemCursor) {
        SystemConfig system = new SystemConfig();

        try {
            if (!systemCursor.isNull(systemCursor.getColumnIndexOrThrow("_id"))) {
                system.id = systemCursor.getLong(systemCursor.getColumnIndexOrThrow("_id"));
            }
            system.name = systemCursor.getString(systemCursor.getColumnIndexOrThrow("name"));
            if (!systemCursor.isNull(systemCursor.getColumnIndexOrThrow("type"))) {
                system.type = EnumMappings.findHubType(systemCursor.getLong(systemCursor.getColumnIndexOrThrow("type")));
            }
            system.localIpAddress = systemCursor.getString(systemCursor.getColumnIndexOrThrow("local_ip_address"));
            system.localPort = systemCursor.getString(systemCursor.getColumnIndexOrThrow("local_port"));
            system.localUsername = systemCursor.getString(systemCursor.getColumnIndexOrThrow("local_username"));
            // The password is kept in stored form; buildLocalConnection decrypts it with
            // KeyStoreCipher each time a record is built.
            system.localPassword = systemCursor.getString(systemCursor.getColumnIndexOrThrow("local_password"));
            if (!systemCursor.isNull(systemCursor.getColumnIndexOrThrow("always_local"))) {
                system.alwaysLocal = EnumMappings.findBooleanValue(systemCursor.getLong(systemCursor.getColumnIndexOrThrow("always_local")));
            }
            system.remoteUrl = systemCursor.getString(systemCursor.getColumnIndexOrThrow("remote_url"));
            system.remotePort = systemCursor.getString(systemCursor.getColumnIndexOrThrow("remote_port"));
            system.remoteUsername = systemCursor.getString(systemCursor.getColumnIndexOrThrow("remote_username"));
            system.remotePassword = systemCursor.getString(systemCursor.getColumnIndexOrThrow("remote_password"));

            if (!systemCursor.isNull(systemCursor.getColumnIndexOrThrow("portal_account_id"))) {
                system.portalAccountId = systemCursor.getLong(systemCursor.getColumnIndexOrThrow("portal_account_id"));
            }

            if (!systemCursor.isNull(systemCursor.getColumnIndexOrThrow("use_portal_account"))) {
                system.usePortalAccount = EnumMappings.findBooleanValue(systemCursor.getLong(systemCursor.getColumnIndexOrThrow("use_portal_account")));
            }

            if (!systemCursor.isNull(systemCursor.getColumnIndexOrThrow("program_request_status"))) {
                system.programRequestStatus = EnumMappings.findBooleanValue(systemCursor.getLong(systemCursor.getColumnIndexOrThrow("program_request_status")));
            }

            if (!systemCursor.isNull(systemCursor.getColumnIndexOrThrow("state_variable_request_status"))) {
                system.stateVariableRequestStatus = EnumMappings.findBooleanValue(systemCursor.getLong(systemCursor.getColumnIndexOrThrow("state_variable_request_status")));
            }

            if (!systemCursor.isNull(systemCursor.getColumnIndexOrThrow("integer_variable_request_status"))) {
                system.integerVariableRequestStatus = EnumMappings.findBooleanValue(systemCursor.getLong(systemCursor.getColumnIndexOrThrow("integer_variable_request_status")));
            }

            if (!systemCursor.isNull(systemCursor.getColumnIndexOrThrow("socket_persistence_status"))) {
                system.socketPersistenceStatus = EnumMappings.findBooleanValue(systemCursor.getLong(systemCursor.getColumnIndexOrThrow("socket_persistence_status")));
            }

            system.uuid = systemCursor.getString(systemCursor.getColumnIndexOrThrow("uuid"));
            system.appVersion = systemCursor.getString(systemCursor.getColumnIndexOrThrow("app_version"));
            system.rootName = systemCursor.getString(systemCursor.getColumnIndexOrThrow("root_name"));
        } catch (Exception e) {
            system.error = ErrorResponse.internalError(e.getLocalizedMessage());
        }
        return system;
    }


    /**
     * Replaced on every portal-path call to buildRemoteConnection with the loaded account,
     * including its token or error.
     */
    public Portal portalSession = null;
    public boolean usesPortal = false;
    public boolean isLocalOnly = false;
    public int version = 1;

    /**
     * Chooses the local record when isOnCurrentNetwork is true and the remote one otherwise.
     * Exceptions from either builder reach the caller, and some paths start a settings activity
     * before throwing.
     */
    public ItemRecord resolveConnection(Context context) {
        // use the local connection when on a known network of this system
        if (this.isOnCurrentNetwork(context)) {
            return this.buildLocalConnection(context);
        }

        return this.buildRemoteConnection(context);
    }

    /**
     * Unboxes id, so it throws NullPointerException while id is null, for example after fromCursor
     * met a NULL _id column.
     */
    public long getId() {
        return this.id;
    }

    /**
     * Checks the address, port, username and password in that order, so the first missing field
     * decides the message. The result has type 1, Base64 "user:password" credentials, and the
     * plain username in its note field.
     */
    public ItemRecord buildLocalConnection(Context context) {
        String user, password, connectionUrl, ipAddress, prefix, suffix;

        Integer port = null;

        if (this.localIpAddress == null || this.localIpAddress.isEmpty()) {
            throw new IllegalArgumentException("LOCAL IP ADDRESS is not set for the system." + "\n\n System Name: " + name);
        }

        // An empty port defaults to 80 and is written back to localPort, so this call changes the
        // object, and the URL below uses the stored value.
        if (this.localPort == null || this.localPort.isEmpty()) {
            this.localPort = "80";
            port = 80;
        } else {

            // For non-numeric text, Integer.parseInt throws NumberFormatException. That is an
            // IllegalArgumentException subtype, so callers still see that type, but without the
            // system-name message.
            port = Integer.parseInt(this.localPort);

            if (port == null) {
                throw new IllegalArgumentException("Could not convert local port to integer." + "\n\n System name: " + name);
            }
        }

        if (this.localUsername == null || this.localUsername.isEmpty()) {
            throw new IllegalArgumentException("LOCAL USERNAME is not set for the system." + "\n\n System Name: " + name);
        }

        user = this.localUsername;
        if (this.localPassword == null || this.localPassword.isEmpty()) {
            throw new IllegalArgumentException("LOCAL PASSWORD is not set for the System." + "\n\n System Name: " + name);
        }

        // If decryption fails, the systems screen opens for this system's content URI before the
        // exception is thrown, so the screen appears even though the call fails.
        try {
            password = new KeyStoreCipher("KeypadKeystoreAlias").decrypt(this.localPassword);
        } catch (Exception e) {
            launchSystemsActivity(context);
            throw new IllegalArgumentException("System Name: " + name + ".\n\n Crypto Error: " + e.getMessage());
        }

        try {
            URL parsedUrl = new URL(this.localIpAddress);
            String host = parsedUrl.getHost();
            String[] split = this.localIpAddress.split(host);
            prefix = split[0];
            if (split.length > 1) {
                suffix = split[1].replaceFirst("^:\\d*", "");
            } else {
                suffix = "";
            }

            if (split.length > 1) {
                connectionUrl = split[0] + host + ":" + this.localPort + suffix;
            } else {
                connectionUrl = split[0] + host + ":" + this.localPort;
            }
            ipAddress = host;

        } catch (Exception e) {
            throw new IllegalArgumentException("System Name: " + name + ".\n\n Could not convert local ip address to url: " + e.getMessage());
        }

        // cred stays "" when the decrypted password is empty; the username has already been
        // checked as non-empty.
        String cred = "";
        try {
            if (user != null && !user.isEmpty() && !password.isEmpty()) {
                cred = SystemConfig.encodeCredentials(user, password);
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("System Name: " + name + ".\n\n" + " Could not convert username and password to base64: " + e.getMessage());
        }

        // This local record uses type 1. buildRemoteConnection uses 1 for direct remote access and
        // 2 for portal access.
        ItemRecord implicitNetwork = new ItemRecord(
                this.id,
                1,
                this.name,
                connectionUrl,
                cred,
                ipAddress,
                port,
                prefix,
                suffix,
                this.uuid
        );
        implicitNetwork.note = user;
        return implicitNetwork;
    }

    /**
     * Chooses between two credential paths on usePortalAccount == 2: a portal access token, or
     * Base64 "username:password" from the remote fields. Both paths then rewrite remoteUrl with
     * remotePort, as the local builder does. The portal path therefore also needs remoteUrl,
     * because a null or scheme-less value fails new URL and is reported as a conversion error. No
     * note is set on this record.
     */
    public ItemRecord buildRemoteConnection(Context context) {
        String user, password, connectionUrl, ipAddress, prefix, credentials, suffix;
        Integer type, port = 443;
        if (this.usePortalAccount == 2) {
            if (this.portalAccountId == null) {
                throw new IllegalArgumentException("No Portal is linked to System. Please add a Portal account to Remote Connections in System Settings or select Only Use Local Connection in Advanced System Settings"
                        + "\n\n System Name: " + name);
            }

            // Check network
            boolean online = NetworkUtils.isNetworkConnected(context);
            // The connectivity check comes before Portal.load, so an offline device fails here
            // without loading the account.
            if (!online) {
                throw new IllegalArgumentException("No Network Connection");
            }

            // A 400 status opens the portals screen for portalAccountId and asks the user to log
            // in. Any other error throws with its text, status code and system name.
            this.portalSession = Portal.load(context, "none", this.portalAccountId);
            ErrorResponse err = this.portalSession.error;
            if (err != null) {
                if (err.statusCode == 400) {
                    Log.v(this.logTag, "here 3");
                    Log.v(this.logTag, "Try to launch Portals Activity");
                    launchPortalsActivity(context);
                    throw new IllegalArgumentException("Could not get Portal Access token please login");

                }
                Log.v(this.logTag, "here 4");
                throw new IllegalArgumentException(this.portalSession.error.error + ", " + this.portalSession.error.statusCode + ", System: " + this.name);
            }

            // A load with no error but no token also opens the portals screen before throwing.
            if (this.portalSession.accessToken == null) {
                launchPortalsActivity(context);
                throw new IllegalArgumentException("Could not get Portal Access token please login to ISY Portal");
            }
            credentials = this.portalSession.accessToken;
            // Forces port 443 and writes it to remotePort, replacing any stored value, because the
            // URL below is built from remotePort; port keeps its initial value of 443.
            this.remotePort = "443";
            type = 2;
        } else {

            if (this.remoteUrl == null || this.remoteUrl.isEmpty()) {
                throw new IllegalArgumentException("REMOTE URL is not set for the System." + "\n\n System Name: " + name);
            }

            // Same defaulting as the local port but with 443, which is also stored back into
            // remotePort.
            if (this.remotePort == null || this.remotePort.isEmpty()) {
                this.remotePort = "443";
                port = 443;
            } else {
                // A non-numeric remotePort makes parseInt throw NumberFormatException, which is
                // not caught here.
                port = Integer.parseInt(this.remotePort);

                if (port == null) {
                    throw new IllegalArgumentException("Could not convert remote port to integer." + "\n\n System name: " + name);
                }
            }

            if (this.remoteUsername == null || this.remoteUsername.isEmpty()) {
                throw new IllegalArgumentException("REMOTE USERNAME is not set for the system." + "\n\n System Name: " + name);
            }
            user = this.remoteUsername;
            if (this.remotePassword == null || this.remotePassword.isEmpty()) {
                throw new IllegalArgumentException("REMOTE PASSWORD is not set for the system." + "\n\n System Name: " + name);
            }

            try {
                password = new KeyStoreCipher("KeypadKeystoreAlias").decrypt(this.remotePassword);
            } catch (Exception e) {
                launchSystemsActivity(context);
                throw new IllegalArgumentException("System Name: " + name + ".\n\n Crypto Error: " + e.getMessage());
            }

            try {
                // credentials becomes "" when the decrypted password is empty; type 1 marks direct
                // remote access.
                if (user != null && !user.isEmpty() && !password.isEmpty()) {
                    credentials = SystemConfig.encodeCredentials(user, password);
                } else {
                    credentials = "";
                }
                type = 1;
            } catch (Exception e) {
                throw new IllegalArgumentException("System Name: " + name + ".\n\n" + " Could not convert username and password to base64: " + e.getMessage());
            }
        }

        try {
            URL parsedUrl = new URL(this.remoteUrl);
            String host = parsedUrl.getHost();
            String[] splits = this.remoteUrl.split(host);
            prefix = splits[0];
            if (splits.length > 1) {
                suffix = splits[1].replaceFirst("^:\\d*", "");
            } else {
                suffix = "";
            }
            if (splits.length > 1) {
                connectionUrl = prefix + host + ":" + this.remotePort + suffix;
            } else {
                connectionUrl = prefix + host + ":" + this.remotePort;
            }
            ipAddress = host;
        } catch (Exception e) {
            throw new IllegalArgumentException("System Name: " + name + ".\n\n Could not convert remote port to url: " + e.getMessage());
        }

        return new ItemRecord(
                this.id,
                type,
                this.name,
                connectionUrl,
                credentials, ipAddress,
                port,
                prefix,
                suffix, this.uuid
        );
    }


    /**
     * FLAG_ACTIVITY_NEW_TASK lets the activity start from a non-Activity context. The data URI
     * ends in portalAccountId, or in "null" when that id is null, because String.valueOf prints it
     * that way.
     */
    public void launchPortalsActivity(Context context) {
        Intent intent = new Intent(context, PortalsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri portalUri = Uri.withAppendedPath(DatabaseContract.PortalAccountColumns.contentUri, String.valueOf(this.portalAccountId));
        intent.setData(portalUri);
        context.startActivity(intent);
    }

    /**
     * Builds the URI through getId, so this throws NullPointerException while id is null.
     */
    public void launchSystemsActivity(Context context) {
        Intent intent = new Intent(context, SystemsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri systemUri = Uri.withAppendedPath(DatabaseContract.HubColumns.contentUri, String.valueOf(this.getId()));
        intent.setData(systemUri);
        context.startActivity(intent);
    }

    /**
     * If alwaysLocal equals 2, the result is true with no database access. Otherwise a null SSID
     * gives false, and a known SSID gives true only when a network linked to this hub has exactly
     * that SSID. id must be set, because longValue is called on it.
     */
    public boolean isOnCurrentNetwork(Context context) {
        boolean isCurrentNetwork = false;
        if (this.alwaysLocal == 2) {
            isCurrentNetwork = true;
        } else {
            // get current network
            String currentNetworkSSID = NetworkUtils.getWifiSsid(context);
            if (currentNetworkSSID != null) {

                String selection = "SELECT HUB_NETWORK_RELATIONS._id, HUB_NETWORK_RELATIONS.network_id, NETWORKS.name, NETWORKS.ssid" +
                        " " + "FROM hub_network_relations AS HUB_NETWORK_RELATIONS " +
                        "LEFT JOIN networks AS NETWORKS ON NETWORKS._id = HUB_NETWORK_RELATIONS.network_id " ;
                selection +=
                        "WHERE hub_network_relations.hub_id = ? " +
                                "AND networks.ssid = ? ";

                // Binds in order to hub_id and ssid, and the SSID is compared exactly as
                // NetworkUtils returns it.
                String[] selectionArgs = new String[]{String.valueOf(this.id.longValue()), "" + currentNetworkSSID};
                IsyDatabaseHelper databaseHelper = new IsyDatabaseHelper(context);
                SQLiteDatabase db = databaseHelper.getReadableDatabase();
                Cursor cursor = db.rawQuery(selection, selectionArgs);

                // moveToFirst is false on an empty result, so its value is the answer; the cursor,
                // database and helper are closed right after.
                isCurrentNetwork = cursor.moveToFirst();
                cursor.close();
                db.close();
                databaseHelper.close();
            }
         }
        Log.v(this.logTag, "isOnCurrentNetwork: " + isCurrentNetwork);

        return isCurrentNetwork;

    }

}
