package app.program.parse.action.step.constants;

import app.xml.constants.ConstantHolderE;

/**
 * Payload of a program "runelse" step (run a program's else path). Its value is the text of its
 * tag, the program's id in decimal. ActionItem.describe reads it back as a ConstantHolderE.
 */
public class RunElseStep extends ConstantHolderE {
    public static final String tag = RunElseStep.class.getSimpleName();
}
