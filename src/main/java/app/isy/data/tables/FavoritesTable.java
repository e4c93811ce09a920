/*
 * Validates a favorites record stored in ContentValues by building one ValueValidator per key and
 * calling validate() on each, top to bottom. Three keys are tied to their own enumerations:
 * child_type, list_layout_type and favorite_drawable_sql_value. The hub id and record come from
 * the constructor and are read by every check.
 */
package app.isy.data.tables;

import android.content.ContentValues;
import android.net.Uri;
import app.isy.database.ValueValidator;
import app.isy.database.ValueValidator.ValidationEnum;

public class FavoritesTable {

    public int hubId;

    public ContentValues values;

    public FavoritesTable(int p_hubId, Uri p_uri, ContentValues p_contentValues) {

        hubId = p_hubId;
        values = p_contentValues;
    }

    public boolean defineColumns() {

        // Placeholder enum for the seven checks that take no enumeration.
        ValidationEnum ae_null = ValidationEnum.none;


        // Every check in this table passes true as its third argument, unlike SystemTable, where
        // all pass false.
        new ValueValidator("parent_id", "Favorites -  Parent id"
                , true, 2, hubId, values, ae_null).validate();


        new ValueValidator("child_type", "Favorites - child type  "
                , true, 1, hubId, values
                , ValidationEnum.favoritesChildTypeEnum).validate();

        new ValueValidator("list_layout_type", "Favorites - list layout type "
                , true, 1, hubId, values
                , ValidationEnum.favoritesListLayoutTypeEnum).validate();


        new ValueValidator("favorite_user_icon_path", "Favorites - user icon path "
                , true, 4, hubId, values, ae_null).validate();

        // Checked against drawableResourceTypeEnum rather than a plain value.
        new ValueValidator("favorite_drawable_sql_value", "Favorites - drawable sql value "
                , true, 2, hubId, values
                , ValidationEnum.drawableResourceTypeEnum).validate();

        new ValueValidator("col_sequence", "Favorites - sequence "
                , true, 1, hubId, values, ae_null).validate();

        new ValueValidator("custom_name", "Favorites - custom name "
                , true, 4, hubId, values, ae_null).validate();

        new ValueValidator("device_id", "Favorites - node ID "
                , true, 2, hubId, values, ae_null).validate();

        new ValueValidator("control_id", "Favorites - node status relations ID "
                , true, 2, hubId, values, ae_null).validate();

        new ValueValidator("value", "Favorites - extra value "
                , true, 4, hubId, values, ae_null).validate();

        // The only return value; no validate() result affects it.
        return true;
    }

}
