/*
 * Shows a full-screen list of measurement units for one node parameter and returns the pick to its
 * caller. Arguments supply the request key and ids, and onCreateView builds the views and an
 * ObserverRegistry that loads the data into selectionData. Every exit path goes through
 * returnWithResult, which schedules a SelectionResultTask, while pause and resume stop and restart
 * the observers.
 */
package app.ui.measure;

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

import app.editor.model.EditorObject;
import app.isy.model.Uom;
import app.util.ProgressBarManager;

import com.telrenix.udmobile.R;

/**
 * Dialog for selecting a measurement.
 */
public class SelectMeasurementDialog extends DialogFragment {
	// base
	public final String tag = SelectMeasurementDialog.class.getSimpleName();
	/**
	 * Assigned by ObserverRegistry, not here; null until the registry is first created.
	 */
	public MeasureViewModel viewModel;
	public ObserverRegistry observerRegistry;
	public final View.OnClickListener cancelListener = new CancelClickListener(this);
	public final View.OnClickListener backListener = new BackClickListener(this);
	public final View.OnClickListener deleteListener = new DeleteClickListener(this);

	public static final int NO_FLAGS = 0x0;

	// views
	public View emptyView;
	public TextView titleView;
	public Button cancelButton;
	public RelativeLayout backLayout;
	public RelativeLayout deleteLayout;
	public MeasurementAdapter adapter;
	public LinearLayoutManager layoutManager;
	/**
	 * Also used by the observers and returnWithResult to raise or clear named loading flags.
	 */
	public ProgressBarManager loadingIndicator;

	// data
	public String requestKey;
	public Long nodeId;
	public Long nodeDefAcceptsId;
	public Long paramId;
	/**
	 * Set on the first returnWithResult call and never cleared, so one instance delivers at most
	 * one result.
	 */
	private boolean returnPending;

	public EditorObject selectionData;
	public SectionClickListener sectionListener;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The system back key goes through returnWithResult too, so it reports an unsuccessful
		// result instead of just closing.
		return new Dialog(getActivity(), getTheme()) {
			@Override
			public void onBackPressed() {
				returnWithResult(null);
			}
		};
	}

	public void returnWithResult(Uom result) {
		// Back, cancel, the back key and row clicks can all arrive in quick succession; only the
		// first one is acted on.
		if (returnPending) {
			return;
		}
		returnPending = true;
		loadingIndicator.setFlagDeferred("delayedReturn", true);
		// return after a short delay
		SelectionResultTask delayedResultTask = new SelectionResultTask(this, result);
		new Handler().postDelayed(delayedResultTask, 100L);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arguments = this.getArguments();
		if (arguments != null) {
			requestKey = arguments.getString("BUNDLE_KEY_REQUEST_KEY_STRING");
			arguments.getString("BUNDLE_KEY_PARAM_NAME_STRING");
			arguments.getString("BUNDLE_KEY_UOM_STRING");
			// Bundle.getLong returns 0 for a missing key, so these ids are 0 rather than null when
			// absent; they stay null only when there are no arguments.
			nodeId = arguments.getLong("BUNDLE_KEY_NODE_ID_LONG");
			nodeDefAcceptsId = arguments.getLong("BUNDLE_KEY_NODE_DEF_ACCEPTS_ID_LONG");
			paramId = arguments.getLong("BUNDLE_KEY_NODE_DEF_ACCEPTS_PARAM_ID_LONG");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
		View view = inflater.inflate(R.layout.shared_recycler_view_dialog, container, false);
		requireDialog().getWindow().setBackgroundDrawable(requireContext().getDrawable(R.color.transparent));
		// -1 is MATCH_PARENT, so the dialog window fills the screen over the transparent
		// background.
		requireDialog().getWindow().setLayout(-1, -1);

		emptyView = view.findViewById(R.id.empty_list_view);
		titleView = view.findViewById(R.id.title);
		cancelButton = view.findViewById(R.id.button_cancel);
		backLayout = view.findViewById(R.id.relative_layout_back);
		deleteLayout = view.findViewById(R.id.relative_layout_delete);

		ImageView emptyStateIcon = (ImageView) view.findViewById(R.id.empty_shelter_image);
		TextView emptyStateTitle = (TextView) view.findViewById(R.id.empty_title_text);
		TextView emptyStateSubtitle = (TextView) view.findViewById(R.id.empty_subtitle_text);
		emptyStateIcon.setImageResource(R.drawable.folder_accent);
		emptyStateTitle.setText(requireActivity().getText(R.string.empty_view_title_text_home));
		emptyStateSubtitle.setText(requireActivity().getText(R.string.empty_view_subtitle_text_home));
		emptyView.setVisibility(View.GONE);

		backLayout.setVisibility(View.VISIBLE);
		// The delete layout starts hidden, so deleteListener fires only after it is made visible.
		deleteLayout.setVisibility(View.GONE);
		titleView.setText(R.string.select_measurement);

		ProgressBar loadingProgressBar = view.findViewById(R.id.progress_bar_center_view);
		loadingProgressBar.setVisibility(View.VISIBLE);
		// Must exist before the ObserverRegistry below, whose constructor raises the getNode flag
		// on it.
		loadingIndicator = new ProgressBarManager(requireContext(), loadingProgressBar);

		// listeners
		cancelButton.setOnClickListener(cancelListener);
		deleteLayout.setOnClickListener(deleteListener);
		backLayout.setOnClickListener(backListener);

		// observer
		observerRegistry = new ObserverRegistry(this);
		sectionListener = new SectionClickListener(this);

		// recycler view
		adapter = new MeasurementAdapter(this);
		RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
		// 1 is the vertical orientation for both the divider and the layout manager.
		recyclerView.addItemDecoration(new DividerItemDecoration(requireContext(), 1));
		recyclerView.setAdapter(adapter);
		this.layoutManager = new LinearLayoutManager(requireContext(), 1, false);
		recyclerView.setLayoutManager(layoutManager);

		return view;
	}

	// fragment lifecycle
	@Override
	public void onPause() {
		super.onPause();
		Log.v(tag, "OnPause Called");
		observerRegistry.setObserving(false);
	}

	// fragment lifecycle
	@Override
	public void onResume() {
		super.onResume();
		Log.v(tag, "OnResume Called");
		observerRegistry.setObserving(true);
	}
}
