/*
 * Full-screen dialog that shows a list of strings from its arguments and returns the tapped one to
 * the parent fragment manager as a fragment result. onCreate reads the request key, the list and
 * the title. onCreateView builds the shared list layout and wires StringListAdapter and
 * StringItemClickListener. Every exit goes through finishWithResult, which schedules
 * DelayedReturnRunnable once: a row tap, the cancel button, the back layout or system back.
 */
package app.ui.dialog.list;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ProgressBarManager;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.telrenix.udmobile.R;

import java.util.List;

public class StringListDialog extends DialogFragment {
	public static final int DEFAULT_VALUE = 0;

	/**
	 * Both listeners end the dialog with a null result. The cancel button takes backListener and
	 * the back layout takes cancelListener.
	 */
	public final View.OnClickListener backListener = new BackClickListener( this );
	public final View.OnClickListener cancelListener = new CancelClickListener( this );

	/**
	 * Null when the arguments hold no STRING_LIST; the adapter then shows no rows.
	 */
	public List<String> items;
	public StringItemClickListener itemClickListener;

	public StringListAdapter adapter;

	public String title;
	public String requestKey;

	/**
	 * Set by the first finishWithResult call and never cleared, so at most one result leaves this
	 * instance.
	 */
	private boolean returnPending;

	public RecyclerView recyclerView;
	public RelativeLayout deleteLayout;
	public View emptyView;
	public ProgressBarManager progressHelper;
	public TextView titleView;
	public Button cancelButton;
	public RelativeLayout backLayout;

	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState) {
		// System back reports a cancelled result through finishWithResult instead of only closing
		// the dialog.
		return new Dialog(getActivity(), getTheme()) {
			@Override
			public void onBackPressed() {
				final var dialog = StringListDialog.this;
				dialog.finishWithResult( null );
			}
		};
	}

	/**
	 * Null means cancelled, and calls after the first, such as a second tap before dismissal, are
	 * ignored. The result is posted 100 ms later on the calling thread's looper. The delayedReturn
	 * flag is raised meanwhile, so progressHelper must already exist from onCreateView.
	 */
	public void finishWithResult( final String result ) {
		if( this.returnPending ) {
			return;
		}
		this.returnPending = true;
		this.progressHelper.setFlagDeferred( "delayedReturn", true );
		final var r = new DelayedReturnRunnable(this, result);
		final var handler = new Handler();
		handler.postDelayed(r, 100);
	}

	@Override
	public void onCreate( final Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		final var bundle = this.getArguments();

		// Without arguments, requestKey, items and title all stay null.
		if( bundle != null ) {
			this.requestKey = bundle.getString( "BUNDLE_KEY_REQUEST_KEY_STRING" );
			this.items = bundle.getStringArrayList( "STRING_LIST" );
			this.title = bundle.getString( "TITLE_STRING" );
		}
	}

	@Override
	public View onCreateView( final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState ) {
		final View v = inflater.inflate( R.layout.shared_recycler_view_dialog, container, false );

		// The window is made transparent and full-screen so only the inflated layout is visible.
		this.requireDialog().getWindow().setBackgroundDrawable( this.requireContext().getDrawable( R.color.transparent ) );
		this.requireDialog().getWindow().setLayout( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT );
		this.recyclerView = v.findViewById( R.id.recyclerview );

		this.emptyView = v.findViewById( R.id.empty_list_view );
		this.titleView = v.findViewById( R.id.title );

		this.cancelButton = v.findViewById( R.id.button_cancel );
		this.backLayout = v.findViewById( R.id.relative_layout_back );
		this.deleteLayout = v.findViewById( R.id.relative_layout_delete );

		ImageView emptyImageView = v.findViewById( R.id.empty_shelter_image );
		TextView emptyTitleTextView = v.findViewById( R.id.empty_title_text );
		TextView emptySubtitleTextView = v.findViewById( R.id.empty_subtitle_text );
		emptyImageView.setImageResource( R.drawable.cloud_router_accent );

		emptyTitleTextView.setText( requireActivity().getText( R.string.empty_view_title_text_home ) );
		emptySubtitleTextView.setText( requireActivity().getText( R.string.empty_view_subtitle_text_home ) );

		this.emptyView.setVisibility( View.GONE );

		this.recyclerView.addItemDecoration( new DividerItemDecoration( requireContext(), 1 ) );

		final var progressBar = (ProgressBar) v.findViewById( R.id.progress_bar_center_view );
		progressBar.setVisibility( View.GONE );
		// finishWithResult sets a flag on progressHelper, so it only works once this line has run.
		this.progressHelper = new ProgressBarManager( this.requireContext(), progressBar );
		this.cancelButton.setOnClickListener( this.backListener );
		this.backLayout.setOnClickListener( this.cancelListener );
		// title comes from the TITLE_STRING argument and may be null.
		this.titleView.setText( this.title );

		// The listener must exist before the adapter binds rows, since every bind attaches it to
		// the row's view.
		itemClickListener = new StringItemClickListener( this );
		adapter = new StringListAdapter( this );
		this.recyclerView.setAdapter( adapter );
		this.recyclerView.setLayoutManager( new LinearLayoutManager( getContext() ) );

		this.deleteLayout.setVisibility( View.GONE );

		return v;
	}
}
