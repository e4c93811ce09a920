/*
 * Shows a full-window dialog with one row per section. Tapping a row starts a move; when the
 * follow-up node request finishes and its message is acknowledged, the dialog returns
 * resultAddress as a fragment result under requestKey. Back, cancel and the back row return a null
 * address instead. The listeners and the result read the public fields nodeId, resultAddress,
 * sourceAddress and requestKey, so these must be set before the user taps. Observers are bound in
 * onCreateView and unbound and rebound in onPause and onResume.
 */
package app.node.dialog;

import app.enums.EnumMappings;
import android.annotation.SuppressLint;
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

import app.util.ProgressBarManager;

import com.telrenix.udmobile.R;

/**
 * NodeList Dialog
 * A small floating menu.
 * When the dialog is closed, it sends back the node address as a fragment result under requestKey.
 */
public class NodeSelectDialogFragment extends androidx.fragment.app.DialogFragment {

    public static final int NO_FLAGS = 0;

    public final String logTag = NodeSelectDialogFragment.class.getSimpleName();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The system back key goes to finishWithAddress instead of the default dismiss, so back
        // also sends a null result after the delay.
        return new Dialog(getActivity(), getTheme()) {
            @SuppressLint("MissingSuperCall")
            @Override
            public void onBackPressed() {
                finishWithAddress(null);
            }
        };
    }

    /**
     * Drives the title through EnumMappings and selects the done message in SingleNodeObserver; it
     * is 1 unless a caller changes it.
     */
    public int membership = 1;
    public Long nodeId;
    public TextView titleText;
    public Button cancelButton;
    public View emptyView;
    public RelativeLayout deleteLayout;
    public RelativeLayout backLayout;
    public MoveClickListener moveListener;
    public ProgressBarManager progressView;
    public SectionAdapter nodeAdapter;
    public NodeViewModel viewModel;
    public DialogObservers observers;
    public String resultAddress;
    public String sourceAddress;
    public String requestKey;
    /**
     * Set on the first close request and never cleared, so later taps, back presses or a second
     * node reply cannot post a second result.
     */
    private boolean returnPending;
    public final View.OnClickListener cancelListener = new CancelClickListener(this);
    public final View.OnClickListener backListener = new BackClickListener(this);
    public final View.OnClickListener deleteListener = new DeleteClickListener(this);

    public void finishWithAddress(String address) {
        if (returnPending) {
            return;
        }
        returnPending = true;
        // Uses progressView, backLayout and cancelButton from onCreateView, so this must not run
        // before the view is created.
        progressView.setFlagDeferred("waitTwoSeconds", true);
        backLayout.setVisibility(View.INVISIBLE);
        cancelButton.setVisibility(View.INVISIBLE);
        DelayedNodeSelect delayedNodeSelect = new DelayedNodeSelect(this, address);
        // new Handler() binds to the calling thread's looper, so this must be called on the main
        // thread; DelayedNodeSelect runs 100 ms later, sends the result and dismisses.
        new Handler().postDelayed(delayedNodeSelect, 100);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.shared_recycler_view_dialog, container, false);
        // A transparent, full-size window lets the inflated layout draw the visible frame.
        requireDialog().getWindow().setBackgroundDrawable(requireContext().getDrawable(R.color.transparent));
        requireDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        emptyView = rootView.findViewById(R.id.empty_list_view);
        titleText = rootView.findViewById(R.id.title);
        cancelButton = rootView.findViewById(R.id.button_cancel);
        backLayout = rootView.findViewById(R.id.relative_layout_back);
        deleteLayout = rootView.findViewById(R.id.relative_layout_delete);

        ImageView emptyShelterImage = rootView.findViewById(R.id.empty_shelter_image);
        TextView emptyTitleText = rootView.findViewById(R.id.empty_title_text);
        TextView emptySubtitleText = rootView.findViewById(R.id.empty_subtitle_text);
        emptyShelterImage.setImageResource(R.drawable.home_accent);
        emptyTitleText.setText(requireActivity().getText(R.string.empty_view_title_text_home));
        emptySubtitleText.setText(requireActivity().getText(R.string.empty_view_subtitle_text_home));
        // The empty view is filled in but hidden, and no code in this dialog shows it again.
        emptyView.setVisibility(View.GONE);

        backLayout.setVisibility(View.VISIBLE);
        // Only the back row is shown; the delete row stays gone even though it gets a listener
        // below.
        deleteLayout.setVisibility(View.GONE);

        titleText.setText(EnumMappings.getMembershipRowAction(membership));

        ProgressBar pb = rootView.findViewById(R.id.progress_bar_center_view);
        pb.setVisibility(View.VISIBLE);

        progressView = new ProgressBarManager(requireContext(), pb);
        cancelButton.setOnClickListener(cancelListener);
        deleteLayout.setOnClickListener(deleteListener);
        backLayout.setOnClickListener(backListener);

        // moveListener must exist before rows are bound, because onBindViewHolder passes it to
        // each holder.
        moveListener = new MoveClickListener(this);
        // DialogObservers calls getViewLifecycleOwner in its constructor, so it is built here and
        // not in onCreate.
        observers = new DialogObservers(this);

        nodeAdapter = new SectionAdapter(this);
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerview);
        recyclerView.setAdapter(nodeAdapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        progressView.setFlagDeferred("onCreateView", false);

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.v(logTag, "OnPause Called");
        // Removes all three observers; onResume attaches them again and reassigns viewModel.
        observers.setObserving(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v(logTag, "OnResume Called");
        // Node and move results posted while paused were already reset to null, so they are not
        // replayed on return.
        observers.setObserving(true);
    }
}
