package app.provider.query;

public class ConstantHolderC {
    /**
     * A compile-time constant. Callers get the value inlined, so changing it needs them
     * recompiled.
     */
    public static final String valueC = "c";
}
