package app.facility.driver;

import java.util.ArrayList;
import java.util.List;

/** convenience class that take the list of node drivers and unpacks them into a list */
public class DriverList {
	public List<DriverStatus> drivers;

	/**
	 * Starts with an empty list, so drivers is never null after construction.
	 */
	public DriverList() {
		this.drivers = new ArrayList<>();
	}
}
