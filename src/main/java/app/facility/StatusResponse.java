/*
 * Builds a status object from a JsonReader by copying statusCode, success and error.
 */
package app.facility;

import app.util.JsonReader;

public class StatusResponse {
	public Integer statusCode;
	public Boolean success;
	public String error;

	/**
	 * Each call returns a new object, and response must be non-null because its getters are called
	 * directly.
	 */
	public static StatusResponse fromJson(JsonReader response) {
		StatusResponse sponse = new StatusResponse();
		sponse.statusCode = response.getInt("statusCode");
		String elapsed = response.getString("elapsed"); // not used
		sponse.success = response.getBoolean("success");
		String error = response.getString("error");
		sponse.error = error;
		Boolean seq = response.getBoolean("seq"); // not used

		return sponse;
	}
}
