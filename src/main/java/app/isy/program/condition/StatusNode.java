package app.isy.program.condition;

import app.isy.program.operand.ParamRef;
import app.isy.program.statement.UnitInfo;

/**
 * Adds operator, value (paramRef) and variable fields to the status describer; state is its parse state.
 */
public class StatusNode extends ConditionDescriber {
    public String operator;
    public ParamRef paramRef;
    public UnitInfo variable;

    public StatusState state;


}
