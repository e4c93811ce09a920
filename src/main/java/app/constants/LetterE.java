/*
 * Exposes the lowercase string "e" through a non-final public static field.
 */
package app.constants;

public class LetterE {
    public static String value = "e";
}
