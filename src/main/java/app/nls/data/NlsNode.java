/*
 * Holds a node definition's name and icon under an id, which the constructor requires to be
 * non-null and non-empty.
 */
package app.nls.data;

public class NlsNode {
    //nodeid
    public String id;
    //nodename
    public String name;
    //Icon descriptor
    public String icon;

    public NlsNode(String id) {
        if(id == null || id.isEmpty()) {
            throw new NullPointerException("NLS Object requires a value");
        } else {
            this.id = id;
        }
    }
}
