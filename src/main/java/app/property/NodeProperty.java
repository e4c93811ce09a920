/*
 * Plain holder for one property's attributes as parsed from XML.
 */
package app.property;

public class NodeProperty {
    public String id;
    public String value;
    public String uom; // unit of measurement
    public String precision;
    public String formatted;

    public boolean dirty;
}
