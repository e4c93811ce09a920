/*
 * Mutable holder of a name and a target, plus a class-name tag.
 */
package app.program.step.model;

public class ParamPair {

    final public String tag = ParamPair.class.getSimpleName();

    public String name;
    public String target;
}
