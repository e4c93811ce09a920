package app.isy.program.action;

import app.node.model.DeviceNode;

/**
 * All fields start at defaults: references are null and value is false.
 */
public class TriggerRefNode {
    public final String label = TriggerRefNode.class.getSimpleName();

    public String decimalAddress;

    public boolean value;

    public TriggerRefState state;

    public DeviceNode device;

}
