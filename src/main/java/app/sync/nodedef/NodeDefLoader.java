package app.sync.nodedef;

/**
 * Log tag for downloading node-definition files during a sync.
 */
public class NodeDefLoader {
    public static final String tag = NodeDefLoader.class.getSimpleName();
}
