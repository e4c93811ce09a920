package app.isy.program.condition;

import app.isy.program.operand.ParamRef;
import app.isy.program.statement.UnitInfo;

/**
 * Adds value, operand and unit fields to the status describer; holder links back to its state.
 */
public class StatusNode extends ConditionDescriber {
    public String value;
    public ParamRef formatted;
    public UnitInfo unitVariable;

    public StatusState holder;


}
