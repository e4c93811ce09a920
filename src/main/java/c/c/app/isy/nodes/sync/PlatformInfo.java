package c.c.app.isy.nodes.sync;

/**
 * POJO that holds relevant details of the system's Platform
 */
public class PlatformInfo {
    /**
     * Each field stays null when its element is missing from the XML.
     */
    public String application;
    public String appVersion;
    public String platform;
    public String rootName;
    public String uuid;
}
