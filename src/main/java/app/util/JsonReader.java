/*
 * Wraps a JSONObject with getters that return null instead of throwing when the object, the key or
 * the expected type is missing. The String constructor parses the text once, and every getter
 * reads from the shared json field. getObject wraps nested objects in new readers so lookups can
 * be chained.
 */
package app.util;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonReader {

    public final JSONObject json;
    public final String tag = JsonReader.class.getSimpleName();

    public JsonReader (String json) {

        JSONObject result;

        try {

            result = new JSONObject(json);

        } catch (JSONException e) {

            // Text that is not a JSON object leaves json null, and the getters then return
            // null.
            result = null;
        }

        this.json = result;
    }

    public JsonReader(JSONObject json) {

        this.json = json;
    }

    public Boolean getBoolean(String val) {

        Boolean result = null;

        try {

            if (this.json != null && this.json.has(val)) {

                result = json.getBoolean(val);
            }

        } catch (JSONException e) {

            // Values that getBoolean rejects fall back to getInt: 1 gives true, while 0 and any
            // other integer give false, so {"on": 2} reads as false.
            Log.v(tag, "not a bool");

            Integer intValue = this.getInt(val);

            if (intValue != null) {

                switch (intValue.intValue()) {

                    case 1:
                        result = true;
                        break;
                    case 0:
                        result = false;
                        break;
                    default:
                        result = false;
                        break;
                }

            } else {

                // A value that is neither boolean nor integer, such as an object, leaves the
                // result null.
                Log.v(tag, "not an Int: " + val);
            }
        }

        return result;
    }

    public Integer getInt(String val) {

        Integer result = null;

        if (this.json != null && this.json.has(val)) {

            try {

                result = this.json.getInt(val);

            } catch (JSONException e) {
                // Not an integer: result stays null
            }
        }

        return result;
    }

    /**
     * Returns a new reader around the nested JSONObject, or null when the value is not an object.
     */
    public JsonReader getObject(String val) {

        JsonReader result = null;

        if (this.json != null && this.json.has(val)) {

            try {

                JSONObject jSONObject = this.json.getJSONObject(val);

                result = new JsonReader(jSONObject);

            } catch (JSONException e) {
                // Not an object: result stays null
            }
        }

        return result;
    }

    public Long getLong(String val) {

        Long result = null;

        if (json != null && json.has(val)) {

            try {

                result = json.getLong(val);

            } catch (JSONException e) {
                // Not a long: result stays null
            }
        }

        return result;
    }

    public String getString(String val) {

        String result = null;

        if (json != null && json.has(val)) {

            try {

                result = json.getString(val);

            } catch (JSONException e) {

                Log.v(tag, "not a string: " + val);
            }
        }

        if (result != null) {

            // getString coerces JSON null to the text "null", so these spellings all map back to
            // null; a string value spelled this way also reads as null.
            if (result.equals("null") || result.equals("NULL") || result.equals("Null")) {

                result = null;
            }
        }

        return result;
    }
}
