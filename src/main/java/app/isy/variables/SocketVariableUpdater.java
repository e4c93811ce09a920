/*
 * Applies one received variable event to the content provider. For each non-empty field among init
 * value, current value, precision and timestamp, it looks up the status-relation row keyed by hub,
 * variable id, a tag (INIT, ST, PREC or TS) and the node type, then updates that row by _id; a row
 * that can't be found is only logged. The four steps share one ContentValues, so each step must
 * overwrite or remove every key an earlier step set.
 */
package app.isy.variables;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import app.event.handler.ReceivedEvent;
import app.model.NodeType;
import app.isy.database.DatabaseContract;
import app.provider.query.StatusRelationLookup;
import variables.xml.PrecisionVariableParser;

/**
 * This takes variable messages received over the socket and updates the variable data
 * in the content provider's database.  If the variable can't be found in the database,
 * it is only logged.
 */
public class SocketVariableUpdater {

    public static String logTag = "b";

    /**
     * Updates a single variable in the content provider, based on a websocket message
     * containing the variable data.
     *
     * @param context the context
     * @param hubId the hub identifier
     * @param sender the variable data
     */
    public static void updateVariable (final Context context, final long hubId, final ReceivedEvent sender) {

        // Stays null for any type other than "1" or "2", and that null is passed on to every
        // lookup.
        NodeType nodeType = null;
        final String varId = sender.id;
        final String type = sender.type;

        final String varInit = sender.init;
        final String varVal = sender.value;
        final String varPrec = sender.precision;
        final String varTS = sender.timestamp;

        // figure out what type the variable is.
        if (type.equals("1")) {
            nodeType = NodeType.IntegerVariable;
        } else if (type.equals("2")) {
            nodeType = NodeType.StateVariable;
        }


        final ContentValues updateValues = new ContentValues();

        // Updating the init value.
        if (varInit != null && !varInit.isEmpty()) {

            // The raw value is kept in value and this precision-applied text in formatted.
            String formatted = PrecisionVariableParser.applyPrecision(varInit, varPrec);

            // Null means no matching row exists, so nothing is written.
            final Long initId = StatusRelationLookup.findStatusRelationId(context, hubId, varId, "INIT", nodeType);
            if (initId != null) {

                updateValues.put("value", varInit);
                updateValues.put("formatted", formatted);
                updateValues.put("precision", varPrec);

                final String where = "_id =? ";
                // Matches a single row id, e.g. initId 42 becomes the selection argument "42".
                String[] selectionArgs = { String.valueOf(initId) };
                context.getContentResolver().update(DatabaseContract.NodeStatusRelationColumns.contentUri, updateValues, where, selectionArgs);
            }
            else {
                Log.v(logTag, "********************************TODO need to add methods to add a new device");
            }
        }

        // Updating the current value
        if (varVal != null && !varVal.isEmpty()) {

            String formatted = PrecisionVariableParser.applyPrecision(varVal, varPrec);

            final Long varId2 = StatusRelationLookup.findStatusRelationId(context, hubId, varId, "ST", nodeType);
            // Unlike the other steps, a null id is skipped here without logging, and only an id of
            // 0 reaches the log branch.
            if (varId2 != null) {
                if (varId2 != 0) {
                    updateValues.put("value", varVal);
                    updateValues.put("formatted", formatted);
                    updateValues.put("precision", varPrec);

                    final String where = "_id =? ";
                    String[] selectionArgs = { String.valueOf(varId2) };
                    context.getContentResolver().update(DatabaseContract.NodeStatusRelationColumns.contentUri, updateValues, where, selectionArgs);
                }
                else {
                    Log.v(logTag, "********************************TODO need to add methods to add a new device");
                }
            }
        }

        if (varPrec != null && !varPrec.isEmpty()) {

            final Long nodeStatId = StatusRelationLookup.findStatusRelationId(context, hubId, varId, "PREC", nodeType);
            if (nodeStatId != null) {
                // The precision row stores the precision itself as both value and formatted, with
                // its own precision set to 0.
                updateValues.put("value", varPrec);
                updateValues.put("formatted", varPrec);
                updateValues.put("precision", "0");

                final String where = "_id =? ";
                String[] selectionArgs = { String.valueOf(nodeStatId) };
                context.getContentResolver().update(DatabaseContract.NodeStatusRelationColumns.contentUri, updateValues, where, selectionArgs);
            }
            else {
                Log.v(logTag, "********************************TODO need to add methods to add a new device");
            }
        }

        if (varTS != null && !varTS.isEmpty()) {
            final Long nodeStatId = StatusRelationLookup.findStatusRelationId(context, hubId, varId, "TS", nodeType);
            if (nodeStatId != null) {
                // Removed because the shared ContentValues may still hold value from an earlier
                // step; the timestamp row keeps its stored value, and only formatted and precision
                // change.
                updateValues.remove("value");
                updateValues.put("formatted", varTS);
                updateValues.put("precision", "0");

                final String where = "_id =? ";
                String[] selectionArgs = { String.valueOf(nodeStatId) };
                context.getContentResolver().update(DatabaseContract.NodeStatusRelationColumns.contentUri, updateValues, where, selectionArgs);
            }
            else {
                Log.v(logTag, "********************************TODO need to add methods to add a new device");
            }
        }

        // debugging output of the received values
        final StringBuilder sb = new StringBuilder("IsySocketVar. VarVal: ");
        sb.append(varVal);
        sb.append(". VarInit: ");
        sb.append(varInit);
        sb.append(". Prec: ");
        sb.append(varPrec);
        Log.v(logTag, sb.toString());
    }
}
