/*
 * Keyed holder that pairs an untyped payload with an ErrorResponse owner, which starts null;
 * RecordVisitor receives records one at a time.
 */
package c.c.app.isy.model;

import app.util.ErrorResponse;

public class NodeRecord {

    public interface RecordVisitor {
        void accept(NodeRecord node);
    }

    public final String key;
    public Object payload;
    public ErrorResponse owner = null;

    public NodeRecord(String key) {
        this.key = key;
    }
}
