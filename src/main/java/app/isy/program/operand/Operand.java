/*
 * Holds a literal right-hand value as text with an optional precision; describe returns the text,
 * or the precision-formatted text when precision is set.
 */
package app.isy.program.operand;

import common.text.StringUtils;
import variables.xml.PrecisionVariableParser;

public class Operand {
    public String text;    // optional
    public String precision;    // optional

    public String describe() {
        String retVal = StringUtils.appendAndBuild(new StringBuilder(), text, " ");

        if (precision != null)
            retVal = PrecisionVariableParser.applyPrecision(text, precision);

        return retVal;
    }
}
