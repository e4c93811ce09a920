/*
 * Builds SQL column references for one table and reads values back from a Cursor, optionally
 * aliasing columns so that columns from a joined table don't clash. When joined is true,
 * qualifiedName aliases table.column to table_JOIN_column and joinedName produces that same alias
 * for lookups. The two methods must therefore stay in agreement.
 */
package app.util;

import android.database.Cursor;

public class JoinedColumns {
    public final String table;
    public final boolean joined;

    public JoinedColumns(String table, boolean joined) {
        this.table = table;
        this.joined = joined;
    }

    public final String joinedName(String columnName) {
        if (joined) {
            return table + "_JOIN_" + columnName;
        } else {
            return columnName;
        }
    }

    public final String qualifiedName(String columnName) {
        if (joined) {
            // For example, with table "user" and column "id", joined gives "user.id AS
            // user_JOIN_id " and not joined gives "user.id ".
            return table + "." + columnName + " AS " + table + "_JOIN_" + columnName + " ";
        } else {
            return table + "." + columnName + " ";
        }
    }

    public String columnList(String[] columnNames) {
        int length = columnNames.length;

        StringBuilder stringBuilder = new StringBuilder();

        for (int i = 0; i < length; i++) {
            String columnName = columnNames[i];
            // Each qualified name already ends in a space, so ["id","name"] on unjoined table "t"
            // gives "t.id , t.name  "; an empty array yields "".
            if (i == length - 1) {
                stringBuilder.append(qualifiedName(columnName)).append(" ");
            } else {
                stringBuilder.append(qualifiedName(columnName)).append(", ");
            }
        }
        return stringBuilder.toString();
    }

    public boolean hasTrueColumn(Cursor cursor, String columnName) {
        columnName = joinedName(columnName);
        // True only when the value is non-null and exactly 1, so 0, 2 or NULL give false.
        // getColumnIndexOrThrow throws IllegalArgumentException if the aliased column is missing
        // from the cursor.
        return !cursor.isNull(cursor.getColumnIndexOrThrow(columnName)) &&
                cursor.getLong(cursor.getColumnIndexOrThrow(columnName)) == 1L;
    }

    public Long readLong(Cursor cursor, String columnName) {
        columnName = joinedName(columnName);
        if (!cursor.isNull(cursor.getColumnIndexOrThrow(columnName))) {
            return cursor.getLong(cursor.getColumnIndexOrThrow(columnName));
        }
        // Returning null for a SQL NULL lets callers tell it apart from 0.
        return null;
    }
}
