/*
 * Full-screen dialog that lets the user pick one device from a list fetched for a portal and
 * returns the pick as a fragment result. onCreate reads the request key and portal id from the
 * arguments. onCreateView builds the views and the loader, then an ObjectsBinder that observes the
 * view model and starts the fetch, then the click listener and adapter. Back, cancel and row taps
 * all end in dismissWithResult, which posts a DismissTask.
 */
package app.isy.select;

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

import portal.device.DeviceRecord;
import app.util.ProgressBarManager;

import com.telrenix.udmobile.R;

import java.util.List;

public class IsyListDialog extends androidx.fragment.app.DialogFragment {

    /**
     * Stays null when no arguments were given; DismissTask uses it as the fragment-result key.
     */
    public String requestKey = null;
    /**
     * 0 means no portal id, and ObjectsBinder then shows an error instead of fetching.
     */
    public long portalSqlId = 0L;
    public TextView titleView;
    public Button cancelButton;
    public View emptyListView;
    public PortalViewModel viewModel;
    public RecyclerView recyclerView;

    public List<DeviceRecord> isyList;
    public ProgressBarManager loader;
    public ItemAdapter adapter;
    public ItemClickListener itemClickListener;
    public RelativeLayout backLayout;
    public RelativeLayout deleteLayout;
    /**
     * Set on the first dismissWithResult and never cleared, so one instance delivers at most one
     * result even if back, cancel and a row are tapped in quick succession.
     */
    private boolean returnPending;
    public static final int DEFAULT_TYPE = 0;
    public final View.OnClickListener cancelListener = new CancelClickListener(this);
    public final View.OnClickListener backListener = new BackClickListener(this);


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog's back handling is overridden so the system back key sends a null result
        // through the same path as cancel.
        return new Dialog(getActivity(), this.getTheme()) {
            @Override
            public void onBackPressed() {
                IsyListDialog dialog1 = IsyListDialog.this;
                dialog1.dismissWithResult(null);

            }

        };
    }

    public void dismissWithResult(String uuid) {
        if (returnPending) {
            return;
        }
        returnPending = true;
        // The loader's delayedReturn flag is raised before the 100 ms delay. The no-argument
        // Handler posts to the calling thread's looper.
        loader.setFlagDeferred("delayedReturn", true);
        Runnable task = new DismissTask(this, uuid);
        (new Handler()).postDelayed(task, 100L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            this.requestKey = arguments.getString("BUNDLE_KEY_REQUEST_KEY_STRING");
            this.portalSqlId = arguments.getLong("BUNDLE_KEY_PORTAL_SQL_ID_LONG", 0L);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shared_recycler_view_dialog, container, false);
        // A transparent window background and MATCH_PARENT (-1) in both dimensions make the dialog
        // fill the screen with the layout's own background.
        requireDialog().getWindow().setBackgroundDrawable(requireContext().getDrawable(R.color.transparent));
        requireDialog().getWindow().setLayout(-1, -1);
        this.recyclerView = view.findViewById(R.id.recyclerview);
        this.emptyListView = view.findViewById(R.id.empty_list_view);
        this.titleView = view.findViewById(R.id.title);
        this.cancelButton = view.findViewById(R.id.button_cancel);
        this.backLayout = view.findViewById(R.id.relative_layout_back);
        this.deleteLayout = view.findViewById(R.id.relative_layout_delete);
        ImageView emptyShelterImage = view.findViewById(R.id.empty_shelter_image);
        TextView emptyTitleText = view.findViewById(R.id.empty_title_text);
        TextView emptySubtitleText = view.findViewById(R.id.empty_subtitle_text);
        emptyShelterImage.setImageResource(R.drawable.cloud_router_accent);
        emptyTitleText.setText(this.requireActivity().getText(R.string.empty_view_title_text_home));
        emptySubtitleText.setText(this.requireActivity().getText(R.string.empty_view_subtitle_text_home));
        // 8 is View.GONE, so the empty view, the progress bar and the delete row start hidden.
        this.emptyListView.setVisibility(8);
        this.recyclerView.addItemDecoration(new androidx.recyclerview.widget.DividerItemDecoration(this.requireContext(), 1));
        ProgressBar progressBar = view.findViewById(R.id.progress_bar_center_view);
        progressBar.setVisibility(8);
        // The loader must exist before ObjectsBinder is built, because the binder raises a loader
        // flag at once when a portal id is present.
        this.loader = new ProgressBarManager(this.requireContext(), progressBar);
        this.cancelButton.setOnClickListener(cancelListener);
        this.backLayout.setOnClickListener(backListener);
        this.titleView.setText(R.string.select_isy);
        // The binder is not kept in a field; the observers it registers keep a reference to it.
        // Its constructor starts the fetch, so every view creation fetches again.
        new ObjectsBinder(this);
        this.itemClickListener = new ItemClickListener(this);
        // The adapter reads dialog.isyList and dialog.itemClickListener when binding rows, which
        // is why the listener is created before it.
        this.adapter = new ItemAdapter(this);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        this.deleteLayout.setVisibility(8);
        return view;
    }
}
