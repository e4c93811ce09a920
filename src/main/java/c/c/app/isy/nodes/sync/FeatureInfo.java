package c.c.app.isy.nodes.sync;

/**
 * POJO that holds relevant details of a Feature reported by the hub
 */
public class FeatureInfo {

    public String id;
    public String description;
    /**
     * 2 means the XML said true, 1 false, 0 absent or unrecognised.
     */
    public int installed;
    public int available;
}
