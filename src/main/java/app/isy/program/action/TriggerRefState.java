/*
 * Parse state fixed at construction to one TriggerRefNode, with its class name as tag.
 */
package app.isy.program.action;

public class TriggerRefState {  // IF TRIGGER NODE

    public final String tag = TriggerRefState.class.getSimpleName();

    public final TriggerRefNode owner;

    public TriggerRefState(TriggerRefNode ownerAction) {
        this.owner = ownerAction;


    }

}
