/*
 * Handles taps on string rows. It reads the row's Quad from the view tag that StringListAdapter
 * sets, then finishes the dialog with the string at the Quad's right index.
 */
package app.ui.dialog.list;

import android.view.View;

import app.util.MainThreadRunner;
import app.util.Quad;

public class StringItemClickListener implements View.OnClickListener {
	public final StringListDialog dialog;

	public StringItemClickListener( final StringListDialog _dialog ) {
		this.dialog = _dialog;
	}

	@Override
	public void onClick( final View v ) {
		final Quad listItem = (Quad) v.getTag();

		// fromId throws for any id other than 0, so only the items section reaches the switch.
		switch( StringListAdapter.ItemSection.fromId( listItem.top ) ) {
			case items:
				final String item = dialog.items.get( listItem.right );
				dialog.finishWithResult( item );
				break;
			default:
				MainThreadRunner.runOnMainWithListener( "Could not match section", dialog.requireContext(), null );
		}
	}
}
