/*
 * Pairs a fixed one-letter KEY constant with a mutable per-instance value string.
 */
package app.xml.constants;

public class ConstantHolderH {

    public static final String KEY = "h";

    public String value;
}
