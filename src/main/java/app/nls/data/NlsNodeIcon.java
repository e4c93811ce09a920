/*
 * Holds the icon for one node id, and the constructor throws NullPointerException for a null or
 * empty id.
 */
package app.nls.data;

public class NlsNodeIcon {
    //nodeid
    public String nodeId;
    //Icon descriptor
    public String icon;

    public NlsNodeIcon(String nodeId) {
        if(nodeId == null || nodeId.isEmpty()) {
            throw new NullPointerException("NLS Object requires a value");
        } else {
            this.nodeId = nodeId;
        }
    }

}
