/*
 * Mutable holder of a single name, plus a fixed class-name tag.
 */
package app.program.step.model;

public class NameTagHolder {

    final public String tag = NameTagHolder.class.getSimpleName();

    public String name;
}
