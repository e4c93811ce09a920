/*
 * Operand with an optional unit code; describeWithUnit appends the unit's trimmed suffix in
 * parentheses after the operand text, looking the unit up by its enumeration value.
 */
package app.isy.program.operand;

import android.content.Context;

import app.isy.model.Uom;
import common.text.StringUtils;

public class ParamRef extends Operand {

    public static final String TYPE = "b";


    public String unit;


    public String describeWithUnit(Context ctx, long hubId) {
        String description = describe();
        if (unit != null) {

            Uom uom = Uom.findByEnumerationValue(ctx, "none", unit);
            description = StringUtils.joinToBuilder(description, " (").append(uom.suffix.trim()).append(")").toString();
        }
        return description;


    }

}
