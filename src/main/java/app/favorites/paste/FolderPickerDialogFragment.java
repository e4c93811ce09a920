package app.favorites.paste;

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

import app.db.command.CommandList;
import app.util.ProgressBarManager;

import androidx.fragment.app.DialogFragment;

import com.telrenix.udmobile.R;

// Dialog in which the user picks a destination folder
public class FolderPickerDialogFragment extends DialogFragment {
    // constants
    public static final int ROOT_FOLDER_ID = 0;
    
    
    /**
     * Inputs arrive through the arguments bundle read in onCreate, not through this constructor.
     */
    public FolderPickerDialogFragment() {}
    
    /**
     * On create listener
     *
     * @param savedInstanceState The instance state
     * @return the new dialog
     */
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // The back key climbs a folder level instead of closing, matching the back button.
        return new Dialog(this.getActivity(), this.getTheme()) {
            /**
             * Return to parent view when user hits back button
             */
            @Override
            public void onBackPressed() {
                FolderPickerDialogFragment.this.returnToParent();
            }
        };
    }
    
    /**
     * Returns to the parent selection level.
     *
     * If there is no parent level, return -1 as result.
     *
     * Otherwise go to parent level.
     */
    public final void returnToParent() {
        // A null parentId marks the top level, and the dialog closes with -1. Otherwise the parent
        // is fetched and LoaderResultObserver replaces parentId, so each press moves up one level.
        if (this.parentId != null) {
            // The flag name must equal the indicator passed to fetchItem, because the observer
            // clears the flag named by the returned row.
            this.loadingHelper.setFlagDeferred("PARENT_INDICATOR", true);
            this.host.fetchItem("PARENT_INDICATOR", this.parentId);
        } else {
            returnResult(-1L);
        }
    }
    
    /**
     * Call this to delay return value
     * to allow loading widget to show up.
     *
     * @param favoriteId The ID of new destination folder
     */
    public void returnResult(final Long favoriteId) {
        if (this.returnPending) {
            return;
        }
        this.returnPending = true;
        // disable click listeners and show loading spinner
        this.loadingHelper.setFlagDeferred("delayedReturn", true);
        // Hiding back and cancel stops them from starting another result or parent fetch during
        // the delay.
        this.backLayout.setVisibility(View.INVISIBLE);
        this.cancelButton.setVisibility(View.INVISIBLE);
        
        // delay return value so loading spinner can start before leaving dialog
        Runnable delayRunnable = new FolderResultRunnable(this, favoriteId);
        // The 100 ms delay, posted on the calling thread's looper, lets the spinner appear before
        // the result is sent and the dialog closes.
        new Handler().postDelayed(delayRunnable, 100);
    }
    
    /**
     * On create listener
     *
     * @param savedInstanceState the instance state
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            this.requestKey = arguments.getString("BUNDLE_KEY_REQUEST_KEY_STRING");
            // With no arguments favoriteId stays null. With arguments but no such key, getLong
            // makes it 0.
            this.favoriteId = arguments.getLong("BUNDLE_KEY_FAVORITE_ID_LONG");
        }
        
    }
    
    /**
     * On create listener
     *
     * @param layoutInflater     the layout inflator
     * @param viewGroup          the view group
     * @param savedInstanceState the instance state
     * @return the new view
     */
    @Override
    public View onCreateView(final LayoutInflater layoutInflater,
                  final ViewGroup viewGroup,
                  final Bundle savedInstanceState) {
        
        // Inflate view
        final View view = layoutInflater.inflate(
                R.layout.shared_recycler_view_dialog,
                viewGroup, false
        );
        
        // Set dialog background to transparent
        this.requireDialog().getWindow().setBackgroundDrawable(
                this.requireContext().getDrawable(
                        R.color.transparent
                )
        );
        
        // Let the dialog be sized to screen size it is loaded on
        this.requireDialog().getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        
        // Initialize view variables from layout view
        this.emptyListView = view.findViewById(R.id.empty_list_view);
        this.titleView = view.findViewById(R.id.title);
        this.cancelButton = view.findViewById(R.id.button_cancel);
        this.backLayout = view.findViewById(R.id.relative_layout_back);
        this.deleteLayout = view.findViewById(R.id.relative_layout_delete);
    
        final ImageView emptyImage = view.findViewById(R.id.empty_shelter_image);
        final TextView emptyTitle = view.findViewById(R.id.empty_title_text);
        final TextView emptySubtitle = view.findViewById(R.id.empty_subtitle_text);
        emptyImage.setImageResource(R.drawable.star_accent);
        emptyTitle.setText(this.requireActivity().getText(R.string.empty_view_title_text_home));
        emptySubtitle.setText(this.requireActivity().getText(R.string.empty_view_subtitle_text_home));
        this.emptyListView.setVisibility(View.GONE);
        
        // Back button shown, delete button hidden
        this.backLayout.setVisibility(View.VISIBLE);
        this.deleteLayout.setVisibility(View.GONE);
        
        // Replaced by the folder name or the favorites title once a parent load completes.
        this.titleView.setText(R.string.select_folder);
        
        final ProgressBar progressBar = view.findViewById(R.id.progress_bar_center_view);
        progressBar.setVisibility(View.GONE);
        
        // Set up loading helper
        this.loadingHelper = new ProgressBarManager(
                this.requireContext(),
                progressBar
        );
        
        // Set listeners
        this.cancelButton.setOnClickListener(this.cancelListener);
        this.deleteLayout.setOnClickListener(this.deleteListener);
        this.backLayout.setOnClickListener(this.backListener);

        // presenter is created only here, and onPause and onResume call it, so those hooks assume this view
        // was created.
        this.presenter = new PasteController(this);
        this.itemAdapter = new PasteClickListener(this);
        this.folderAdapter = new PasteAdapter(this);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setAdapter(this.folderAdapter);
        this.layoutManager = new LinearLayoutManager(
            this.requireContext(),
            LinearLayoutManager.VERTICAL,
            false
        );
        recyclerView.setLayoutManager(this.layoutManager);
        
        return view;
    }
    
    /**
     * On pause listener
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.v(this.logTag, "OnPause Called");
        this.presenter.setObserving(false);
    }
    
    /**
     * On resume listener
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.v(this.logTag, "OnResume Called");
        this.presenter.setObserving(true);
    }
    
    // final instance variables
    public final String logTag = FolderPickerDialogFragment.class.getSimpleName();
    public final View.OnClickListener cancelListener = new FolderCancelClickListener(this);
    public final View.OnClickListener backListener = new FolderBackClickListener(this);
    public final View.OnClickListener deleteListener = new FolderDeleteClickListener(this);
    
    // instance variables
    public PasteController presenter;
    public PasteViewModel host;
    
    public PasteClickListener itemAdapter;
    public PasteAdapter folderAdapter;
    
    /**
     * Set by SelectedItemObserver and null until the first list loads.
     */
    public CommandList selectedItem;
    public View emptyListView;
    
    public ProgressBarManager loadingHelper;
    public TextView titleView;
    public String requestKey;
    private boolean returnPending;
   
    public LinearLayoutManager layoutManager;
    
    // Under button layout
    
    public Button cancelButton;
    public RelativeLayout backLayout;
    public RelativeLayout deleteLayout;
    
    /**
     * null marks the top level. returnToParent closes the dialog while it is null.
     */
    public Long parentId = null;
    public long currentId = 0;
    /**
     * Read from the arguments and passed with parentId to fetchJoinList.
     */
    public Long favoriteId;
    public String title = "Select Folder";
}
