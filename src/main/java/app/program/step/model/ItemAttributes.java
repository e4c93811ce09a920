/*
 * Mutable holder of four string fields plus a fixed class-name tag.
 */
package app.program.step.model;

public class ItemAttributes {

    final public String tag = ItemAttributes.class.getSimpleName();

    public String name;
	public String target;
	public String value;
	public String extra;
}
