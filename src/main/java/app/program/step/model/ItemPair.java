/*
 * Mutable holder of a name and a target, plus a class-name tag.
 */
package app.program.step.model;

public class ItemPair {

    final public String tag = ItemPair.class.getSimpleName();

	public String name;
	public String target;
}
