/*
 * Parse state that links back to its ParameterParser and supplies the tag name used in its error
 * logs.
 */
package app.xml.parameter;

public class ParameterParseState {

    public final String tagName = ParameterParseState.class.getSimpleName();
    public final ParameterParser owner;


    public ParameterParseState(ParameterParser owner) {
        this.owner = owner;
    }

}
