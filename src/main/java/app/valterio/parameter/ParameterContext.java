/*
 * Pairs a parameter being built from XML with a log tag, so parsing can write back through it.
 */
package app.valterio.parameter;

public class ParameterContext {
    public final String tag = ParameterContext.class.getSimpleName();
    public final ValteRioParameter parameter;

    public ParameterContext(String defName, ValteRioParameter parameter) {
        this.parameter = parameter;
    }
}
