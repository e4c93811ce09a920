/*
 * Builds one command entry from a joined cursor row. It reads the favorite first and, only when
 * that favorite has a device id, the device node, its mapped icon and its status relation, all
 * from the same row.
 */
package app.db.command;

import android.database.Cursor;

import app.favorites.Favorite;
import app.node.icons.MappedIconLoader;
import app.node.model.DeviceNode;
import app.nodestatus.NodeStatusRelation;
import app.util.ErrorResponse;

public class CommandRow {
    public int cmdCount = 0;
    public Favorite command;
    public DeviceNode systemData;
    public NodeStatusRelation statusData;
    public ErrorResponse error;
    public String name;

    public CommandRow(String name) {
        this.name = name;
    }

    public interface Listener {
        void onLoaded(CommandRow cmd);
    }

    /**
     * Every part reads the same cursor position, so the cursor must not move during this call. The
     * icon and status steps depend on systemData, which is assigned only when deviceId is
     * non-null; otherwise both are left as they were, which is null on a new row.
     */
    public final void loadFromCursor(Cursor cursor) {
        command = new Favorite("none");
        command.loadFromCursor(cursor);

        if (command.deviceId != null) {
            DeviceNode node = new DeviceNode("none");
            node.readFromCursor(cursor, true);
            systemData = node;
        }

        if (systemData != null) {
            MappedIconLoader loader = new MappedIconLoader("none");
            loader.loadIcon(cursor, systemData);
            systemData.mappedIcon = loader;
        }

        if (systemData != null) {
            NodeStatusRelation statusData = new NodeStatusRelation("none");
            statusData.loadFromCursor(cursor, true);
            this.statusData = statusData;

        }

        // The CMD_COUNT column must exist or getColumnIndexOrThrow throws; a SQL NULL leaves
        // cmdCount at 0.
        if (!cursor.isNull(cursor.getColumnIndexOrThrow("CMD_COUNT"))) {
            cmdCount = cursor.getInt(cursor.getColumnIndexOrThrow("CMD_COUNT"));
        }

    }
}
