/*
 * Reads hub configuration rows from the hub content provider and turns them into SystemConfig
 * objects. Both methods query HubColumns.contentUri with all columns for one _id. They read the
 * name, type, local and remote connection fields, several flag columns and the optional portal
 * account id, then build a SystemConfig through its constructor and assign the remaining string
 * fields directly. Each method closes its cursor before returning and returns null when no row
 * matches.
 */
package app.storage.lookup;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import app.enums.EnumMappings;
import app.isy.database.DatabaseContract.HubColumns;
import app.system.config.SystemConfig;
import common.text.StringUtils;

public class HubDataReader{
    /**
     * Log tag, the simple class name, used for the verbose messages in both methods; it is a
     * public, non-final instance field.
     */
    public String tag = HubDataReader.class.getSimpleName();

    /**
     * Looks up one hub by row id, with the id written straight into the selection text, so hubId 7
     * yields "_id == 7"; the result is null when the query finds no row.
     */
    public SystemConfig getHubById(Context context, long hubId)
    { String[] projection = { "*" };
        String selection = "_id == " + hubId;
        ContentResolver cr = context.getContentResolver();
        Uri uri = HubColumns.contentUri;
        Cursor hub_cursor = cr.query(uri, projection, selection, null, null);
        SystemConfig model = null;

        // Only the first row is read, even if the query returns more than one.
        if (hub_cursor.getCount() > 0) {
            hub_cursor.moveToFirst();
            String sys_nam = hub_cursor.getString (hub_cursor.getColumnIndexOrThrow ("name"));
            // The stored type is a long code that EnumMappings.findHubType converts into the int
            // hub type the SystemConfig constructor takes.
            long sys_imma = hub_cursor.getLong (hub_cursor.getColumnIndexOrThrow ("type"));
            int hub_type_enu = EnumMappings.findHubType(sys_imma);

            String loc_ip_adr = hub_cursor.getString (hub_cursor.getColumnIndexOrThrow ("local_ip_address"));
            String loc_por = hub_cursor.getString (hub_cursor.getColumnIndexOrThrow ("local_port"));
            String loc_usr_nam = hub_cursor.getString (hub_cursor.getColumnIndexOrThrow ("local_username"));
            String loc_pas_wor = hub_cursor.getString (hub_cursor.getColumnIndexOrThrow ("local_password"));
            // Flag columns are read by column name through StringUtils.getBooleanEnum and passed
            // into the constructor as ints.
            int alw_loc = StringUtils.getBooleanEnum(hub_cursor, "always_local");

            String rem_url = hub_cursor.getString (hub_cursor.getColumnIndexOrThrow ("remote_url"));
            String rem_por = hub_cursor.getString (hub_cursor.getColumnIndexOrThrow ("remote_port"));
            String rem_usr_nam = hub_cursor.getString (hub_cursor.getColumnIndexOrThrow ("remote_username"));
            String rem_pas_wor = hub_cursor.getString (hub_cursor.getColumnIndexOrThrow ("remote_password"));
            int use_por_acc = StringUtils.getBooleanEnum(hub_cursor, "use_portal_account");

            int prgSta = StringUtils.getBooleanEnum(hub_cursor,  "program_request_status");
            int state_status = StringUtils.getBooleanEnum(hub_cursor,  "state_variable_request_status");
            int int_status = StringUtils.getBooleanEnum(hub_cursor,  "integer_variable_request_status");
            int socket_status = StringUtils.getBooleanEnum(hub_cursor,  "socket_persistence_status");
            String uuid = hub_cursor.getString (hub_cursor.getColumnIndexOrThrow ("uuid"));

            // The constructor receives the hubId argument rather than the row's _id; the
            // connection strings and uuid are then assigned as public fields.
            model = new SystemConfig ( hubId, sys_nam, hub_type_enu, use_por_acc, alw_loc, prgSta, state_status, int_status, socket_status);
            model.localIpAddress = loc_ip_adr;
            model.localPort = loc_por;
            model.localUsername = loc_usr_nam;
            model.localPassword = loc_pas_wor;
            model.remoteUrl = rem_url;
            model.remotePort = rem_por;
            model.remoteUsername = rem_usr_nam;
            model.remotePassword = rem_pas_wor;
            model.uuid = uuid;

            // getColumnIndexOrThrow throws if the column is missing from the result; a present but
            // NULL portal_account_id leaves portalAccountId as the constructor set it.
            int portalId = hub_cursor.getColumnIndexOrThrow ("portal_account_id");
            if(!hub_cursor.isNull(portalId)) {model.portalAccountId = StringUtils.getLongColumn(hub_cursor, "portal_account_id");}
        }
        else{
            Log.v(tag, "could not find System by ID, see getHubData");
        }

        // The cursor is closed on both paths, after every value has been copied into the model.
        hub_cursor.close();
        Log.v(tag, "Database Closed");

        return model;
    }

    /**
     * Fetches the hub rows whose _id equals hubId, binding the id as a selection argument; each
     * loop pass replaces model, so the result is built from the last row returned, or is null when
     * none match.
     */
    public SystemConfig getHubList(Context context, long hubId)
    { String[] projection = { "*" };
        String selection = "_id =? ";
        String[] selection_args = { String.valueOf(hubId) };
        ContentResolver cr = context.getContentResolver();
        Uri uri1 = HubColumns.contentUri;
        Cursor hub_cursor = cr.query(uri1, projection, selection, selection_args, null);

        SystemConfig model = null;
        if (hub_cursor.getCount() > 0) {
            // A fresh cursor sits before the first row, so the first moveToNext lands on row one.
            while (hub_cursor.moveToNext()) {
                // Here the id comes from the row's _id column, not from the argument.
                long hub_row_id = hub_cursor.getLong ( hub_cursor.getColumnIndexOrThrow ("_id"));
                String loc_ip_adr = hub_cursor.getString (hub_cursor.getColumnIndexOrThrow ("local_ip_address"));
                String sys_nam = hub_cursor.getString (hub_cursor.getColumnIndexOrThrow ("name"));
                long sys_imma = hub_cursor.getLong (hub_cursor.getColumnIndexOrThrow ("type"));
                int sys_type_enu = EnumMappings.findHubType(sys_imma);

                String loc_por = hub_cursor.getString (hub_cursor.getColumnIndexOrThrow ("local_port"));
                String loc_usr_nam = hub_cursor.getString (hub_cursor.getColumnIndexOrThrow ("local_username"));
                String loc_pas_wor = hub_cursor.getString (hub_cursor.getColumnIndexOrThrow ("local_password"));
                int alw_loc = StringUtils.getBooleanEnum(hub_cursor, "always_local");

                String rem_url = hub_cursor.getString (hub_cursor.getColumnIndexOrThrow ("remote_url"));
                String rem_por = hub_cursor.getString (hub_cursor.getColumnIndexOrThrow ("remote_port"));
                String rem_usr_nam = hub_cursor.getString (hub_cursor.getColumnIndexOrThrow ("remote_username"));
                String rem_pas_wor = hub_cursor.getString (hub_cursor.getColumnIndexOrThrow ("remote_password"));
                int use_por_acc = StringUtils.getBooleanEnum(hub_cursor, "use_portal_account");
                int int_status = StringUtils.getBooleanEnum(hub_cursor,  "integer_variable_request_status");
                int state_status = StringUtils.getBooleanEnum(hub_cursor,  "state_variable_request_status");
                int prgSta = StringUtils.getBooleanEnum(hub_cursor,  "program_request_status");
                int socket_status = StringUtils.getBooleanEnum(hub_cursor,  "socket_persistence_status");

                model = new SystemConfig (hub_row_id, sys_nam, sys_type_enu, use_por_acc, alw_loc, prgSta, state_status, int_status, socket_status);
                model.localIpAddress = loc_ip_adr;
                model.localPort = loc_por;
                model.localUsername = loc_usr_nam;
                model.localPassword = loc_pas_wor;
                model.remoteUrl = rem_url;
                model.remotePort = rem_por;
                model.remoteUsername = rem_usr_nam;
                model.remotePassword = rem_pas_wor;

                int portalId = hub_cursor.getColumnIndexOrThrow ("portal_account_id");
                if(!hub_cursor.isNull(portalId)) {model.portalAccountId = StringUtils.getLongColumn(hub_cursor, "portal_account_id");}
            }
        }
        else{
            // The miss is only logged with the id and tag; the caller just sees the null model.
            StringUtils.logWithId("could not find hubs by HubId, see getHubData. HubId", hubId, tag);
        }

        hub_cursor.close();

        return model;
    }
}
