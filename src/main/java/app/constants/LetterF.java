/*
 * Exposes the lowercase string "f" through a non-final public static field.
 */
package app.constants;

public class LetterF {
    public static String value = "f";
}
