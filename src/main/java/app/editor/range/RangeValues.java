/*
 * Holds the key/label list an editor range offers, plus the identifiers fromCursor used to look up
 * its NLS names. addValues appends NLS names as entries, and indexOfValue finds an entry by key.
 */
package app.editor.range;

import app.nls.data.NlsRange;
import app.model.NodeFamily;
import app.util.KeyValue;

import java.util.ArrayList;
import java.util.List;

public class RangeValues {

	public final String TAG = RangeValues.class.getSimpleName();

    public NodeFamily unit;
    public long hubId;
    public final String editorId;
    public long editorNumber;
    public EditorRange range;
    public List<KeyValue> values = new ArrayList<>();

    public RangeValues(String editor_id) {
        this.editorId = editor_id;
    }

    /**
     * Returns the position of the first entry whose key equals value exactly, or null when none
     * does.
     */
    public Integer indexOfValue(String value) {

        for (int i = 0; i < values.size(); i++) {
            KeyValue keyValue = values.get(i);
            if (keyValue.key.equals(value)) {
                return i;
            }
        }

        return null;
    }

    /**
     * Appends without clearing, keeping the order of editorList.
     */
    public final void addValues(List<NlsRange> editorList) {

        for (NlsRange range : editorList) {

            KeyValue keyValue = new KeyValue(String.valueOf(range.value), range.name);

            this.values.add(keyValue);
        }
    }
}
