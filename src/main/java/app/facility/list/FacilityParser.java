/*
 * Turns one facility's JSON, wrapped in a JsonReader, into a FacilityParser that holds its
 * identity fields and, for cloud facilities, a CloudSettings tree. parse copies id, name,
 * profileNum and type, then branches on type. The cloud branch builds the settings, including the
 * nodes, each node's drivers, the notices and the customParams. Nested objects are walked by
 * iterating their JSON keys, and entries that are not objects are skipped. The raw JSON text is
 * kept next to the parsed fields.
 */
package app.facility.list;

import android.util.Log;

import app.facility.cloud.CloudSettings;
import app.facility.driver.DriverList;
import app.facility.driver.DriverStatus;
import app.facility.node.NodeInfo;
import app.facility.node.NodeList;

import app.util.ErrorResponse;
import app.util.JsonReader;
import app.util.KeyValue;

import java.util.ArrayList;
import java.util.Iterator;

/** FacilityParser is a wrapper around the JSON data of a single facility */
public class FacilityParser {
	public interface FacilityParserListener {
	}

	public ErrorResponse error;
	public String rawJson;
	public String id;
	public String name;
	public String type;
	public String profileNumber;
	public CloudSettings settings;
	public String facilityId;
	public ArrayList<String> tags;

	/** constructor */
	public FacilityParser() {
		tags = new ArrayList<>();
	}

	/** parse the data and create the parser */
	public static FacilityParser parse(String foundFacilityId, JsonReader facility) {
		FacilityParser profile = new FacilityParser();

		profile.facilityId = foundFacilityId;
		// facility.json must be non-null because toString is called on it directly;
		// FacilityCollection.findFacility matches on the facilityId stored above.
		profile.rawJson = facility.json.toString();
		profile.id = facility.getString("id");
		profile.name = facility.getString("name");
		profile.profileNumber = facility.getString("profileNum");
		profile.type = facility.getString("type");
		// A null type makes this String switch throw NullPointerException, and a type matching
		// neither case leaves settings null.
		switch (profile.type) {
			case "cloud": {
				CloudSettings s = new CloudSettings();
				Boolean firstRun = facility.getBoolean("firstRun"); // not used
				s.longPollInterval = facility.getLong("longPoll");
				String logBucket = facility.getString("logBucket"); // not used
				String url = facility.getString("url"); // not used
				String language = facility.getString("language"); // not used
				String isyPassword = facility.getString("isyPassword"); // not used
				Boolean development = facility.getBoolean("development"); // not used
				s.userId = facility.getString("userId");
				String isyVersion = facility.getString("isyVersion"); // not used
				String pgUrl = facility.getString("pgUrl"); // not used
				s.timeAdded = facility.getLong("timeAdded");
				s.shortPollInterval = facility.getLong("shortPoll");
				s.timeStarted = facility.getLong("timeStarted");
				s.version = facility.getString("version");
				s.connected = facility.getBoolean("connected");
				s.worker = facility.getString("worker");
				Long lastDisconnect = facility.getLong("lastDisconnect"); // not used
				String isyUsername = facility.getString("isyUsername"); // not used
				// A missing nodes object leaves s.nodes null, not an empty NodeList.
				JsonReader nodesObject = facility.getObject("nodes");
				if (nodesObject != null) {
					NodeList nodes = new NodeList();
					Iterator<String> nodeKeys = nodesObject.json.keys();
					String key;
					JsonReader nodeObject;
					NodeInfo node;
					JsonReader driversObject;
					while (nodeKeys.hasNext()) {
						// The node key itself is not stored, and the node's address comes from its
						// own address field.
						key = nodeKeys.next();
						nodeObject = nodesObject.getObject(key);

						// Values under nodes that are not objects are skipped, so three keys with
						// one string value yield two nodes.
						if (nodeObject != null) {
							node = new NodeInfo();
							node.address = nodeObject.getString("address");
							String elapsed = nodeObject.getString("elapsed"); // not used
							Boolean error = nodeObject.getBoolean("error"); // not used
							node.isController = nodeObject.getBoolean("isController");
							node.isPrimary = nodeObject.getBoolean("isPrimary");
							node.name = nodeObject.getString("name");
							node.nodeDefId = nodeObject.getString("nodedefid");
							node.primary = nodeObject.getString("primary");
							Boolean seq = nodeObject.getBoolean("seq"); // not used
							Integer statusCode = nodeObject.getInt("statusCode"); // not used
							Boolean success = nodeObject.getBoolean("success"); // not used

							node.timeAdded = nodeObject.getLong("timeAdded");
							Long timeStarted = nodeObject.getLong("timeStarted"); // not used
							// NodeInfo's constructor already supplies an empty DriverList, so a
							// node without a drivers object keeps that empty list, and one with a
							// drivers object has it replaced.
							driversObject = nodeObject.getObject("drivers");
							if (driversObject != null) {
								DriverList statuses = new DriverList();
								Iterator<String> driverKeys = driversObject.json.keys();
								while (driverKeys.hasNext()) {
									// key is reused for driver keys because the outer node key is
									// no longer needed after getObject above.
									key = driverKeys.next();
									JsonReader driverObject = driversObject.getObject(key);
									if (driverObject != null) {
										DriverStatus status = new DriverStatus();
										// The JSON key names the driver, so an entry keyed X with
										// value and uom fields gives driverId X.
										status.driverId = key; // driver
										status.value = driverObject.getString("value");
										status.uom = driverObject.getString("uom");
										statuses.drivers.add(status);
									}
								}
								node.drivers = statuses;
							}
							nodes.nodes.add(node);
						}
					}
					s.nodes = nodes;
				}

				JsonReader noticesObject = facility.getObject("notices");
				// Each notice key maps to its text, and the pair is appended to s.notices as a
				// KeyValue in iteration order.
				if (noticesObject != null) {
					String tag = CloudSettings.TAG;
					Log.v(tag, "notices exist: " + noticesObject.json.toString());
					String key;
					Iterator<String> keys = noticesObject.json.keys();
					while (keys.hasNext()) {
						key = keys.next();
						Log.v(tag, "notice key: " + key);
						String noticeText = noticesObject.getString(key);
						KeyValue notice = new KeyValue(key, noticeText);
						s.notices.add(notice);
					}
				} else {
					// With no notices object, s.notices stays the empty list created by
					// CloudSettings.
					Log.v(CloudSettings.TAG, "notices do not exist");
				}

				JsonReader customParamsObject = facility.getObject("customParams");
				// Custom parameters follow the same pattern as notices, with each key and its
				// string value kept as a KeyValue.
				if (customParamsObject != null) {
					String key;
					Iterator<String> keys = customParamsObject.json.keys();
					while (keys.hasNext()) {
						key = keys.next();
						String param = customParamsObject.getString(key);
						KeyValue customParam = new KeyValue(key, param);
						s.customParams.add(customParam);
					}
				} else {
					Log.v(CloudSettings.TAG, "custom params do not exist");
				}

				// settings is assigned only in this branch, so local and unrecognised types return
				// with settings null.
				profile.settings = s;
			}
			break;
			// Local facilities carry only the shared identity fields and the raw JSON.
			case "local":
				break;
		}
		return profile;
	}
}
