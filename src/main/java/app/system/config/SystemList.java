/*
 * Holds a named list of SystemConfig entries with a fixed kind and an error field; the list starts
 * empty.
 */
package app.system.config;

import app.util.ErrorResponse;

import java.util.ArrayList;

public class SystemList {
    public interface ListListener {
        void onLoaded(SystemList cmd);
    }
    public final String name;
    public ArrayList<SystemConfig> systems;
    public ErrorResponse error;
    public final int kind;

    public SystemList(String name, int kind) {
        this.name = name;
        this.kind = kind;
        systems = new ArrayList<>();
    }

}
