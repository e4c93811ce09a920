package app.isy.program.statement;

/**
 * Parse state for one RangeInfo; owner is the object the tag handlers write to.
 */
public class StatementState {
    public final String tag = StatementState.class.getSimpleName();

    public final RangeInfo owner;

    public boolean first = true; // true until the first <var> has been read

    public StatementState(RangeInfo ownerRange) {
        this.owner = ownerRange;


    }


}
