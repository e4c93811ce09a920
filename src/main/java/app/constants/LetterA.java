/*
 * Exposes the lowercase string "a" through a non-final public static field.
 */
package app.constants;

public class LetterA {
    public static String value = "a";
}
