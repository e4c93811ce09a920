/*
 * Lists the favorite child kinds, each with the numeric id stored in SQL and a string resource for
 * its label.
 */
package app.favorites;

import com.telrenix.udmobile.R;

public enum FavoriteChildType {
    Device (1, R.string.node),
    Folder (2, R.string.folder),
    Command (3, R.string.command),
    StatusOnly (4, R.string.status_only),
    Empty (5, R.string.empty);

    public final int  labelResId;
    public final long id;

    FavoriteChildType(long id, int labelResId) {

        this.id = id;
        this.labelResId = labelResId;
    }

    /**
     * Linear scan over values; an unmatched id returns null. For example, 3 gives Command and 9
     * gives null.
     */
    public static FavoriteChildType fromId(long sqlId) {

        FavoriteChildType result = null;
        FavoriteChildType[] values = FavoriteChildType.values();
        int length = values.length;

        for (int i = 0; i < length; ++i) {

            FavoriteChildType wrapperResult = values[i];

            if (sqlId == wrapperResult.id) {

                result = wrapperResult;
                break;
            }
        }

        return result;
    }
}
