/*
 * Holds one portal server's name and address as plain strings.
 */
package app.portal.config;

public class PortalServerEntry {
    public String name;
    public String address;

    public PortalServerEntry() {
    }

}
