/*
 * Parse state fixed at construction to one StatusNode, with its class name as tag.
 */
package app.isy.program.condition;

public class StatusState {

    public final String tag = StatusState.class.getSimpleName();

    public final StatusNode owner;

    public StatusState(StatusNode ownerCondition) {
        this.owner = ownerCondition;


    }


}
