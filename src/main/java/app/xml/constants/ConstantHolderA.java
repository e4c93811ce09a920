/*
 * Pairs a fixed one-letter KEY constant with a mutable per-instance value string.
 */
package app.xml.constants;

public class ConstantHolderA {

    public static final String KEY = "a";

    public String value;
}
