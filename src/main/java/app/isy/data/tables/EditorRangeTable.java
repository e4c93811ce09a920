/*
 * Checks each key of an editor-range record in ContentValues against ValueValidator, one validator
 * per key, all in a fixed order. The hub id and record captured by the constructor are the state
 * shared by every check.
 */
package app.isy.data.tables;

import android.content.ContentValues;
import android.net.Uri;
import app.isy.database.ValueValidator;
import app.isy.database.ValueValidator.ValidationEnum;

public class EditorRangeTable {

    public int hubId;
    public ContentValues values;

    public EditorRangeTable(int p_hubId, Uri p_uri, ContentValues p_contentValues) {

        hubId = p_hubId;
        values = p_contentValues;
    }

    public boolean defineColumns() {

        // Every one of the ten checks here passes this none value; no editor-range key is tied to
        // an enumeration.
        ValidationEnum ae_null = ValidationEnum.none;

        new ValueValidator("hub_id", "Editor Range - System Id "
                , true, 1, hubId, values, ae_null).validate();

        new ValueValidator("editor_id", "Editor Range - Editor ID "
                , true, 1, hubId, values, ae_null).validate();

        new ValueValidator("uom", "Editor Range - uom "
                , true, 3, hubId, values, ae_null).validate();

        new ValueValidator("nls", "Editor Range - nls "
                , false, 4, hubId, values, ae_null).validate();

        new ValueValidator("subset", "Editor Range - subset "
                , false, 4, hubId, values, ae_null).validate();

        // min, max, step and prec are each checked on their own; nothing here relates one to
        // another.
        new ValueValidator("min", "Editor Range - Min "
                , false, 4, hubId, values, ae_null).validate();

        new ValueValidator("max", "Editor Range - max "
                , false, 4, hubId, values, ae_null).validate();

        new ValueValidator("step", "Editor Range - step "
                , false, 4, hubId, values, ae_null).validate();

        new ValueValidator("prec", "Editor Range - Prec "
                , false, 4, hubId, values, ae_null).validate();

        new ValueValidator("last_update_time", "Editor Range - last update time "
                , true, 1, hubId, values, ae_null).validate();


        // Returned after the last check; the validate() results are not inspected.
        return true;
    }

}
