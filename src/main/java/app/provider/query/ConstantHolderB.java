/*
 * Holds one shared, reassignable static string for the query package.
 */
package app.provider.query;

public class ConstantHolderB {
    public static String valueB = "b";
}
