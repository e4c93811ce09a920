/*
 * Holds a status name keyed by family and state. An empty family becomes "NULL" so lookups can
 * compare strings, and an empty state throws NullPointerException.
 */
package app.nls.data;

public class NlsStatus {

    public String family;
    public String state;
    public String name;

    public NlsStatus(String family, String state) {
        if (family == null || family.isEmpty()) {
            family = "NULL";
        }
        if(state == null || state.isEmpty()) {
            throw new NullPointerException("NLS Object requires a value");
        } else {
            this.family = family;
            this.state = state;
        }
    }
}
