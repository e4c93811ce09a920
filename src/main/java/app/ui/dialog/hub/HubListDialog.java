/*
 * Full-screen dialog that lets the user pick a hub and returns the choice to its parent fragment
 * manager as a fragment result. onCreate reads the request key and id from the arguments.
 * onCreateView builds the shared list layout and starts HubPresenter, which loads the hubs field
 * that HubListAdapter displays. Every exit funnels into finishWithHubId, which schedules
 * HubDelayedReturnRunnable once: a row tap, the confirmation, the cancel button, the back layout
 * or system back.
 */
package app.ui.dialog.hub;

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

import app.system.config.SystemConfig;
import app.util.ProgressBarManager;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.telrenix.udmobile.R;

import java.util.ArrayList;

public class HubListDialog extends DialogFragment {

	public static final int DEFAULT_VALUE = 0;
	/**
	 * Both listeners end the dialog with no hub. The cancel button gets backListener and the back
	 * layout gets cancelListener.
	 */
	public final View.OnClickListener backListener = new HubBackClickListener( this );
	public final View.OnClickListener cancelListener = new HubCancelClickListener( this );

	/**
	 * Copied into every successful result bundle, taken from the int argument read in onCreate.
	 */
	public Integer requestId;
	public String requestKey;
	/**
	 * Set by the first finishWithHubId call and never cleared, so one dialog instance delivers at
	 * most one result.
	 */
	private boolean returnPending;

	public HubViewModel viewModel;

	public HubListAdapter adapter;

	/**
	 * Null until the first load completes, then replaced as a whole by HubResultObserver.
	 */
	public ArrayList<SystemConfig> hubs;

	public RecyclerView recyclerView;
	public RelativeLayout deleteLayout;
	public View emptyView;
	public ProgressBarManager progressHelper;

	public TextView titleView;
	public Button cancelButton;
	public RelativeLayout backLayout;

	public HubItemClickListener itemClickListener;

	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState) {
		// System back is routed into finishWithHubId so the caller gets a cancelled result instead
		// of the dialog just closing.
		return new Dialog(getActivity(), getTheme()) {
			@Override
			public void onBackPressed() {
				final var dialog = HubListDialog.this;
				dialog.finishWithHubId( null );
			}
		};
	}

	/**
	 * Null means cancelled. Calls after the first, such as a double tap, are ignored. The result
	 * is posted 100 ms later on the calling thread's looper through HubDelayedReturnRunnable, with
	 * the delayedReturn progress flag raised in the meantime.
	 */
	public void finishWithHubId( final Long _hubId ) {
		if( this.returnPending ) {
			return;
		}
		this.returnPending = true;
		// Needs progressHelper, which only exists once onCreateView has run.
		this.progressHelper.setFlagDeferred( "delayedReturn", true );
		final var r = new HubDelayedReturnRunnable(this, _hubId);
		final var handler = new Handler();
		handler.postDelayed(r, 100);
	}

	@Override
	public void onCreate( final Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		final var bundle = this.getArguments();

		if( bundle != null ) {
			this.requestKey = bundle.getString( "BUNDLE_KEY_REQUEST_KEY_STRING" );
			// getInt yields 0 when the key is missing from the arguments.
			this.requestId = bundle.getInt( "BUNDLE_KEY_REQUEST_ID_IN" );
		}
	}

	@Override
	public View onCreateView( final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState ) {
		final View v = inflater.inflate( R.layout.shared_recycler_view_dialog, container, false );

		// The window is made transparent and stretched to the full screen, so only the inflated
		// layout is visible.
		this.requireDialog().getWindow().setBackgroundDrawable( this.requireContext().getDrawable( R.color.transparent ) );
		this.requireDialog().getWindow().setLayout( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT );
		this.recyclerView = (RecyclerView) v.findViewById( R.id.recyclerview );

		this.emptyView = v.findViewById( R.id.empty_list_view );
		this.titleView = v.findViewById( R.id.title );

		this.cancelButton = v.findViewById( R.id.button_cancel );
		this.backLayout = v.findViewById( R.id.relative_layout_back );
		this.deleteLayout = v.findViewById( R.id.relative_layout_delete );

		ImageView emptyImageView = v.findViewById( R.id.empty_shelter_image );
		TextView emptyTitleTextView = v.findViewById( R.id.empty_title_text );
		TextView emptySubtitleTextView = v.findViewById( R.id.empty_subtitle_text );
		emptyImageView.setImageResource( R.drawable.star_accent );

		emptyTitleTextView.setText( requireActivity().getText( R.string.empty_view_title_text_home ) );
		emptySubtitleTextView.setText( requireActivity().getText( R.string.empty_view_subtitle_text_home ) );

		this.emptyView.setVisibility( View.GONE );

		this.recyclerView.addItemDecoration( new DividerItemDecoration( requireContext(), 1 ) );

		final var progressBar = (ProgressBar) v.findViewById( R.id.progress_bar_center_view );
		progressBar.setVisibility( View.GONE );
		// progressHelper must exist before HubPresenter is created below, since both the presenter
		// and finishWithHubId set flags on it.
		this.progressHelper = new ProgressBarManager( this.requireContext(), progressBar );
		this.cancelButton.setOnClickListener( this.backListener );
		this.backLayout.setOnClickListener( this.cancelListener );

		this.titleView.setText( R.string.select_isy );

		// Wires the view model and starts loading the hub list
		new HubPresenter( this );
		// The adapter attaches this listener to every bound row, so it has to be set before rows
		// bind.
		this.itemClickListener = new HubItemClickListener( this );

		// Load results reach HubResultObserver only through posts to the main looper, so they
		// cannot run before this method has assigned the adapter.
		this.adapter = new HubListAdapter(this);
		this.recyclerView.setAdapter( this.adapter );
		this.recyclerView.setLayoutManager( new LinearLayoutManager( getContext() ) );

		this.deleteLayout.setVisibility( View.GONE );

		return v;
	}
}
