/*
 * Holds one numbered, labelled option of a unit of measure. It is built either from a number and a
 * label, or from a database cursor row.
 */
package app.isy.model;

import android.database.Cursor;

public class UomAction {
    public String actionLabel;
    public String actionNumber;

    public UomAction(final String actionNumber, final String actionLabel) {
        this.actionNumber = actionNumber;
        this.actionLabel = actionLabel;
    }

    /**
     * Reads the cursor's current row without moving it. getColumnIndexOrThrow throws
     * IllegalArgumentException if the query left out _id, action_number or action_label.
     */
    public static UomAction fromCursor(final Cursor cursor, final String uomID) {
        UomAction newUomAction = new UomAction(uomID);
        cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        newUomAction.actionNumber = cursor.getString(cursor.getColumnIndexOrThrow("action_number"));
        newUomAction.actionLabel = cursor.getString(cursor.getColumnIndexOrThrow("action_label"));
        return newUomAction;
    }

    public UomAction(final String uomID) {}
}
