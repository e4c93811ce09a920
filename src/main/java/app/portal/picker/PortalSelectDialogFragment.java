/*
 * A full-screen dialog lets the user pick one portal and returns its id to the parent
 * FragmentManager under the request key from its arguments. onCreateView builds the list, the
 * progress bar and the listeners. Each onResume attaches the view model observers and starts a
 * background ListFavoritesTask, whose ObjectsLoadCallback posts results or errors to the main
 * thread through LiveData. Back, cancel and row taps all end in returnWithResult.
 */
package app.portal.picker;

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

import portal.store.Portal;
import app.task.DeviceStore;
import app.task.ListFavoritesTask;
import app.util.ProgressBarManager;

import androidx.lifecycle.ViewModelProvider;

import com.telrenix.udmobile.R;

import java.util.ArrayList;

public class PortalSelectDialogFragment extends androidx.fragment.app.DialogFragment {

    public static final int INITIAL_VALUE;

    static {
        INITIAL_VALUE = 0;
    }


    public final String tag = PortalSelectDialogFragment.class.getSimpleName();

    /**
     * ObjectsObserver sets this from each loaded list. It is null until the first load, which
     * PortalAdapter treats as no rows.
     */
    public ArrayList<Portal> portals;

    public ProgressBarManager progressHelper;
    public LinearLayoutManager layoutManager;
    public PortalAdapter adapter;

    public PortalViewModel viewModel;
    public ObserverHolder observerHolder;
    public String requestKey;
    /**
     * returnWithResult sets this once and nothing clears it, so only the first result request is
     * delivered.
     */
    private boolean returnPending;
    public TextView titleView;
    public Button cancelButton;
    public View emptyView;
    public RelativeLayout deleteLayout;
    public RelativeLayout backLayout;

    public final View.OnClickListener cancelListener = new CancelClickListener(this);
    public final View.OnClickListener backListener = new BackClickListener(this);
    public final View.OnClickListener deleteListener = new DeleteClickListener(this);
    public ItemClickListener itemClickListener;

    @SuppressWarnings("ConstantConditions")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Overriding onBackPressed sends the system back key through returnWithResult, so the
        // parent still receives a failure result.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                returnWithResult(null);
            }
        };
    }

    public void returnWithResult(Long portalId) {
        // Back, cancel and a row tap can arrive close together, and this guard stops the later
        // calls from posting another DelayedReturnTask.
        if (returnPending) {
            return;
        }
        returnPending = true;
        // Flag the pending return and deliver the result after a short delay
        progressHelper.setFlagDeferred("delayedReturn", true);
        DelayedReturnTask returnTask = new DelayedReturnTask(this, portalId);
        // Handler() binds to the calling thread's looper, which is the main thread for the click
        // and back-press paths, so the task runs there about 100 ms later.
        new Handler().postDelayed(returnTask, 100L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = this.getArguments();
        if (args != null) {
            requestKey = args.getString("BUNDLE_KEY_REQUEST_KEY_STRING");
        }
    }



    @SuppressWarnings("ConstantConditions")
    @Override
    public View onCreateView(LayoutInflater inflater,
                  ViewGroup container,
                  Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.shared_recycler_view_dialog,
                                  container,
                                  false);

        // A transparent background and MATCH_PARENT layout let the dialog window cover the whole
        // screen with no window background of its own.
        requireDialog().getWindow().setBackgroundDrawable(
                requireContext().getDrawable(R.color.transparent));
        requireDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        emptyView = v.findViewById(R.id.empty_list_view);
        titleView = v.findViewById(R.id.title);
        cancelButton = v.findViewById(R.id.button_cancel);
        backLayout = v.findViewById(R.id.relative_layout_back);
        deleteLayout = v.findViewById(R.id.relative_layout_delete);
        ImageView emptyShelterImage = v.findViewById(R.id.empty_shelter_image);
        TextView emptyTitleText = v.findViewById(R.id.empty_title_text);
        TextView emptySubtitleText = v.findViewById(R.id.empty_subtitle_text);

        emptyShelterImage.setImageResource(R.drawable.folder_accent);
        emptyTitleText.setText(requireActivity().getText(R.string.empty_view_title_text_home));
        emptySubtitleText.setText(requireActivity().getText(R.string.empty_view_subtitle_text_home));
        // In the starting state the delete layout is hidden, so the delete listener set below
        // fires only if that layout is later made visible.
        emptyView.setVisibility(View.GONE);
        backLayout.setVisibility(View.VISIBLE);
        deleteLayout.setVisibility(View.GONE);
        titleView.setText(R.string.select_portal);
        ProgressBar centerProgressBar = v.findViewById(R.id.progress_bar_center_view);
        centerProgressBar.setVisibility(View.VISIBLE);
        progressHelper = new ProgressBarManager(requireContext(), centerProgressBar);

        cancelButton.setOnClickListener(cancelListener);
        deleteLayout.setOnClickListener(deleteListener);
        backLayout.setOnClickListener(backListener);

        // The observers are created once per view here, but attached in onResume.
        observerHolder = new ObserverHolder(this);

        itemClickListener = new ItemClickListener(this);

        adapter = new PortalAdapter(this);

        RecyclerView recyclerView = v.findViewById(R.id.recyclerview);

        // 1 is the vertical orientation constant for both the divider and the LinearLayoutManager,
        // and false keeps items in non-reversed order.
        recyclerView.addItemDecoration(new androidx.recyclerview.widget.DividerItemDecoration(requireContext(), 1));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(
                layoutManager = new LinearLayoutManager(getContext(), 1, false));

        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.v(tag, "OnPause Called");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v(tag, "OnResume Called");

        // Observe the view model and start loading the portal list
        ObserverHolder holder = this.observerHolder;
        androidx.lifecycle.LifecycleOwner ownerLifecycle = holder.dialog.getViewLifecycleOwner();
        PortalSelectDialogFragment fragment = holder.dialog;
        // A ViewModelProvider keyed on the fragment returns the same PortalViewModel across
        // resumes, so a stored PortalList is delivered again to the observer attached here.
        fragment.viewModel = new ViewModelProvider(fragment).get(PortalViewModel.class);
        // Observers are bound to the view lifecycle, and the same two instances are re-added on
        // each resume, which LiveData accepts for the same owner.
        holder.dialog.viewModel.hubObjects
                .observe(ownerLifecycle, holder.hubObserver);
        holder.dialog.viewModel.portalObjects
                .observe(ownerLifecycle, holder.portalObserver);
        // A new load thread starts on every resume, so returning to the dialog reloads the list.
        holder.dialog.progressHelper.setFlagDeferred("getHubObjects", true);
        PortalViewModel model = holder.dialog.viewModel;
        DeviceStore hubRepository = model.hubRepository;
        ObjectsLoadCallback callback = new ObjectsLoadCallback(model);
        ListFavoritesTask task = new ListFavoritesTask(hubRepository, "getHubObjects", callback);
        new Thread(task).start();
        Log.v(holder.tag, "setObjectsInViewModel Called");
    }

}
