/*
 * Holds a list of accepts records with an error slot, plus a static linear search of any such list
 * by command id.
 */
package node.accepts;

import app.util.ErrorResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * List with lookup functions for lists of NodeDefAccepts
 */
public class NodeDefAcceptsList
{
    public static final String logTag = NodeDefAcceptsList.class.getSimpleName();
    public List<NodeDefAccepts> accepts = new ArrayList<NodeDefAccepts>();
    public ErrorResponse error;

    /**
     * listKey is not stored.
     */
    public NodeDefAcceptsList(final String listKey)
    {
    }

    /**
     * Returns the first element whose cmdId equals the argument, or null when none match or the
     * list is empty. Every element must have a non-null cmdId.
     */
    public static NodeDefAccepts findByCmdId(final List<NodeDefAccepts> list,
                                             final String cmdId)
    {
        for(NodeDefAccepts acceptObject : list)
        {
            if(acceptObject.cmdId.equals(cmdId))
            {
                return acceptObject;
            } //if
        } //for
        return null;
    } //findByCmdId

}//class
