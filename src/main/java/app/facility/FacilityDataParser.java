package app.facility;

import android.util.Log;

import common.text.StringUtils;
import app.util.ErrorResponse;
import app.util.JsonReader;

import org.json.JSONException;
import org.json.JSONObject;

/** parse a string for the facility data */
public class FacilityDataParser {
	public static final String TAG = "b";

	public interface Callback {
	}

	// fields that are variable from raw data
	public ErrorResponse status;
	public String url;

	// fields that provide some context
	public String name;
	public String facilityId;

	/** constructor */
	public FacilityDataParser(String facilityId) {
		this.facilityId = facilityId;
	}

	/** extract JSON values from the returned string */
	public final void parseUrl(String response) {
		Log.v(TAG, "Facility Data is: " + response);
		// Log messages here name JsonReader, not this class.
		String TAG_CLASS = JsonReader.class.getSimpleName();

		// try to convert the response to JSON
		JSONObject json = null;
		// An unparsable response leaves this.url unchanged rather than clearing it.
		try {
			json = new JSONObject(response);
		} catch (JSONException ex) {
			// just leave the json null
		}

		// only read the values if the body is a JSON object
		if (json != null) {
			// A missing or non-string url ends up null.
			String url = null;

			// the url of the hosted facility
			if (json.has("url")) {
				try {
					url = json.getString("url");
				} catch (JSONException ex) {
					StringUtils.logMessage("not a string: ", "url", TAG_CLASS);
				}
			}
			// a literal "null" text counts as no value
			if (url != null && (url.equals("null") || url.equals("NULL") || url.equals("Null"))) {
				// Only these three spellings match, so "nULL" stays as text.
				url = null;
			}
			this.url = url;
		}
	}
}
