/*
 * Exposes the lowercase string "g" through a non-final public static field.
 */
package app.constants;

public class LetterG {
    public static String value = "g";
}
