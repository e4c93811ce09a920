/*
 * Holds one parsed command parameter with its type, subtype and value, and throws
 * NullPointerException unless given a non-empty pId.
 */
package app.nls.data;

public class NlsCommandParam {
    public String pId;
    public String subtype;
    public String type;
    public String value;

    public NlsCommandParam(String pId) {
        if(pId == null || pId.isEmpty()) {
            throw new NullPointerException("NLS CMDP Object requires a p_id");
        }
        this.pId = pId;
    }

}
