/*
 * Runs ValueValidator over a record stored in ContentValues, one check per key from hub_id to
 * last_update_time, using "Link Def" labels. The hub id and record set by the constructor are read
 * by each check in order.
 */
package app.isy.data.tables;

import android.content.ContentValues;
import android.net.Uri;
import app.isy.database.ValueValidator;
import app.isy.database.ValueValidator.ValidationEnum;

public class ValteRioTable {

    public int hubId;
    public ContentValues values;

    public ValteRioTable(int p_hubId, Uri p_uri, ContentValues p_contentValues) {

        hubId = p_hubId;
        values = p_contentValues;
    }

    public boolean defineColumns() {

        // Used by every check except family_enum_id, which takes familyEnum, and cmd, which takes
        // booleanEnum.
        ValidationEnum ae_null = ValidationEnum.none;

        // All seven checks here pass true as the third argument.
        new ValueValidator("hub_id", "Link Def - System id "
                , true, 1, hubId, values, ae_null).validate();

        new ValueValidator("family_enum_id", "Link Def - family enum "
                , true, 1, hubId, values
                , ValidationEnum.familyEnum).validate();

        new ValueValidator("instance", "Link Def - family instance "
                , true, 1, hubId, values, ae_null).validate();

        new ValueValidator("link_def_id", "Link Def - Link Def ID "
                , true, 3, hubId, values, ae_null).validate();

        new ValueValidator("protocol", "Link Def - Link Def protocol "
                , true, 3, hubId, values, ae_null).validate();

        new ValueValidator("cmd", "Link Def - Link Def cmd "
                , true, 1, hubId, values
                , ValidationEnum.booleanEnum).validate();

        new ValueValidator("last_update_time", "Link Def - last update time "
                , true, 1, hubId, values, ae_null).validate();


        // The validate() results are not read, so true is returned.
        return true;
    }

}
