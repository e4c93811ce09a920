/*
 * Builds one RecyclerView row for each entry in the fragment's nodeDef.extras and binds each row
 * to a ButtonItemHolder whose buttons share the fragment's CommandClickListener. getItemCount
 * rebuilds the items list of Quad records on every call. getItemViewType and onBindViewHolder then
 * index that list by position, so they see whatever the most recent count produced. Each row's
 * Quad is set as the tag on the row and on all of its buttons, which is how the click listener
 * finds the command again.
 */
package app.ui.commanddialog;

import app.enums.EnumMappings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import node.accepts.NodeDefAccepts;
import app.nodedef2.NodeDef;
import app.util.Quad;
import app.ui.buttonitem.ButtonItemHolder;

import java.util.ArrayList;

/**
 * Lists the commands that the node definition accepts
 */

public class CommandAdapter
extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public CommandAdapter(CommandDialogFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * RecyclerView calls this before binding. Rebuilding the list here keeps the rows in step with
	 * fragment.nodeDef after each notifyDataSetChanged.
	 */
	@Override
	public int getItemCount() {
		int section = 0, row = 0, end = 0; SectionType type;
		items = new ArrayList<>();

		SectionType[] values = SectionType.values();
		for (section = 0; section < values.length; ++section) {
			type = values[section];
			switch (type) {
				case button:
					int rows;
					NodeDef nodeDef = fragment.nodeDef;
					// Until NodeObjectObserver stores a definition, nodeDef is null, so the list
					// has zero rows while the node is loading.
					if (nodeDef != null) {
						rows = nodeDef.extras.size();
					} else {
						rows = 0;
					}

					// row and end carry across sections, so row is a global position and row -
					// (end - rows) is the index within this section. Example: with three extras,
					// end becomes 3 and the rows are 0, 1, 2 with in-section indexes 0, 1, 2;
					// these match because only one section exists.
					for (end += rows; row != end; ++row) {
						// onBindViewHolder and CommandClickListener read the stored record back as
						// top for the section code, right for the index into extras and bottom for
						// the view type.
						items.add(new Quad(row, type.code, row - (end - rows), type.viewType));
					}
				  break;
				default:
					// Any SectionType without a case here makes counting throw, so a new section
					// must also be handled in onBindViewHolder and CommandClickListener.
					throw new IllegalArgumentException("could not match section");
			}
		}

		return items.size();
	}
	@Override
	public int getItemViewType(int position) {
		// Passes the stored view type, 6 for button rows, to EnumMappings.ordinal.
		return EnumMappings.ordinal(items.get(position).bottom);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(
		ViewGroup parent, int type
	) {
		return EnumMappings.createViewHolder(type, parent);
	}

	@Override
	public void onBindViewHolder(
		RecyclerView.ViewHolder holder, int position
	) {
		final Quad quad = items.get(position);
		// Section and index come from the Quad built in getItemCount(), so items must be current before
		// binding.
		SectionType type = SectionType.fromCode(quad.top);
		NodeDefAccepts nodeDefAccepts;
		switch (type) {
			case button:
				// quad.right is an index into extras that was recorded during the last count. It
				// is only valid while nodeDef has not changed since then.
				nodeDefAccepts = fragment.nodeDef.extras.get(quad.right);
				final boolean optionalParam;
				// The menu button appears only when the command has exactly one parameter and that
				// parameter is optional. Example: one optional parameter shows the menu; zero
				// parameters, one required parameter, or two parameters hide it. This matches
				// CommandClickListener, where the label sends such a command without values and
				// the menu opens the parameter dialog.
				if (nodeDefAccepts.parameters.size() == 1) {
					optionalParam = nodeDefAccepts.parameters.get(0).optional;
				} else {
					optionalParam = false;
				}

				final String acceptsName = nodeDefAccepts.name;
				ButtonItemHolder buttonHolder =
				(ButtonItemHolder) holder;

				final View.OnClickListener listener =
				fragment.itemClickListener;
				buttonHolder.itemView.setTag(quad);
				buttonHolder.labelButton.setOnClickListener(listener);
				buttonHolder.labelButton.setTag(quad);
				buttonHolder.menuButton.setOnClickListener(listener);
				buttonHolder.menuButton.setTag(quad);
				buttonHolder.editButton.setOnClickListener(listener);
				buttonHolder.editButton.setTag(quad);
				buttonHolder.moveButton.setOnClickListener(listener);
				buttonHolder.moveButton.setTag(quad);
				buttonHolder.labelButton.setText(acceptsName);
				if (optionalParam) {
					buttonHolder.menuButton.setVisibility(View.VISIBLE);
				} else {
					buttonHolder.menuButton.setVisibility(View.GONE);
				}
				// Edit and move still get the listener and tag but are always hidden, so only the
				// label and, where allowed, the menu can be clicked.
				buttonHolder.moveButton.setVisibility(View.GONE);
				buttonHolder.editButton.setVisibility(View.GONE);
				break;
			default:
				// An unmatched section is only logged, so the holder keeps whatever it showed
				// before.
				Log.v(TAG, "Could not match holder Type");
		}
	}
	public enum SectionType {
		/**
		 * Code 0 is the value stored in each Quad's top field; viewType 6 is what getItemViewType
		 * passes to EnumMappings.
		 */
		button(0, 6);
		
		SectionType(int code, int viewType) {
			this.code = code;
			this.viewType = viewType;
		}

		/**
		 * Linear scan over all constants. A code that matches none throws instead of returning
		 * null, so callers never receive null.
		 */
		public static SectionType fromCode(int code) {
			SectionType[] values = values();
			for (SectionType type : values) {
				if (type.code == code) {
					return type;
				}
			}

			throw new IllegalArgumentException("Could not match section");
		}
		public final int code, viewType;
	}


	public final String TAG = CommandAdapter.class.getSimpleName();
	public final CommandDialogFragment fragment;
	/**
	 * Replaced with a new list on every getItemCount call, and null before the first call.
	 */
	public ArrayList<Quad> items;
}
