/*
 * Holds a single public string constant, TAG, for other code to reference.
 */
package app.facility;

public class ParserTag {
	public static final String TAG = "h";
}
