package app.facility.driver;

/** a single driver status */
public class DriverStatus {
	/**
	 * All three fields start null; FacilityParser sets driverId from the JSON key.
	 */
	public String value;
	public String uom;
	public String driverId;
}
