package app.provider.query;

public class ConstantHolderC {
    /**
     * A compile-time constant. Callers get the value inlined, so changing it needs them
     * recompiled.
     */
    public static final String valueC = "c";

    /** The log tag of the node sync. */
    public static final String TAG = valueC;
}
