/*
 * Pairs each variable kind with a string code, a display label and the matching NodeType. The
 * integer kind uses code "1" and IntegerVariable; the state kind uses "2" and StateVariable.
 */
package app.model;

public enum VariableType {
    integer ("1", "Integer Variable", NodeType.IntegerVariable),
    state   ("2", "State Variable",   NodeType.StateVariable);

    public String code;
    public String label;
    public NodeType nodeType;

    VariableType (String code, String label, NodeType nodeType) {
        this.code = code;
        this.label = label;
        this.nodeType = nodeType;
    }

    /**
     * Calls equals on each constant's code, so a null or unknown argument returns null rather than
     * throwing. fromCode("2") gives state, and fromCode("3") gives null.
     */
    public static VariableType fromCode (String code) {
        final VariableType[] workingValues = values();
        for (VariableType entry : workingValues) {
            if (entry.code.equals(code)) {
                return entry;
            }
        }
        return null;
    }
}
