/*
 * Runs ValueValidator over a hub's system record held in ContentValues, one check per key: name,
 * type, local and remote connection settings, five request or status flags, and application
 * details. All eighteen checks pass false as their third argument. The constructor supplies the
 * hub id and the record, and defineColumns reads both for each check in order.
 */
package app.isy.data.tables;

import android.content.ContentValues;
import android.net.Uri;
import app.isy.database.ValueValidator;
import app.isy.database.ValueValidator.ValidationEnum;

public class SystemTable {

    /**
     * Hub id given to the constructor and passed to every check.
     */
    public int hubId;
    /**
     * Same ContentValues object the caller passed in; it is stored, not copied, so later changes
     * by the caller are visible here.
     */
    public ContentValues values;

    public SystemTable(int p_hubId, Uri p_uri, ContentValues p_contentValues)   {

        hubId = p_hubId;
        values = p_contentValues;
    }

    public boolean defineColumns() {

        // Shared by every check that names no enumeration; type and the five flag keys pass their
        // own.
        ValidationEnum ae_null = ValidationEnum.none;

        // Its label, SYSTEM_NAME, is written differently from the "System - ..." labels used by
        // the other checks.
        new ValueValidator("name", "SYSTEM_NAME "
                , false, 3, hubId, values ,ae_null).validate();

        // type is the only key checked against hubTypeEnum.
        new ValueValidator("type", "System - Type "
                , false, 1, hubId, values
                , ValidationEnum.hubTypeEnum).validate();

        new ValueValidator("local_ip_address", "System - local ip address "
                , false, 4, hubId, values, ae_null).validate();

        new ValueValidator("local_port", "System - local port "
                , false, 4, hubId, values, ae_null).validate();

        new ValueValidator("local_username", "System - local user name "
                , false, 4, hubId, values, ae_null).validate();

        new ValueValidator("local_password", "System - local password "
                , false, 4, hubId, values ,ae_null).validate();

        new ValueValidator("remote_url", "System - remote url "
                , false, 4, hubId, values, ae_null).validate();

        new ValueValidator("remote_port", "System - remote port "
                , false, 4, hubId, values, ae_null).validate();

        new ValueValidator("remote_username", "System - remote user name "
                , false, 4, hubId, values, ae_null).validate();

        new ValueValidator("remote_password", "System - remote password "
                , false, 4, hubId, values, ae_null).validate();

        // This check and the four after it pass booleanEnum.
        new ValueValidator("always_local", "System - always local "
                , false, 1, hubId, values
                , ValidationEnum.booleanEnum).validate();

        new ValueValidator("socket_persistence_status", "System - socket persistence status "
                , false, 1, hubId, values
                , ValidationEnum.booleanEnum).validate();

        new ValueValidator("program_request_status", "System - program request status "
                , false, 1, hubId, values
                , ValidationEnum.booleanEnum).validate();

        new ValueValidator("state_variable_request_status", "System - state variable request status "
                , false, 1, hubId, values
                , ValidationEnum.booleanEnum).validate();

        new ValueValidator("integer_variable_request_status", "System - integer variable request status "
                , false, 1, hubId, values
                , ValidationEnum.booleanEnum).validate();


        // application, app_version and platform take the same false, 4 and none arguments as the
        // connection settings above.
        new ValueValidator("application", "System - applicaion "
                , false, 4, hubId, values, ae_null).validate();

        new ValueValidator("app_version", "System - app version "
                , false, 4, hubId, values, ae_null).validate();


        new ValueValidator("platform", "System - platform "
                , false, 4, hubId, values, ae_null).validate();

    // true is the only value this method returns; the results of the validate() calls are not
    // read.
    return true;
}

}
