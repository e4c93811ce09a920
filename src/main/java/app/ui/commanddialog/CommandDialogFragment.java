/*
 * Full-screen dialog that lists the commands a node accepts and lets the user send one. onCreate
 * reads the request key, node id and favorite id from the arguments and registers
 * ParamResultListener. onCreateView wires the views and then creates, in order, the progress
 * manager, the ObserverBinder (which starts the node fetch that fills nodeDef), the click listener
 * and the adapter. Cancel, the back row, the system back key and a successful save all close
 * through finishDelayed, which lets only the first request through and hands the result to
 * DismissWithResult. Listeners, observers and callbacks reach back into the fragment through its
 * public fields.
 */
package app.ui.commanddialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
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
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;

import app.node.model.DeviceNode;
import app.nodedef2.NodeDef;
import app.util.ProgressBarManager;

import com.telrenix.udmobile.R;

/**
 * Presents the different options for a command
 */

public class CommandDialogFragment
extends DialogFragment {

	/* Fragment Lifecycle
	------------------------------------------------------------------ */
	@Override
	public Dialog onCreateDialog(
		Bundle savedInstanceState
	) {
		// System back is routed into finishDelayed(false) instead of the dialog's default cancel,
		// so it also sends a result and respects the single-close guard.
		return new Dialog(getActivity(), getTheme()) {
			@Override
			public void onBackPressed() {
				finishDelayed(false);
			}
		};
	}
	@Override
	public void onCreate(
		Bundle savedInstanceState
	) {
		super.onCreate(savedInstanceState);
		Bundle arguments = getArguments();
		if (arguments != null) {
			// Missing keys give null for requestKey and 0 for the two ids. If there are no
			// arguments at all, nodeId and favoriteId stay null.
			requestKey = arguments.getString("BUNDLE_KEY_REQUEST_KEY_STRING");
			nodeId = arguments.getLong("BUNDLE_KEY_NODE_ID_LONG");
			favoriteId = arguments.getLong("BUNDLE_KEY_FAVORITE_ID_LONG");
		}
		// The constructor registers the listener itself, tied to this fragment's lifecycle, so the
		// instance needs no field.
		new ParamResultListener(this);
	}
	@Override
	public View onCreateView(
		LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
	) {
		// The window background is made transparent and the window is stretched to full screen, so
		// the inflated layout supplies the whole visible dialog.
		View view = inflater.inflate(R.layout.shared_recycler_view_dialog, container, false);
		/* make the dialog window transparent
		------------------------------------------------------------ */
		requireDialog().getWindow().setBackgroundDrawable(
		requireContext().getDrawable(R.color.transparent));

		//sets the size of the dialog to full-screen
		requireDialog().getWindow().setLayout(
		ViewGroup.LayoutParams.MATCH_PARENT,
		ViewGroup.LayoutParams.MATCH_PARENT);
		emptyView = view.findViewById(R.id.empty_list_view);
		titleView = view.findViewById(R.id.title);
		cancelButton = view.findViewById(R.id.button_cancel);
		backLayout = view.findViewById(R.id.relative_layout_back);
		deleteLayout = view.findViewById(R.id.relative_layout_delete);
		ImageView emptyImage = view.findViewById(R.id.empty_shelter_image);
		TextView emptyTitle = view.findViewById(R.id.empty_title_text);
		TextView emptySubTitle = view.findViewById(R.id.empty_subtitle_text);

		emptyImage.setImageResource(R.drawable.folder_accent);
		emptyTitle.setText(requireActivity()
		.getText(R.string.empty_view_title_text_home));
		emptySubTitle.setText(requireActivity()
		.getText(R.string.empty_view_subtitle_text_home));
		emptyView.setVisibility(View.GONE);
		backLayout.setVisibility(View.VISIBLE);
		deleteLayout.setVisibility(View.GONE);
		titleView.setText(R.string.select_action);
		ProgressBar centerProgress = view.findViewById(R.id.progress_bar_center_view);
		centerProgress.setVisibility(View.VISIBLE);
		// Progress is tracked by named flags such as getNodeObject, insertNoValuesCommand,
		// insertValuesCommand and delayedReturn, each set true when work starts.
		progressHelper = new ProgressBarManager(requireContext(), centerProgress);
		cancelButton.setOnClickListener(cancelClick);
		deleteLayout.setOnClickListener(deleteClick);
		backLayout.setOnClickListener(backClick);
		// Must come after progressHelper: the ObserverBinder constructor calls setObserving(true),
		// which sets a progress flag and reads nodeId to start the fetch.
		observers = new ObserverBinder(this);
		itemClickListener = new CommandClickListener(this);
		// Created after itemClickListener because onBindViewHolder attaches that field to every
		// row's buttons.
		adapter = new CommandAdapter(this);
		RecyclerView rv = view.findViewById(R.id.recyclerview);
		rv.addItemDecoration(new DividerItemDecoration(requireContext(),
		LinearLayoutManager.VERTICAL));
		rv.setAdapter(adapter);
		layoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false);
		rv.setLayoutManager(layoutManager);

		return view;
	}
	@Override
	public void onPause() {
		super.onPause(); Log.v(TAG, "OnPause Called");
	}
	@Override
	public void onResume() {
		super.onResume(); Log.v(TAG, "OnResume Called");
		// The ObserverBinder constructor in onCreateView already called this, so it runs at least twice. The
		// initialized flag keeps the node fetch to one.
		observers.setObserving(true);
	}
	/* Convenience Methods
	------------------------------------------------------------------ */
	public void finishDelayed(boolean success) {
		// returnPending is never reset, so only the first close request counts. Example: a back
		// press followed by cancel within the 100 ms delay sends only the first result.
		if (returnPending) {
			return;
		}
		returnPending = true;
		progressHelper.setFlagDeferred("delayedReturn", true);
		Runnable doDelayed = new DismissWithResult(this, success);
		// new Handler() binds to the current thread's looper, so the caller must be on a looper
		// thread such as the main thread. After 100 ms, DismissWithResult sets the result under
		// requestKey and dismisses.
		new Handler().postDelayed(doDelayed, 100);
	}
	/* Properties
	------------------------------------------------------------------ */
	public static final int SECTION_NONE = 0;
	public final String TAG = CommandDialogFragment.class.getSimpleName();
	public ObserverBinder observers;
	public CommandViewModel viewModel;
	public LinearLayoutManager layoutManager;
	public CommandAdapter adapter;
	public RelativeLayout deleteLayout;
	public RelativeLayout backLayout;
	public CommandClickListener itemClickListener;
	public ProgressBarManager progressHelper;
	public Button cancelButton;
	public TextView titleView;
	public View emptyView;
	public Long nodeId;
	public Long favoriteId;
	public String requestKey;
	private boolean returnPending;
	/**
	 * Null until NodeObjectObserver stores the fetched node's definition; CommandAdapter and
	 * CommandClickListener read it.
	 */
	public NodeDef nodeDef;
	public DeviceNode nodeObject;
	/**
	 * These handlers are built at field initialisation and keep this fragment; onCreateView
	 * attaches them to the views.
	 */
	public final View.OnClickListener cancelClick =
	new CancelClickListener(this);
	public final View.OnClickListener backClick =
	new BackClickListener(this);
	public final View.OnClickListener deleteClick =
	new DeleteClickListener(this);
}
