package app.isy.program.action;

import app.node.model.DeviceNode;

/**
 * All fields start at defaults: references are null and negated is false.
 */
public class TriggerRefNode {
    public final String tag = TriggerRefNode.class.getSimpleName();

    public String command;

    public boolean negated;

    public TriggerRefState holder;

    public DeviceNode node;

}
