package app.isy.model;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;

import common.text.StringUtils;
import app.isy.database.DatabaseContract.UomActionColumns;
import app.isy.database.DatabaseContract.UomColumns;
import app.util.ErrorResponse;

import java.util.ArrayList;

public class Uom {
    public Long rowId;

    public String suffix;//suffix
    public String enumerationValue; //index
    public String displayName; //text
    public ArrayList<UomAction> actions = new ArrayList<>();

    public Uom(String index, String text, String suffix, ArrayList<UomAction> actions) {
        this.enumerationValue = index;
        this.displayName = text;
        this.suffix = suffix;
        this.actions = actions;
    }

    // Creates an empty UOM; the key is not stored
    public Uom(String key) {}

    /**
     * Looks up the one UOM row whose enumeration_value equals nlsName, then loads its actions.
     * Every failure path logs an internal error and still returns a Uom, never null.
     */
    public static Uom findByEnumerationValue(Context context, String key, String nlsName) {
        Cursor cursor = null;
        Uom uom = new Uom(key);

        try {
            String[] projection = new String[]{"*"};
            String[] selectionArgs = new String[]{nlsName};

            ContentResolver cr = context.getContentResolver();
            cursor = cr.query(
                    UomColumns.contentUri, // The content URI of the UOM table
                    projection, // The columns to return for each row
                    "uoms_table.enumeration_value =? ", // Selection criteria
                    selectionArgs,
                    null
            );

            // More than one matching row counts as an error, and the Uom comes back without any
            // row data or actions.
            if (cursor.getCount() > 1) {
                ErrorResponse.internalError("Could not get UOM Object. Too many rows in cursor " );
                return uom;
            }

            if (cursor.moveToFirst()) {
                uom.readFromCursor(cursor);
            } else {
                ErrorResponse.internalError("Could not get NLS Name Mapped Values for editor: " );
                return uom;
            }
            //now get all the actions
            uom.loadActions(context);
        } catch (Exception e) {
            ErrorResponse.internalError("#4 Could not get Uom Object: " + e);
        } finally {
            if (cursor!= null) {
                cursor.close();
            }
        }
        return uom;
    }

    /**
     * Appends each action row whose uom_id equals rowId to the current list without clearing it,
     * so calling this twice adds the rows twice. When there are no rows, it logs an error and
     * leaves the list as it was.
     */
    public void loadActions(Context context) {
        Cursor cursor = null;

        try {
            String[] projection = new String[]{"*"};
            String[] selectionArgs = new String[]{String.valueOf(rowId)};

            ContentResolver cr = context.getContentResolver();
            cursor = cr.query(
                    UomActionColumns.contentUri, // The content URI of the UOM actions table
                    projection, // The columns to return for each row
                    "uom_actions.uom_id =? ", // Selection criteria
                    selectionArgs,
                    null
            );

            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {

                    UomAction action = UomAction.fromCursor(cursor, "none");

                    this.actions.add(action);
                    cursor.moveToNext();

                }//end while
            } else {
                ErrorResponse.internalError("Could not get NLS Name Mapped Values for editor: "  );
                return;
            }
        } catch (Exception e) {
            ErrorResponse.internalError("#4 Could not get Uom Action Object: " + e);
        } finally {
            if (cursor!= null) {
                cursor.close();
            }
        }
    }

    /**
     * Sets rowId, enumerationValue and suffix, and names the unit by its suffix (the table keeps
     * no other name). actions keep their current values.
     */
    public void readFromCursor(Cursor cursor) {
        this.rowId = StringUtils.getLong(cursor, BaseColumns._ID);
        this.enumerationValue = cursor.getString(cursor.getColumnIndexOrThrow("enumeration_value"));
        this.suffix = cursor.getString(cursor.getColumnIndexOrThrow("suffix"));
        this.displayName = this.suffix.trim();

    }
}
