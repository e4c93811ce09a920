/*
 * Holds a command entry with a display label; a null or empty key is stored as "NULL", and an
 * empty value throws.
 */
package app.nls.data;

public class NlsObject {

    public String key;
    public String value;
    public String label;

    public NlsObject(String key, String value) {
        if (key == null || key.isEmpty()) {
            key = "NULL";
        }
        if(value == null || value.isEmpty()) {
            throw new NullPointerException("NLS Object requires a value");
        }
        this.key = key;
        this.value = value;
    }

}
