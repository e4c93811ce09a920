package app.program.parse.action.step.constants;

import app.xml.constants.ConstantHolderG;

/**
 * Payload of a program "runthen" step (run a program's then path). Its value is the text of its
 * tag, the program's id in decimal. ActionItem.describe reads it back as a ConstantHolderG.
 */
public class RunThenStep extends ConstantHolderG {
    public static final String tag = RunThenStep.class.getSimpleName();
}
