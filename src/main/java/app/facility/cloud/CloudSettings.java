/*
 * Holds a cloud-hosted facility's settings as public fields, which FacilityParser.parse fills in
 * from the facility JSON.
 */
package app.facility.cloud;

import app.facility.node.NodeList;

import app.util.KeyValue;

import java.util.ArrayList;
import java.util.List;

/** the settings for a facility that is hosted in the cloud */
public class CloudSettings {
	/**
	 * FacilityParser uses this as the log tag when it logs notices and custom parameters.
	 */
	public final static String TAG = "a";
	public String version;
	public String userId;
	public List<KeyValue> notices;
	public List<KeyValue> customParams;
	public Boolean connected;
	public String worker;
	public Long timeAdded;
	public Long timeStarted;
	public Long shortPollInterval;
	public Long longPollInterval;
	public NodeList nodes;

	/** Constructor */
	public CloudSettings() {
		// Both lists start empty rather than null, so the parser can append to them without checks
		// and they stay empty when the JSON has none.
		notices = new ArrayList<>();
		customParams = new ArrayList<>();
	}
}
