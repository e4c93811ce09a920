/*
 * Holds a single public string constant, TAG, for other code to reference.
 */
package app.facility;

public class ClientTag {
	public static final String TAG = "a";
}
