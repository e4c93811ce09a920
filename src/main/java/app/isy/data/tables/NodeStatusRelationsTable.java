/*
 * Validates a node-status-relations record in ContentValues, one ValueValidator per key from
 * device_id to last_update_time. The constructor captures the hub id and the record, which every
 * check in defineColumns then reads.
 */
package app.isy.data.tables;

import android.content.ContentValues;
import android.net.Uri;
import app.isy.database.ValueValidator;
import app.isy.database.ValueValidator.ValidationEnum;

public class NodeStatusRelationsTable {

    public int hubId;
    public ContentValues values;

    public NodeStatusRelationsTable(int p_hubId, Uri p_uri, ContentValues p_contentValues) {

        hubId = p_hubId;
        values = p_contentValues;
    }

    public boolean defineColumns() {

        // Used by every check except hide, which passes booleanEnum.
        ValidationEnum ae_null = ValidationEnum.none;

        new ValueValidator("device_id", "NodeStatusRelations - Device ID "
                , true, 1, hubId, values, ae_null).validate();

        new ValueValidator("action_string", "NodeStatusRelations - Control Name "
                , true, 3, hubId, values, ae_null).validate();

        // This label and those after it begin with a space, unlike the first two.
        new ValueValidator("value", " Node Status Relations - value "
                , true, 2, hubId, values, ae_null).validate();

        new ValueValidator("uom", " Node Status Relations - uom "
                , true, 4, hubId, values, ae_null).validate();


        new ValueValidator("precision", " Node Status Relations - precision "
                , true, 2, hubId, values, ae_null).validate();

        new ValueValidator("formatted", " Node Status Relations - formatted "
                , true, 4, hubId, values, ae_null).validate();

        new ValueValidator("hide", " Node Status Relations - hide "
                , true, 1, hubId, values
                , ValidationEnum.booleanEnum).validate();


        new ValueValidator("last_update_time", " Node Status Relations - last update time "
                , true, 1, hubId, values, ae_null).validate();


        // Returned once all eight checks have run; their validate() results are discarded.
        return true;
    }

}
