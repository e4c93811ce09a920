package node.accepts.parameter;

import android.util.Log;

import app.editor.range.EditorRange;
import app.isy.model.Uom;
import app.util.KeyValue;

/**
 * Formatted value is held by the parameter status container.
 */
public class ValuedParameter extends Parameter
{
    public static final String logTag = ValuedParameter.class.getSimpleName();
    //view only formatted values, on right side.
    public String formattedValue;

    //cached value
    public String rawValue;

    //default value
    public String defaultValue;

    //if assigned
    public String cachedUom;

    /**
     * Returns the formatted value, else the default value, else the first range value, or null.
     * @return resolved value
     */
    public String resolveValue() {
        String value = formattedValue;
        Log.v(logTag, "formatted value is: " + formattedValue);
        // An empty formatted value falls through to the default. An empty default is kept, because
        // only null moves on to the range fallback.
        if (value == null || value.isEmpty()) {
            value = this.defaultValue;
        }//if
        //Fall back to the default range value (first) if available.
        if (value == null && this.editorObject != null && this.editorObject.ranges.size() > 0) {
            final EditorRange editorRange = this.editorObject.ranges.get(0);
            if (editorRange.rangeValues.values.size() > 0) {
                KeyValue keyValue = editorRange.rangeValues.values.get(0);

                //large lists use the key, small ones the value
                value = (editorRange.rangeValues.values.size() > 150) ? keyValue.key : keyValue.value;
            }//if
        }//if
        Log.v(logTag, "value is: " + value);

        return value;
    }//resolveValue


    public String resolveUom() {
        //cached value
        if(this.cachedUom != null)
        {
            return this.cachedUom;
        } //if

        // Returns "-1" when there is no editor or no range, and null when the first range has no
        // Uom.
        String uomStringValue = "-1";
        if (this.editorObject != null && this.editorObject.ranges.size() > 0) {
            Uom uomValue = this.editorObject.ranges.get(0).uomValue;
            uomStringValue = (uomValue != null) ? uomValue.enumerationValue : null;
            if(uomValue == null)
            {
                Log.v(logTag,"UomObject is null");
            } //if
        } //if
        return uomStringValue;
    }
}//ValuedParameter
