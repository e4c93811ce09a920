/*
 * Exposes the lowercase string "b" through a non-final public static field.
 */
package app.constants;

public class LetterB {
    public static String value = "b";
}
