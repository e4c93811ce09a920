/*
 * Mutable holder of four string fields plus a fixed class-name tag.
 */
package app.program.step.model;

public class ItemDetails {

    final public String tag = ItemDetails.class.getSimpleName();

    public String name;
	public String target;
	public String value;
	public String extra;

}
