/*
 * Builds the rows of the parameter dialog from the fragment's state and writes user edits back
 * into the fragment's entry. getItemCount rebuilds a list of Quad rows, one per visible section,
 * and getItemViewType and onBindViewHolder look rows up by position in that list. The fragment's
 * original key decides the layout: an existing key shows one row that edits only the value, and a
 * null key shows separate key and value fields. Every edit field reports through textListener, and
 * the update button is wired to the fragment's updateListener, which validates and returns the
 * entry.
 */
package ui.parameter.dialog;

import app.enums.EnumMappings;
import android.content.Context;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.buttonitem.ButtonItemData;
import app.ui.buttonitem.ButtonItemHolder;
import app.ui.editfield.EditFieldData;
import app.ui.editfield.EditFieldHolder;
import app.ui.editfield.EditFieldTextWatcher;
import app.util.KeyValue;
import app.util.Quad;

import com.telrenix.udmobile.R;

import java.util.ArrayList;

public class ParameterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final String tag = ParameterAdapter.class.getSimpleName();
    public ParameterDialogFragment fragment;
    /**
     * Rebuilt by getItemCount; indexing it before the first count call would fail on null.
     */
    public ArrayList<Quad> items;

    public ParameterAdapter(ParameterDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        // cache the values
        items = new ArrayList<>();

        // The list is rebuilt on every count request, so positions used by getItemViewType and onBindViewHolder match the
        // latest count. Example: an existing key gives [rawEntry, updateButton] (2 rows); a null
        // key gives [newKey, newValue, updateButton] (3 rows).
        int index = 0;

        // Iterating values() makes enum declaration order the row order, so updateButton always
        // comes last.
        for (SectionType section : SectionType.values()) {

            int counter, size;

            switch (section) {

                case newKey:
                    counter = 0;
                    // fragment.key is the key passed in, not the edited entry.key, so typing a new
                    // key never changes how many rows there are.
                    size = (fragment.key != null) ? 0 : 1;
                    break;
                case newValue:
                    counter = 0;
                    size = (fragment.key != null) ? 0 : 1;
                    break;
                case rawEntry:
                    counter = 0;
                    size = (fragment.key == null) ? 0 : 1;
                    break;
                case updateButton:
                    counter = 0;
                    size = 1;
                    break;
                default:
                    throw new IllegalArgumentException("could not match section");
            }

            // counter starts at 0 and size is 0 or 1, so each section adds zero or one row;
            // counter becomes the row's index within its section.
            while (counter != size) {
                items.add(new Quad(index++, section.code, counter++, section.viewType));
            }
        }

        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Quad quad = items.get(position);
        Log.v(tag, "getItemViewType: " + quad.top);
        // onCreateViewHolder passes this return value to EnumMappings.createViewHolder, so the two
        // mappings must agree; the three edit-field sections share view type 7 and the button uses
        // 6.
        return EnumMappings.ordinal(quad.bottom);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Quad quad = items.get(position);

        // quad.top is read as the section code, which fromCode turns back into a SectionType.
        switch (SectionType.fromCode(quad.top)) {
            case rawEntry:
                Context context = holder.itemView.getContext();
                KeyValue entry = fragment.entry;
                String entryValue = entry.value;
                String entryKey = entry.key;
                String hint = context.getString(R.string.enter_value_here);
                EditFieldHolder rawHolder = (EditFieldHolder) holder;
                EditFieldHolder.EditFieldListener listener = textListener;

                // replace the previous watcher so recycled holders do not report stale edits
                TextWatcher oldWatcher = rawHolder.activeWatcher;
                // Only this section tracks activeWatcher; a recycled holder would otherwise keep
                // reporting to the row it showed before.
                if (oldWatcher != null) {
                    rawHolder.editText.removeTextChangedListener(oldWatcher);
                }
                rawHolder.actionButton.setOnClickListener(null);
                // The existing key is shown as a read-only title, so in this layout only the value
                // can be edited.
                rawHolder.titleView.setText(entryKey);
                rawHolder.editText.setHint(hint);
                rawHolder.editText.setText(entryValue);
                // 1 is InputType.TYPE_CLASS_TEXT, plain single-line text.
                rawHolder.editText.setInputType(1);
                // 8 is View.GONE; the action button is unused for the raw entry row.
                rawHolder.actionButton.setVisibility(8);
                rawHolder.actionButton.setOnClickListener(null);
                // The watcher carries this row's quad so textListener can tell which section
                // changed.
                rawHolder.activeWatcher = new EditFieldTextWatcher(rawHolder, listener, quad);
                rawHolder.editText.addTextChangedListener(rawHolder.activeWatcher);
                return;
            case newKey:
                final EditFieldData key = EditFieldData.create(holder.itemView.getContext(),
                        fragment.entry.key, R.string.key, R.string.key);

                ((EditFieldHolder) holder).bind(key, quad, textListener, null);
                return;
            case newValue:
                final EditFieldData value = EditFieldData.create(holder.itemView.getContext(),
                        fragment.entry.value, R.string.value, R.string.value);

                ((EditFieldHolder) holder).bind(value, quad, textListener, null);
                return;
            case updateButton:
                final ButtonItemData saveData = ButtonItemData
                        .create(holder.itemView.getContext(), R.string.update);
                ((ButtonItemHolder) holder).bind(saveData, quad, fragment.updateListener);
                return;
            default:
                Log.v(tag, "Could not match holder Type");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return EnumMappings.createViewHolder(viewType, parent);
    }

    /**
     * Reads fragment only when called, so it works even though the field is initialized before the
     * constructor assigns fragment.
     */
    public EditFieldHolder.EditFieldListener textListener = new EditFieldHolder.EditFieldListener() {
        @Override
        public void onTextEntered(Quad info, CharSequence sequence) {
            switch (SectionType.fromCode(info.top)) {
                case newKey:
                    fragment.entry.key = sequence.toString();
                    break;
                // The raw entry row edits only the value, so it shares the newValue branch; its
                // key stays the one passed in.
                case rawEntry:
                    /* fall through */
                case newValue:
                    fragment.entry.value = sequence.toString();
                    break;
                default:
                    Log.v(tag, "Could not match section enum");
            }
        }
    };

    /**
     * Each constant holds a section code, which must be unique for fromCode, and a view type;
     * declaration order fixes row order.
     */
    public enum SectionType {
        rawEntry(1, 7),
        newKey(2, 7),
        newValue(3, 7),
        updateButton(4, 6);

        public final int viewType;
        public final int code;

        SectionType(int code, int viewType) {
            this.code = code;
            this.viewType = viewType;
        }

        /**
         * Linear search over the four constants; an unknown code throws rather than returning
         * null.
         */
        public static SectionType fromCode(int code) {
            for (SectionType section : SectionType.values()) {
                if (section.code == code) {
                    return section;
                }
            }
            throw new IllegalArgumentException("Could not match section");
        }
    }

}
