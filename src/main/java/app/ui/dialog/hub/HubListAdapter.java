/*
 * Feeds the hub picker's RecyclerView from HubListDialog.hubs. getItemCount flattens every section
 * into Quad rows, one per hub, and the position-based methods read those rows. getItemViewType
 * derives a holder type, onCreateViewHolder builds that holder through EnumMappings, and
 * onBindViewHolder binds the matching SystemConfig with the dialog's shared click listener. Hubs
 * are read live from the dialog, so HubResultObserver only replaces the list and calls
 * notifyDataSetChanged.
 */
package app.ui.dialog.hub;

import android.util.Log;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.enums.EnumMappings;
import app.system.config.SystemConfig;
import app.ui.list.ListItem;
import app.ui.list.NodeListHolder;
import app.util.Quad;

import java.util.ArrayList;

public class HubListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public final String tag = HubListAdapter.class.getSimpleName();
	public final HubListDialog dialog;
	/**
	 * Rebuilt on every getItemCount call. The position-based methods rely on RecyclerView asking
	 * for the count before it binds rows or queries view types.
	 */
	public ArrayList<Quad> items;

	/**
	 * Sections of the list. Each row records its section's id, and fromId maps that id back to the
	 * section.
	 */
	public enum HubSection{
		initial(0, 2);

		public final int id;

		public final int titleRes;

		HubSection( final int _id, final int titleRes ) {
			this.id = _id;
			this.titleRes = titleRes;
		}

		public static HubListAdapter.HubSection fromId( final int _id ) {
			for( final var i : values() ) {
				if( i.id == _id ) {
					return i;
				}
			}
			// An id with no matching section is an error rather than falling back to a default
			// section.
			throw new IllegalArgumentException( "Could not match section" );
		}
	}

	public HubListAdapter( final HubListDialog dialog ) {
		this.dialog = dialog;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder( final ViewGroup parent, final int viewType ) {
		return EnumMappings.createViewHolder( viewType, parent );
	}

	@Override
	public void onBindViewHolder( final RecyclerView.ViewHolder holder, final int position ) {
		final var listItem = this.items.get( position );
		final ListItem accessory;
		final var itemSection = HubSection.fromId( listItem.top );
		switch( itemSection ) {
			case initial: {
				Log.v( tag, "favorite Icon onBind" );
				// right is the hub's index within dialog.hubs, so the row shows whatever hub sits
				// at that index at bind time.
				accessory = ListItem.fromSetting( this.dialog.hubs.get( listItem.right ), holder.itemView.getContext(), false );

				// The cast requires onCreateViewHolder to have built a NodeListHolder for this
				// row's view type. HubItemClickListener later reads the Quad back from the view
				// tag.
				final var nameViewHolder = (NodeListHolder) holder;
				nameViewHolder.bind( accessory, listItem, this.dialog.itemClickListener );
				break;
			}
			default:
				Log.v( tag, "Could not match holder Type" );
		}
	}

	@Override
	public int getItemCount() {
		// Example: with three hubs, the rows are Quad(0,0,0,2), Quad(1,0,1,2) and Quad(2,0,2,2),
		// and the count is 3.
		int index = 0;
		this.items = new ArrayList<>();

		for( final var option : HubSection.values() ) {
			final ArrayList<SystemConfig> list;

			switch( option ) {
				case initial:
					list = this.dialog.hubs;
					break;
				default:
					throw new IllegalArgumentException( "could not match section" );
			}

			// hubs stays null until the first load is applied, which gives zero rows instead of a
			// crash.
			final int listSize = list != null ? list.size() : 0;

			for( int si = 0; si != listSize; ++si ) {
				this.items.add( new Quad( index, option.id, si, option.titleRes ) );
				index++;
			}
		}

		return this.items.size();
	}

	@Override
	public int getItemViewType( final int position ) {
		final var item = this.items.get( position );
		Log.v( this.tag, "getItemViewType: " + item.top );
		// The view type comes from the row's bottom field through EnumMappings.ordinal and is
		// handed back to onCreateViewHolder.
		return EnumMappings.ordinal( item.bottom );
	}
}
