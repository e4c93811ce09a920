/*
 * Record of one item whose fields are final and set by the single constructor, except note and
 * summary. Those two start null and may be assigned later by callers. Only label, timestamp, count
 * and value have getters; the rest are read directly as public fields.
 */
package app.util;

public class ItemRecord {
    public final long timestamp;
    public final String label;
    public final int count;
    public final String name;
    public final String value;
    public final String path;
    public final String description;
    public final String extra;
    public final String tag;
    public final int version;
    public String note;
    public String summary;

    /**
     * The parameter order differs from the field order: version comes second and label follows
     * description, so positional calls must follow this list, not the field declarations.
     */
    public ItemRecord(
            long timestamp,
            int version,
            String name,
            String path,
            String description,
            String label,
            int count,
            String value,
            String extra,
            String tag) {

        this.timestamp = timestamp;
        this.label = label;
        this.count = count;
        this.name = name;
        this.value = value;
        this.path = path;
        this.description = description;
        this.extra = extra;
        this.tag = tag;
        this.version = version;
    }

    public String getLabel() {
        return label;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getCount() {
        return count;
    }

    public String getValue() {
        return value;
    }
}
