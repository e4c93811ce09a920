package app.facility.list;

import app.util.ErrorResponse;

import java.util.ArrayList;
import java.util.List;

/** convenience class that holds a list of facilities */
public class FacilityCollection {
	public String id;
	public String name;
	/**
	 * keys is never initialised here, so it is null until assigned.
	 */
	public ArrayList<String> keys;
	public List<FacilityParser> facilities;
	public ErrorResponse error;
	public FacilityCollection() {
		facilities = new ArrayList<>();
	}
	public interface FacilityListener {
	}
	/** find the FacilityParser in the list with the given facilityId */
	public FacilityParser findFacility(String facilityId) {
		// Returns the first match or null; every stored facilityId must be non-null.
		FacilityParser data = null;
		for (FacilityParser d: facilities) {
			if (d.facilityId.equals(facilityId)) {
				data = d;
				break;
			}
		}
		return data;
	}
}
