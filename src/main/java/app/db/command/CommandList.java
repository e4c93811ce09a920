/*
 * Keeps a named list of CommandRow objects, one for each cursor row from the current position
 * onward, plus an error field.
 */
package app.db.command;

import android.database.Cursor;

import app.util.ErrorResponse;

import java.util.ArrayList;
import java.util.List;

public class CommandList {
    public static final String LOG_TAG = "b";

    public interface ItemListener {
    }

    public String name;
    public List<CommandRow> commands = new ArrayList<>();
    public ErrorResponse error;


    public CommandList(String name) {
        this.name = name;
    }


    /**
     * The cursor must already sit on a row. Rows before that position are skipped, and an
     * exhausted cursor adds nothing. Each call appends to commands and does not replace it.
     */
    public final void loadCommands(Cursor cursor) {
        while (!cursor.isAfterLast()) {
            CommandRow cmd = new CommandRow("none");
            cmd.loadFromCursor(cursor);
            commands.add(cmd);

            cursor.moveToNext();
        }

    }
}
