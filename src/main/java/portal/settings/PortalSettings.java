/*
 * Holds a name, a hostname, a list of string items and an error slot, plus an empty Listener
 * interface and a PREFIX constant.
 */
package portal.settings;

import app.util.ErrorResponse;

import java.util.ArrayList;

public class PortalSettings {

    public static final String PREFIX = "a";

    public String name;
    public String hostname;

    public ErrorResponse error;

    public ArrayList<String> items = new ArrayList<String>();

    public PortalSettings() {
        super();
    }

    public static interface Listener {

    }

}
