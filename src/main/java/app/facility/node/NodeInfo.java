/*
 * Holds one node's parsed fields, and drivers starts as an empty DriverList, so it is never null
 * unless reassigned.
 */
package app.facility.node;

import app.facility.driver.DriverList;

/** the summary status of the node */
public class NodeInfo {
	public Long timeAdded;
	public String address;
	public String name;
	public String nodeDefId;
	public DriverList drivers;
	public String primary;
	public Boolean isPrimary;
	public Boolean isController;

	/** Constructor */
	public NodeInfo() {
		drivers = new DriverList();
	}
}
