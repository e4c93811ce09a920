/*
 * Holds only a log tag, the simple name of the class.
 */
package node.accepts.parameter;

public class ParameterListTags
{
    public static String tag = ParameterListTags.class.getSimpleName();
}
