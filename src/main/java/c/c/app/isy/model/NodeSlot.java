/*
 * Labelled slot whose index stays -1 until assigned; SlotVisitor receives slots one at a time.
 */
package c.c.app.isy.model;

public class NodeSlot {

    public interface SlotVisitor {
        void accept(NodeSlot node);
    }

    public final String label;
    public int index = -1;

    public NodeSlot(String label) {
        this.label = label;
    }
}
