/*
 * Holds one network rule entry, with its key, id, name, a server error response and nested
 * ControlInfo connection settings.
 */
package net.torranor;

import app.util.ErrorResponse;

public class NetRuleEntry {

    public static final String TAG = "d";

    public String key;
    public String id;
    public String name;
    public ErrorResponse server;
    /**
     * Created along with the entry, so controlInfo is non-null before any ControlInfo element is
     * seen.
     */
    public ControlInfo controlInfo = new ControlInfo();

    public NetRuleEntry() { }

    public NetRuleEntry(String key) {
        this.key = key;
    }

    public interface NetRuleEntryCallback { }

    public static class ControlInfo {
        public String host;
        public String port;
        public String protocol;
        public String timeout;
        public String method;
        public String mode;
        public Boolean useSni;
        public Boolean encodeUrls;
    }


}
