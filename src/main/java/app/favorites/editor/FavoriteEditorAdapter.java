/*
 * Turns the fragment's current Favorite into a flat list of editor rows for a RecyclerView.
 * getItemCount rebuilds the items list from FavoriteSection on every call, with one Quad per row
 * holding a running position, the section code, the index within that section and the section
 * layout. getItemViewType and onBindViewHolder read those Quads by position, so they rely on
 * getItemCount having run for the current favorite first. Binding fills each holder from
 * favoriteObject. For clickable rows it sets the fragment's editorListener and stores the row's
 * Quad as the view tag, which is how a click finds its section and row.
 */
package app.favorites.editor;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.enums.EnumMappings;
import app.editor.range.RangeValues;
import app.favorites.Favorite;
import app.favorites.FavoriteAccepts;
import app.favorites.FavoriteAcceptsParameter;
import app.favorites.FavoriteChildType;
import app.nodestatus.NodeStatusRelation;
import app.ui.buttons.ButtonViewHolder;
import app.ui.controls.ControlViewHolder;
import app.ui.editfield.EditFieldHolder;
import app.ui.editfield.EditFieldTextWatcher;
import app.ui.imagerow.ImageRowHolder;
import app.ui.list.ListItem;
import app.ui.list.NodeListHolder;
import app.util.Quad;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.favorites.favoriteEditorFrag.FavoriteEditorFrag;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * FavoriteEditorAdapter handles the editing layout for the favorites
 */
public class FavoriteEditorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final String logTag;

    /**
     * Replaced wholesale by getItemCount, and adapter positions index into it, so it matches only
     * the favorite state seen at the last count.
     */
    public ArrayList<Quad> items;
    public EditFieldHolder.EditFieldListener nameChangeListener;
    public final FavoriteEditorFrag editorFrag;

    public FavoriteEditorAdapter(FavoriteEditorFrag fragment) {
        this.logTag = FavoriteEditorAdapter.class.getSimpleName();
        this.items = new ArrayList<>();
        // Receives text typed into the custom-name field. Only a row whose section code decodes to
        // customName updates favoriteObject.customName; any other section is logged and ignored,
        // and fromCode throws for a code that matches no section.
        this.nameChangeListener = new EditFieldHolder.EditFieldListener() {
            @Override
            public void onTextEntered(Quad index, CharSequence text) {
                if (FavoriteSection.fromCode(index.top) != FavoriteSection.customName) {
                    Log.v(FavoriteEditorAdapter.this.logTag, "Could not match section enum");
                } else {
                    FavoriteEditorAdapter.this.editorFrag.favoriteObject.customName = text.toString();
                }
            }
        };
        this.editorFrag = fragment;
    }

    @Override
    public int getItemCount() {
        int pagerIndex;
        int index = 0;
        this.items = new ArrayList<>();
        FavoriteSection[] values = FavoriteSection.values();
        int length = values.length;
        int index2 = 0;
        // Each section contributes pagerIndex rows. The switch runs on ordinal, so it depends on
        // the declaration order of FavoriteSection.
        for (int i = 0; i < length; i++) {
            FavoriteSection section = values[i];
            Favorite favorite = this.editorFrag.favoriteObject;
            switch(section.ordinal()) {
                case 0:
                case 1:
                case 2:
                case 3:
                    // The first four sections (name, type, icon, display node) get one row each
                    // whenever a favorite is loaded, and none while it is null.
                    pagerIndex = favorite == null ? 0 : 1;
                    break;
                case 4:
                    // The status row appears only when the favorite has a control relation.
                    pagerIndex = favorite != null && favorite.control != null ? 1 : 0;
                    break;
                case 5:
                    // The command header appears only for favorites of the Command child type.
                    pagerIndex = favorite != null && favorite.childType == FavoriteChildType.Command ? 1 : 0;
                    break;
                case 6:
                    // One row per accepts entry. For example, a Command favorite with a control
                    // and two accepts gives 4 + 1 + 1 + 2 = 8 rows, at positions 0 to 7.
                    pagerIndex = favorite != null && favorite.childType == FavoriteChildType.Command ? favorite.accepts.size() : 0;
                    break;
                default:
                    throw new IllegalArgumentException("could not match section");
            }
            // index counts rows within the current section and becomes the row's index, later used
            // for accepts.get; index2 is the overall position. A pagerIndex of 0 adds nothing.
            while (index != pagerIndex) {
                this.items.add(new Quad(index2, section.code, index, section.layout));
                index++;
                index2++;
            }
            index = 0;
        }
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // EnumMappings turns the row's layout into a view type, and RecyclerView passes that same
        // value to onCreateViewHolder. Sections that share a layout (type, display node and status
        // all use 8) therefore share holders.
        return EnumMappings.ordinal(items.get(position).bottom);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Quad item = items.get(position);
        // Dispatches on the ordinal of the section decoded from the row's top value. Each case
        // casts the holder to the class its layout produces, so a layout change in FavoriteSection
        // must match the cast here.
        switch(FavoriteSection.fromCode(item.top).ordinal()) {
            case 0:
                EditFieldHolder editFieldHolder = (EditFieldHolder) holder;
                Favorite favorite = this.editorFrag.favoriteObject;
                EditFieldHolder.EditFieldListener nameChangeListener2 = this.nameChangeListener;
                CharSequence name = editFieldHolder.itemView.getContext().getString(R.string.custom_name);
                CharSequence nodeName = favorite.customName == null ? null : favorite.customName;
                CharSequence address = editFieldHolder.itemView.getContext().getString(R.string.default_not_required);
                // Removing the old watcher first keeps the setText below from reaching
                // nameChangeListener through a recycled holder. The new watcher is attached only
                // after the text is set, so only user edits are reported.
                if (editFieldHolder.activeWatcher != null) {
                    editFieldHolder.editText.removeTextChangedListener(editFieldHolder.activeWatcher);
                }
                editFieldHolder.actionButton.setOnClickListener(null);
                editFieldHolder.titleView.setText(name);
                editFieldHolder.editText.setHint(address);
                editFieldHolder.editText.setText(nodeName);
                // 1 is InputType.TYPE_CLASS_TEXT, a plain single-line text field.
                editFieldHolder.editText.setInputType(1);
                editFieldHolder.actionButton.setVisibility(View.GONE);
                editFieldHolder.actionButton.setOnClickListener(null);
                editFieldHolder.activeWatcher = new EditFieldTextWatcher(editFieldHolder, nameChangeListener2, item);
                editFieldHolder.editText.addTextChangedListener(editFieldHolder.activeWatcher);
                return;
            case 1:
                boolean isValid;
                Context context = holder.itemView.getContext();
                Favorite favorite2 = this.editorFrag.favoriteObject;
                CharSequence title = context.getString(R.string.type);
                // childType must be non-null here, because its labelResId supplies the type name
                // shown.
                CharSequence typeName = context.getString(favorite2.childType.labelResId);
                ControlViewHolder controlViewHolder = (ControlViewHolder) holder;
                FavoriteEditorClickListener clickHandler = this.editorFrag.editorListener;
                controlViewHolder.itemView.setOnClickListener(clickHandler);
                controlViewHolder.itemView.setTag(item);
                controlViewHolder.itemView.setEnabled(true);
                controlViewHolder.editButton.setTag(item);
                controlViewHolder.editButton.setOnClickListener(clickHandler);
                controlViewHolder.moveButton.setTag(item);
                controlViewHolder.moveButton.setOnClickListener(clickHandler);
                controlViewHolder.nameView.setText(title);
                controlViewHolder.valueView.setText(typeName);
                // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the value text is 28sp.
                controlViewHolder.valueView.setTextSize(2, 28);
                controlViewHolder.menuImage.setVisibility(View.VISIBLE);
                // The edit and move buttons are tagged and wired but hidden, so only the row
                // itself takes clicks.
                controlViewHolder.editButton.setVisibility(View.GONE);
                controlViewHolder.moveButton.setVisibility(View.GONE);
                return;
            case 2:
                ImageRowHolder imageRowHolder = (ImageRowHolder) holder;
                Favorite favorite3 = this.editorFrag.favoriteObject;
                FavoriteEditorClickListener clickHandler2 = this.editorFrag.editorListener;
                CharSequence text3 = imageRowHolder.itemView.getContext().getString(R.string.icon);
                int iconValue = R.drawable.use_default_icon;
                // Falls back to the default icon drawable when no icon has been chosen.
                if (favorite3.drawableId != null) {
                    iconValue = favorite3.drawableId.iconResId;
                }
                imageRowHolder.itemView.setOnClickListener(clickHandler2);
                imageRowHolder.itemView.setTag(item);
                imageRowHolder.itemView.setEnabled(true);
                imageRowHolder.nameText.setText(text3);
                imageRowHolder.centerImage.setImageResource(iconValue);
                imageRowHolder.menuImage.setVisibility(View.VISIBLE);
                return;
            case 3:
                Context context2 = holder.itemView.getContext();
                Favorite favorite4 = this.editorFrag.favoriteObject;
                CharSequence text4 = context2.getString(R.string.display_node);
                CharSequence nodeLabel = "";
                if (favorite4.node != null) {
                    // A chosen node shows its name and address on two lines.
                    nodeLabel = favorite4.node.nodeName + '\n' + favorite4.node.nodeAddress;
                } else {
                    CharSequence defString = context2.getString(R.string.select_node);
                    // Without a node, childType ordinals 1, 2 and 4 label the node as optional,
                    // and every other type asks the user to select one.
                    switch(favorite4.childType.ordinal()) {
                        case 1:
                        case 2:
                        case 4:
                            nodeLabel = context2.getString(R.string.optional);
                            break;
                        case 0:
                        case 3:
                        case 5:
                        default:
                            nodeLabel = defString;
                            break;
                    }
                }
                ControlViewHolder controlViewHolder2 = (ControlViewHolder) holder;
                FavoriteEditorClickListener clickHandler3 = this.editorFrag.editorListener;
                controlViewHolder2.itemView.setOnClickListener(clickHandler3);
                controlViewHolder2.itemView.setTag(item);
                controlViewHolder2.itemView.setEnabled(true);
                controlViewHolder2.editButton.setTag(item);
                controlViewHolder2.editButton.setOnClickListener(clickHandler3);
                controlViewHolder2.moveButton.setTag(item);
                controlViewHolder2.moveButton.setOnClickListener(clickHandler3);
                controlViewHolder2.nameView.setText(text4);
                controlViewHolder2.valueView.setText(nodeLabel);
                controlViewHolder2.valueView.setTextSize(2, 28);
                controlViewHolder2.menuImage.setVisibility(View.VISIBLE);
                controlViewHolder2.editButton.setVisibility(View.GONE);
                controlViewHolder2.moveButton.setVisibility(View.GONE);
                return;
            case 4:
                Context context3 = holder.itemView.getContext();
                NodeStatusRelation relation = this.editorFrag.favoriteObject.control;
                CharSequence text5 = context3.getString(R.string.display_status);
                // This row exists only when control is non-null (see getItemCount), so relation is
                // non-null here.
                CharSequence statusValue = relation.mapping.name;
                // A relation without a rowId leaves the row disabled and hides its menu image.
                if (relation.rowId != null) {
                    isValid = true;
                } else {
                    isValid = false;
                }
                ControlViewHolder controlViewHolder3 = (ControlViewHolder) holder;
                FavoriteEditorClickListener clickHandler4 = this.editorFrag.editorListener;
                controlViewHolder3.itemView.setOnClickListener(clickHandler4);
                controlViewHolder3.itemView.setTag(item);
                controlViewHolder3.itemView.setEnabled(isValid);
                controlViewHolder3.editButton.setTag(item);
                controlViewHolder3.editButton.setOnClickListener(clickHandler4);
                controlViewHolder3.moveButton.setTag(item);
                controlViewHolder3.moveButton.setOnClickListener(clickHandler4);
                controlViewHolder3.nameView.setText(text5);
                controlViewHolder3.valueView.setText(statusValue);
                controlViewHolder3.valueView.setTextSize(2, 28);
                if (isValid) {
                    controlViewHolder3.menuImage.setVisibility(View.VISIBLE);
                } else {
                    controlViewHolder3.menuImage.setVisibility(View.GONE);
                }
                controlViewHolder3.editButton.setVisibility(View.GONE);
                controlViewHolder3.moveButton.setVisibility(View.GONE);
                return;
            case 5:
                Context context4 = holder.itemView.getContext();
                CharSequence text6 = context4.getString(R.string.commands);
                CharSequence text7 = context4.getString(R.string.add);
                ButtonViewHolder buttonViewHolder = (ButtonViewHolder) holder;
                FavoriteEditorClickListener clickHandler5 = this.editorFrag.editorListener;
                buttonViewHolder.itemView.setTag(item);
                // The header row itself is disabled; only its Add button takes clicks, which the
                // click listener handles as the commandHeader section.
                buttonViewHolder.itemView.setEnabled(false);
                buttonViewHolder.button.setOnClickListener(clickHandler5);
                buttonViewHolder.button.setTag(item);
                buttonViewHolder.button.setEnabled(true);
                buttonViewHolder.button.setVisibility(View.VISIBLE);
                buttonViewHolder.button.setText(text7);
                buttonViewHolder.textView.setText(text6);
                return;
            case 6:
                // item.right is the index within the commands section, which getItemCount numbered
                // from 0 to accepts.size() - 1.
                FavoriteAccepts accepts = this.editorFrag.favoriteObject.accepts.get(item.right);
                Context context5 = holder.itemView.getContext();
                ListItem listItem = new ListItem();
                String defText = context5.getString(EnumMappings.getCommandString(accepts.type));
                // The title is the command's node name, or the command type's string when no node
                // is set.
                listItem.title = accepts.node != null ? accepts.node.nodeName : defText;
                // Subtitle layout: a blank line, SET, the command name, then for each parameter a
                // blank line and "name = value (unit)" followed by a newline.
                StringBuilder sb = new StringBuilder();
                sb.append('\n');
                sb.append("SET");
                sb.append('\n');
                sb.append(accepts.nodeDefAccepts.name);
                sb.append('\n');
                Iterator<FavoriteAcceptsParameter> it = accepts.parameters.iterator();
                while (it.hasNext()) {
                    FavoriteAcceptsParameter param = it.next();
                    sb.append('\n');
                    // A parameter without a mapped name is labelled with the command name instead.
                    if (param.nodeDefParameter.mappedNames.mappedName != null) {
                        sb.append(param.nodeDefParameter.mappedNames.mappedName);
                    } else {
                        sb.append(accepts.nodeDefAccepts.name);
                    }
                    sb.append(" = ");
                    // The parameter's value is looked up in the range for its unit. When found,
                    // the range entry at that index is printed instead of the raw value; for
                    // example, index 3 prints values.get(3).value.
                    RangeValues rangeValues = param.nodeDefParameter.editorObject.findRange(param.uom).rangeValues;
                    Integer valIndex = rangeValues.indexOfValue(param.value);
                    if (valIndex != null) {
                        sb.append(rangeValues.values.get(valIndex).value);
                    } else {
                        sb.append(param.value);
                    }
                    sb.append(" (");
                    // The unit's display name is trimmed of surrounding whitespace before it goes
                    // between the parentheses.
                    sb.append(param.uomObject.displayName.trim());
                    sb.append(")");
                    sb.append('\n');
                }
                listItem.subtitle = sb.toString();
                listItem.statusIcon = R.drawable.touch_app;
                listItem.clickable = true;
                listItem.trailingIcon = R.drawable.trash_can_accent;
                listItem.indicatorType = 12;
                ((NodeListHolder) holder).bind(listItem, item, this.editorFrag.editorListener);
                return;
            default:
                Log.v(this.logTag, "Could not match holder Type");
                return;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        return EnumMappings.createViewHolder(type, viewGroup);
    }

    /**
     * code identifies a section in the row Quads and here equals the ordinal; layout selects the
     * row's view holder through EnumMappings. Both switches in the adapter work on ordinal, so the
     * declaration order must not change without updating them.
     */
    public enum FavoriteSection {
        customName(0, 7),
        favoriteType(1, 8),
        favoriteIcon(2, 9),
        displayNode(3, 8),
        displayStatus(4, 8),
        commandHeader(5, 13),
        commands(6, 2);

        public final int code;
        public final int layout;

        private FavoriteSection(int code, int layout) {
            this.code = code;
            this.layout = layout;
        }

        /**
         * Linear search over all sections. An unknown code throws IllegalArgumentException instead
         * of returning null.
         */
        public static FavoriteSection fromCode(int code) {
            for (FavoriteSection section : values()) {
                if (section.code == code) {
                    return section;
                }
            }
            throw new IllegalArgumentException("Could not match section");
        }
    }
}
