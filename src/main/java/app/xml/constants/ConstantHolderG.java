/*
 * Pairs a fixed one-letter KEY constant with a mutable per-instance value string.
 */
package app.xml.constants;

public class ConstantHolderG {

    public static final String KEY = "g";

    public String value;
}
