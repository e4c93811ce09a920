package node.accepts;

/**
 * node def accepts values
 */
public class NodeDefAcceptsTags
{
    /**
     * Simple class name, usable as a log tag. The field is not final.
     */
    public static String tag = NodeDefAcceptsTags.class.getSimpleName();
}
