/*
 * Plain holder for one control reading: name, value text, unit name and whether a value exists.
 */
package app.ui.controlvalue;

public class ControlValueData {
    public static final String KEY = "b";
    public String controlName = null;
    public String valueText = null;
    public String uomName = null;
    public boolean hasValue = false;
}
