/*
 * Holds one mutable string key paired with a string value.
 */
package app.util;

public class KeyValue {

    public String key;
    public String value;

    public KeyValue (String key, String value) {

        this.key   = key;
        this.value = value;
    }
}
