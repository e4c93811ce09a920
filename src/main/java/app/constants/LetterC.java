/*
 * Exposes the lowercase string "c" through a non-final public static field.
 */
package app.constants;

public class LetterC {
    public static String value = "c";
}
