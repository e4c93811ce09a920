/*
 * Runs a fixed list of ValueValidator checks over one ContentValues record for a device row, one
 * check per key from hub_id to last_update_time. The constructor stores the hub id and the
 * caller's ContentValues reference. defineColumns then hands both to every validator in order, so
 * it sees any changes the caller makes to that same object before the call.
 */
package app.isy.data.tables;

import android.content.ContentValues;
import android.net.Uri;
import app.isy.database.ValueValidator;
import app.isy.database.ValueValidator.ValidationEnum;

public class DevicesTable {

    /**
     * Hub id passed unchanged to each of the twelve validators.
     */
    public int hubId;
    public ContentValues values;

    public DevicesTable(int p_hubId, Uri p_uri, ContentValues p_contentValues) {

        hubId = p_hubId;
        values = p_contentValues;
    }

    public boolean defineColumns() {

        // ValidationEnum.none, shared by every check below that names no enumeration; only
        // app_node_type, family and enabled_in_isy pass their own enum instead.
        ValidationEnum ae_null = ValidationEnum.none;

        new ValueValidator("hub_id", "Devices - System Id "
                , true, 1, hubId, values, ae_null).validate();

        new ValueValidator("node_address", "Devices - Node Address "
                , true, 3, hubId, values, ae_null).validate();

        new ValueValidator("node_name", "Devices - Node Name "
                , true, 3, hubId, values, ae_null).validate();

        new ValueValidator("app_node_type", "Devices - App Node Type "
                , true, 1, hubId, values
                , ValidationEnum.nodeTypeEnum).validate();

        new ValueValidator("family", "Devices - Family "
                , false, 2, hubId, values
                , ValidationEnum.familyEnum).validate();

        new ValueValidator("family_instance", "Devices - family instance "
                , false, 2, hubId, values, ae_null).validate();

        new ValueValidator("parent_address", "Devices - parent address "
                , false, 4, hubId, values, ae_null).validate();

        new ValueValidator("parent_node", "Devices - parent node "
                , false, 4, hubId, values, ae_null).validate();

        new ValueValidator("main_control_name", "Devices - Main control name "
                , true, 3, hubId, values, ae_null).validate();

        new ValueValidator("enabled_in_isy", "Devices - enabled in isy "
                , true, 1, hubId, values, ValidationEnum.booleanEnum).validate();

        new ValueValidator("node_def_id", "Devices - Node Def Id "
                , false, 4, hubId, values, ae_null).validate();

        new ValueValidator("last_update_time", "Devices - last update time "
                , true, 1, hubId, values, ae_null).validate();


        // The validate() results are never read, so true is the only value this method returns.
        return true;
    }
}
