package app.program.parse.action.step.constants;

import app.xml.constants.ConstantHolderD;

/**
 * Payload of a program "rebootrun" step (set a program to run at startup). Its value is the text
 * of its tag, the program's id in decimal. ActionItem.describe reads it back as a ConstantHolderD.
 */
public class RebootRunStep extends ConstantHolderD {
    public static final String tag = RebootRunStep.class.getSimpleName();
}
