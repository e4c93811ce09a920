/*
 * Pairs a fixed one-letter KEY constant with a mutable per-instance value string.
 */
package app.xml.constants;

public class ConstantHolderF {

    public static final String KEY = "f";

    public String value;
}
