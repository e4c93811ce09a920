package app.program.parse.action.step.constants;

import app.xml.constants.ConstantHolderA;

/**
 * Payload of a program "disable" step (disable a program). Its value is the text of its tag, the
 * program's id in decimal. ActionItem.describe reads it back as a ConstantHolderA.
 */
public class DisableStep extends ConstantHolderA {
    public static final String tag = DisableStep.class.getSimpleName();
}
