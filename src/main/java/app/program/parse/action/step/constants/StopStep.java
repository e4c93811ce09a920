package app.program.parse.action.step.constants;

import app.xml.constants.ConstantHolderH;

/**
 * Payload of a program "stop" step (stop a program). Its value is the text of its tag, the
 * program's id in decimal. ActionItem.describe reads it back as a ConstantHolderH.
 */
public class StopStep extends ConstantHolderH {
    public static final String tag = StopStep.class.getSimpleName();
}
