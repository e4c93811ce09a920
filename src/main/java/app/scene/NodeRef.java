/*
 * Mutable id and label pair, set through the constructor or the fields.
 */
package app.scene;

public class NodeRef
{
    public NodeRef() {}

    public NodeRef(String id, String label) {
        this.id = id;
        this.label = label;
    }

    public String id;
    public String label;
}
