package app.program.parse.action.step.constants;

import app.xml.constants.ConstantHolderC;

/**
 * Payload of a program "rebootnotrun" step (set a program not to run at startup). Its value is the
 * text of its tag, the program's id in decimal. ActionItem.describe reads it back as a
 * ConstantHolderC.
 */
public class RebootNotRunStep extends ConstantHolderC {
    public static final String tag = RebootNotRunStep.class.getSimpleName();
}
