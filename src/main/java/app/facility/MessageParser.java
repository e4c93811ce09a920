/*
 * Classifies a JSON message by checking keys in a fixed order (notification, getNodeServers,
 * getIsys, nsUpdate) and stores the first one present as type, so a body with both getIsys and
 * nsUpdate yields getIsys.
 */
package app.facility;

import app.util.ErrorResponse;
import app.util.JsonReader;

public class MessageParser {
	public interface MessageListener {
	}
	public String type = "unknown";
	public ErrorResponse error;
	public JsonReader jsonResponse;

	/** find the type of message from the first known key in the JSON */
	public final void parseMessage(String response) {
		jsonResponse = new JsonReader(response);
		// When the body is not JSON, only error is set and type keeps its earlier value, which
		// starts as unknown.
		if (jsonResponse.json != null) {
			type = "notification";
			if (!jsonResponse.json.has("notification")) {
				type = "getNodeServers";
				if (!jsonResponse.json.has("getNodeServers")) {
					type = "getIsys";
					if (!jsonResponse.json.has("getIsys")) {
						type = "nsUpdate";
						if (!jsonResponse.json.has("nsUpdate")) {
							type = "unknown";
						}
					}
				}
			}
		} else {
			error = ErrorResponse.internalError("Could not convert data to JSON");
		}
	}
}
