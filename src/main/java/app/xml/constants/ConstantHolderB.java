/*
 * Pairs a fixed one-letter KEY constant with a mutable per-instance value string.
 */
package app.xml.constants;

public class ConstantHolderB {

    public static final String KEY = "b";

    public String value;
}
