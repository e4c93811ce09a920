/*
 * Builds a new one-element list holding a NodeProperty with id "ST" and dirty set to false. Each
 * call creates a fresh list and property.
 */
package app.model;

import java.util.ArrayList;

import app.property.NodeProperty;

public class DefaultItemsProvider {
    public final ArrayList<NodeProperty> buildDefaultList () {
        final ArrayList<NodeProperty> propertyList= new ArrayList<>();
        NodeProperty property = new NodeProperty();
        property.id = "ST";
        property.dirty = false;
        propertyList.add (property);
        return  propertyList;
    }
}
