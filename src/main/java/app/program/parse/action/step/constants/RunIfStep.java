package app.program.parse.action.step.constants;

import app.xml.constants.ConstantHolderF;

/**
 * Payload of a program "runif" step (run a program's if path). Its value is the text of its tag,
 * the program's id in decimal. ActionItem.describe reads it back as a ConstantHolderF.
 */
public class RunIfStep extends ConstantHolderF {
    public static final String tag = RunIfStep.class.getSimpleName();
}
