/*
 * Declares an empty public class with no fields or methods.
 */
package app.program.parse;

public class ProgramHelper
{
}
