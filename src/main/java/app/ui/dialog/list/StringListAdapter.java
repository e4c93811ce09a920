/*
 * Shows the strings passed to StringListDialog in its RecyclerView. getItemCount flattens every
 * section into Quad rows, one per string, and the position-based methods read those rows.
 * getItemViewType derives a holder type and onCreateViewHolder builds it through EnumMappings.
 * onBindViewHolder fills a NameViewHolder and stores the Quad as the view's tag for
 * StringItemClickListener. Strings are read live from dialog.items.
 */
package app.ui.dialog.list;

import android.util.Log;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.enums.EnumMappings;
import app.ui.names.NameViewHolder;
import app.util.Quad;

import java.util.ArrayList;
import java.util.List;

public class StringListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public final String tag = StringListAdapter.class.getSimpleName();
	public final StringListDialog dialog;
	public ArrayList<Quad> items;

	/**
	 * One section per source list. Each row records its section id, and fromId maps the id back,
	 * throwing for ids that are not listed.
	 */
	public enum ItemSection {
		items( 0, 11 );

		public final int id;
		public final int titleRes;

		ItemSection( final int _id, final int _titleRes ) {
			this.id = _id;
			this.titleRes = _titleRes;
		}

		public static ItemSection fromId( final int _id ) {
			for( final var i : ItemSection.values() ) {
				if( i.id == _id ) {
					return i;
				}
			}
			throw new IllegalArgumentException( "Could not match section" );
		}
	}

	public StringListAdapter( final StringListDialog _dialog ) {
		this.dialog = _dialog;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder( final ViewGroup parent, final int viewType ) {
		return EnumMappings.createViewHolder( viewType, parent );
	}

	@Override
	public void onBindViewHolder( final RecyclerView.ViewHolder holder, final int position ) {
		// items is only filled by getItemCount(). Its right field indexes into the dialog's string list.
		final var listItem = this.items.get( position );
		final String accessoryName;
		final var itemSection = ItemSection.fromId( listItem.top );

		switch( itemSection ) {
			case items: {

				accessoryName = this.dialog.items.get( listItem.right );

				// The cast requires onCreateViewHolder to have built a NameViewHolder for this
				// row's view type.
				final var nameViewHolder = (NameViewHolder) holder;
				nameViewHolder.itemView.setOnClickListener( dialog.itemClickListener );
				// StringItemClickListener reads this tag back to find the tapped string, so it is
				// set on every bind as recycled views change rows.
				nameViewHolder.itemView.setTag( listItem );
				nameViewHolder.itemView.setEnabled( true );
				nameViewHolder.nameView.setText( accessoryName );
				break;
			}
			default:
				Log.v( tag, "Could not match holder Type" );
		}
	}

	@Override
	public int getItemCount() {
		// Example: for items ["A", "B"], the rows are Quad(0,0,0,11) and Quad(1,0,1,11), and the
		// count is 2.
		int index = 0;
		this.items = new ArrayList<>();

		for( final var option : ItemSection.values() ) {
			final List<String> list;

			switch( option ) {
				case items:
					list = this.dialog.items;
					break;
				default:
					throw new IllegalArgumentException( "could not match section" );
			}

			// A missing STRING_LIST argument leaves dialog.items null, which shows an empty list
			// instead of failing.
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
