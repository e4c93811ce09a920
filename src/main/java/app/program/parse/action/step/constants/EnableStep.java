package app.program.parse.action.step.constants;

import app.xml.constants.ConstantHolderB;

/**
 * Payload of a program "enable" step (enable a program). Its value is the text of its tag, the
 * program's id in decimal. ActionItem.describe reads it back as a ConstantHolderB.
 */
public class EnableStep extends ConstantHolderB {
    public static final String tag = EnableStep.class.getSimpleName();
}
