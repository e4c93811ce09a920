package app.portal.config;

/**
 * Null means not set yet; nothing in this class fills them.
 */
public class PortalCredentials {
    public String username = null;
    public String password = null;
    // "isRegistered" and "isConnected" attributes of the portal status, shown as text
    public String isRegistered;
    public String isConnected;
}
