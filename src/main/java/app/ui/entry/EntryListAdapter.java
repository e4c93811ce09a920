/*
 * Lays out the parameter dialog's list in three sections, choosing between them by how many values
 * the host's node holds. getItemCount rebuilds the entries list of Quads on each call, and
 * getItemViewType and onBindViewHolder read that list by position, so both rely on getItemCount
 * having run first. Each Quad carries the section code in top, the row within the section in
 * right, and the section's second enum value in bottom, which EnumMappings turns into the view
 * type. The raw entry field writes typed text into host.displayValue, and the update button's
 * click later returns that value.
 */
package app.ui.entry;

import android.content.Context;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telrenix.udmobile.R;

import java.util.ArrayList;

import app.enums.EnumMappings;
import common.text.StringUtils;
import app.ui.buttonitem.ButtonItemData;
import app.ui.buttonitem.ButtonItemHolder;
import app.ui.editfield.EditFieldHolder;
import app.ui.editfield.EditFieldTextWatcher;
import app.ui.names.NameViewHolder;
import app.util.KeyValue;
import app.util.Quad;

public class EntryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public EntryListAdapter(NodeParamDialog node) { this.host = node; }

    public final String tag = EntryListAdapter.class.getSimpleName();
    public NodeParamDialog host;

    /**
     * Each section pairs a code, which is stored in the Quad and matched by fromCode, with a
     * second value that EnumMappings maps to a view type.
     */
    public enum Section
    {
        keyValues(0, 11), rawEntry(1, 7), updateButton(2,6);
        public final int code, span;
        Section(int code, int span)
        {
            this.span = span;
            this.code = code;
        }

        public static Section fromCode(int code)
        {
            for(Section t : Section.values())
                if(t.code == code) return t;
            // Only the codes 0, 1 and 2 are matched; any other code throws rather than returning
            // null.
            throw new IllegalArgumentException("Could not match section");
        }
    }

    @Override
    public int getItemCount()
    {
        ArrayList<Quad> entries = new ArrayList<>();
        int position = 0;
        for(Section section : Section.values())
        {
            int end = 1;
            switch(section)
            {
                case keyValues:
                {
                    // Up to 150 values are listed, one row each; at 151 or more this section is
                    // empty. For example, 150 values give 150 rows, and a null node gives none.
                    end = (host.node != null && host.node.values.size() < 151) ? host.node.values.size(): 0;
                    break;
                }
                case rawEntry:
                case updateButton:
                {
                    // These two rows appear together, and only when the value list is too long to
                    // show, so 151 values yield exactly two rows, a text field and an update
                    // button.
                    end = (host.node != null && host.node.values.size() > 150) ? 1 : 0;
                    break;
                }
                default: throw new IllegalArgumentException("could not match section");
            }
            // position runs on across sections, so it matches the adapter position that
            // onBindViewHolder receives.
            for(int row = 0; row != end; row++)
            {
                entries.add(new Quad(position, section.code, row, section.span));
                position++;
            }
        }
        this.entries = entries;
        return entries.size();
    }

    public ArrayList<Quad> entries;

    @Override
    public int getItemViewType(int position)
    {
        Quad item = entries.get(position);
        StringUtils.logBuilderInt(StringUtils.newBuilder("getItemViewType: "), item.top,  tag);
        return EnumMappings.ordinal(item.bottom);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        Quad item = entries.get(position);
        switch(Section.fromCode(item.top))
        {
            case keyValues:
            {
                KeyValue keyValue = host.node.values.get(item.right);
                NameViewHolder nvh = (NameViewHolder) holder;
                nvh.itemView.setOnClickListener(host.controller);
                nvh.itemView.setTag(item);
                nvh.itemView.setEnabled(true);
                nvh.nameView.setText(keyValue.value);
                break;
            }
            case rawEntry:
            {
                Context context = holder.itemView.getContext();
                String title = host.displayValue;
                String subTitle = host.range.uomValue.displayName;
                String hint = context.getString(R.string.enter_value_here);

                EditFieldHolder efh = (EditFieldHolder) holder;
                EditFieldHolder.EditFieldListener textChangeListener = this.textChangeListener;
                // The old watcher is removed before setText so that filling the field during this
                // bind does not report text to a previous row's watcher, and so that a recycled
                // holder never stacks watchers.
                if(efh.activeWatcher != null) efh.editText.removeTextChangedListener(efh.activeWatcher);
                efh.actionButton.setOnClickListener(null);

                efh.titleView.setText(subTitle);
                efh.editText.setHint(hint);
                efh.editText.setText(title);

                efh.editText.setInputType(InputType.TYPE_CLASS_TEXT);
                // The later call wins, so the field takes decimal numbers.
                efh.editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

                efh.actionButton.setVisibility(View.GONE);
                efh.actionButton.setOnClickListener(null);
                // The new watcher carries this row's Quad so that textChangeListener can match the
                // section.
                efh.activeWatcher = new EditFieldTextWatcher(efh, textChangeListener, item);
                efh.editText.addTextChangedListener(efh.activeWatcher);
                break;
            }
            case updateButton:
            {
                ButtonItemData data = ButtonItemData.create(holder.itemView.getContext(), R.string.update);
                ButtonItemHolder bih = (ButtonItemHolder) holder;
                bih.bind(data, item, host.controller);
                break;
            }
            default:
            {
                Log.v(tag, "Could not match holder Type");
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return EnumMappings.createViewHolder(viewType, parent);
    }

    /**
     * Stores text typed into the rawEntry field as host.displayValue, which the update button
     * later returns; other sections are only logged.
     */
    public EditFieldHolder.EditFieldListener textChangeListener = new EditFieldHolder.EditFieldListener()
    {
        @Override
        public void onTextEntered(Quad item, CharSequence text)
        {
            switch(Section.fromCode(item.top))
            {
                case rawEntry:
                {
                    host.displayValue = text.toString();
                    break;
                }
                default:
                {
                    Log.v(tag, "Could not match section enum");
                }
            }
        }
    };
}
