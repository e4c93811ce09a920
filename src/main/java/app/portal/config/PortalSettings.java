/*
 * Groups portal credentials with two lists of server entries, all created empty so callers can add
 * without null checks.
 */
package app.portal.config;

import java.util.ArrayList;

public class PortalSettings {
    public PortalCredentials credentials = new PortalCredentials();
    public ArrayList<PortalServerEntry> servers = new ArrayList<>();
    public ArrayList<PortalServerEntry> entries = new ArrayList<>();

    public PortalSettings() {
    }
}
