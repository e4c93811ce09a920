/*
 * Variable reference with an optional unit code; describeWithUnit shows the variable tagged with
 * its type label, then the unit's trimmed suffix in parentheses when unit is set.
 */
package app.isy.program.statement;

import android.content.Context;

import app.isy.model.Uom;
import common.text.StringUtils;

public class UnitInfo extends VariableValue {

    public String unit;

    public String describeWithUnit(Context ctx, long hubId) {

        String description = describe(ctx, hubId, true);
        if (unit != null) {

            Uom uom = Uom.findByEnumerationValue(ctx, "none", unit);
            description = StringUtils.joinToBuilder(description, " (").append(uom.suffix.trim()).append(")").toString();
        }
        return description;


    }

}
