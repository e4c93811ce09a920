/*
 * Holds a text value tied to the StepSummary given at construction. That parent link cannot be
 * reassigned.
 */
package app.program.step.summary;

public class StepSummaryNode {

    final public String tag = StepSummaryNode.class.getSimpleName();

    final public StepSummary parent;

    public String text;

    public StepSummaryNode(StepSummary parent) {
        this.parent = parent;
    }
}
