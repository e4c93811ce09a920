/*
 * Runs ValueValidator over a favorite-accepts record held in ContentValues, one check per key. The
 * constructor stores the hub id and record, and defineColumns passes both to each check in turn.
 */
package app.isy.data.tables;

import android.content.ContentValues;
import android.net.Uri;
import app.isy.database.ValueValidator;
import app.isy.database.ValueValidator.ValidationEnum;

public class FavoriteAcceptsTable {

    /**
     * Forwarded to each validator even though no key in this table is named hub_id.
     */
    public int hubId;

    public ContentValues values;

    public FavoriteAcceptsTable(int p_hubId, Uri p_uri, ContentValues p_contentValues) {

        hubId = p_hubId;
        values = p_contentValues;
    }

    public boolean defineColumns() {

        ValidationEnum ae_null = ValidationEnum.none;

        new ValueValidator("favorite_id", "Favorite Accepts - Favorite Id "
                , true, 1, hubId, values, ae_null).validate();

        new ValueValidator("node_id", "Favorite Accepts - Node Id "
                , false, 2, hubId, values, ae_null).validate();

        new ValueValidator("node_def_accepts_id", "Favorite Accepts - Node Def Accepts Id "
                , false, 1, hubId, values, ae_null).validate();

        // type is the one key here restricted to an enumeration, favoritesAcceptsEnum.
        new ValueValidator("type", "Favorite Accepts - Type "
                , true, 1, hubId, values
                , ValidationEnum.favoritesAcceptsEnum).validate();

        new ValueValidator("col_sequence", "Favorite Accepts - Sequence "
                , true, 1, hubId, values, ae_null).validate();

        new ValueValidator("note", "Favorite Accepts - Note "
                , false, 4, hubId, values, ae_null).validate();

        new ValueValidator("value", "Favorite Accepts - Token Refresh Time "
                , false, 2, hubId, values, ae_null).validate();

        // true regardless of the validate() calls, whose results are dropped.
        return true;
    }

}
