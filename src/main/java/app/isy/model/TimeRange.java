/*
 * Plain holder for a span given by start and end longs, with a label and a note.
 */
package app.isy.model;

public class TimeRange {

    public long start;

    public long end;

    public String label;

    public String note;

    public TimeRange(long start, long end, String label, String note) {
        this.start = start;
        this.end = end;
        this.label = label;
        this.note = note;
    }

}
