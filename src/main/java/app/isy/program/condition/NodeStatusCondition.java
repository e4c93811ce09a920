/*
 * Adds an optional unit code, whose suffix RangeInfo appends after the description.
 */
package app.isy.program.condition;

public class NodeStatusCondition extends ConditionDescriber {

    public String unit; //optional

}
