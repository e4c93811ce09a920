/*
 * Checks a parameter record held in ContentValues by creating one ValueValidator per key and
 * calling validate() on each, top to bottom. Its labels read "Link Def Parameters". The
 * constructor stores the hub id and the record, and defineColumns passes both to every check.
 */
package app.isy.data.tables;

import android.content.ContentValues;
import android.net.Uri;
import app.isy.database.ValueValidator;
import app.isy.database.ValueValidator.ValidationEnum;

public class ValteRioParametersTable {

    public int hubId;
    public ContentValues values;

    public ValteRioParametersTable(int p_hubId, Uri p_uri, ContentValues p_contentValues) {

        hubId = p_hubId;
        values = p_contentValues;
    }

    public boolean defineColumns() {

        // No check in this table passes an enumeration, so every validator gets this none value.
        ValidationEnum ae_null = ValidationEnum.none;

        new ValueValidator("link_def_id", "Link Def Parameters - link def id "
                , true, 1, hubId, values, ae_null).validate();

        new ValueValidator("p_id", "Link Def Parameters - p id "
                , true, 3, hubId, values, ae_null).validate();

        new ValueValidator("p_editor", "Link Def Parameters - p editor "
                , true, 3, hubId, values, ae_null).validate();

        new ValueValidator("link_def_id", "Link Def Parameters - Link Def Parameters ID "
                , true, 3, hubId, values, ae_null).validate();

        new ValueValidator("init_value", "Link Def Parameters - Link Def Parameter init value "
                , false, 4, hubId, values, ae_null).validate();

        new ValueValidator("init_uom", "Link Def Parameters - Link Def Parameters init uom "
                , false, 4, hubId, values, ae_null).validate();

        new ValueValidator("last_update_time", "Link Def Parameters - last update time "
                , true, 1, hubId, values, ae_null).validate();


        // Returned once every check has run; no validate() result is used.
        return true;
    }

}
