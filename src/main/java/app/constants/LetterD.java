/*
 * Exposes the lowercase string "d" through a non-final public static field.
 */
package app.constants;

public class LetterD {
    public static String value = "d";
}
