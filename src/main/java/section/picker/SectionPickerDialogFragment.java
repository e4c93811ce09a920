package section.picker;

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

import androidx.fragment.app.DialogFragment;

import com.telrenix.udmobile.R;
import common.text.StringUtils;

// edit dialog dialog
public class SectionPickerDialogFragment extends DialogFragment {
    
    /**
     * Inputs arrive through the arguments bundle read in onCreate, not through this constructor.
     */
    public SectionPickerDialogFragment() {}
    
    /**
     * On create listener
     *
     * @param savedInstanceState The instance state
     * @return the new dialog
     */
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // The back key goes through returnResult(-1) and its delay, the same path as the cancel
        // button.
        return new Dialog(this.getActivity(), this.getTheme()) {
            /**
             * Return -1 as result when user hits back button
             */
            @Override
            public void onBackPressed() {
               
               SectionPickerDialogFragment.this.returnResult(-1);
            }
        };
    }
    
    /**
     * Call this to delay return value
     * to allow loading widget to show up.
     *
     * @param position The section edit action selected (delete, edit...)
     */
    public void returnResult(final int position) {
        StringUtils.logCount("returnResult: ", position, this.logTag);
        
        // disable click listeners and show loading spinner
        this.loadingHelper.setFlagDeferred("waitTwoSeconds", true);
        // Hiding back and cancel stops them from starting a second delayed result while the first
        // is pending.
        this.backLayout.setVisibility(View.INVISIBLE);
        this.cancelButton.setVisibility(View.INVISIBLE);
        
        // delay return value so loading spinner can start before leaving dialog
        Runnable delayRunnable = new DelayedResultRunnable(this, position);
        // The 100 ms delay lets the spinner appear before the result is sent. The no-argument
        // Handler binds to the calling thread's looper, so this must run on a looper thread such
        // as the main thread.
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
        // With no arguments, requestKey and favoriteCustomName stay null and position stays 0.
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            this.requestKey = arguments.getString("BUNDLE_KEY_REQUEST_KEY_STRING");
            // Bundle.getInt gives 0 when the key is missing. The value is echoed back unchanged
            // with the result.
            this.position = arguments.getInt("BUNDLE_KEY_POSITION_INT");
            
            this.favoriteCustomName = arguments.getString("BUNDLE_KEY_FAVORITE_CUSTOM_NAME_STRING");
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
        this.recyclerView = view.findViewById(R.id.recyclerview);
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
        // Starts hidden. The adapter always lists four rows, so the list is never empty.
        this.emptyListView.setVisibility(View.GONE);
        
        // Delete button hidden, back button shown
        this.deleteLayout.setVisibility(View.GONE);
        this.backLayout.setVisibility(View.VISIBLE);
        // The title is the custom name from the arguments, and null if that argument was missing.
        this.titleView.setText(this.favoriteCustomName);
        
        final ProgressBar progressBar = view.findViewById(R.id.progress_bar_center_view);
        // The spinner starts hidden and is handed to loadingHelper, which returnResult drives
        // through a flag.
        progressBar.setVisibility(View.GONE);
        
        // Set up loading helper
        this.loadingHelper = new ProgressBarManager(
                this.requireContext(),
                progressBar
        );
        
        // Set listeners
        this.cancelButton.setOnClickListener(this.cancelListener);
        // These listeners are final fields built at construction, so they exist before any view
        // does.
        this.deleteLayout.setOnClickListener(this.deleteListener);
        this.backLayout.setOnClickListener(this.backListener);
        
        // This must be set before the adapter binds rows, because binding hands it to every row.
        this.rowClickListener = new RowClickListener(this);
        this.adapter = new SectionAdapter(this);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setLayoutManager(
                new LinearLayoutManager(
                        this.getContext()
                )
        );
        
        return view;
    }
    
    /**
     * On pause listener
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.v(this.logTag, "OnPause Called");
    }
    
    /**
     * On resume listener
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.v(this.logTag, "OnResume Called");
    }
    
    // final instance variables
    public final String logTag = SectionPickerDialogFragment.class.getSimpleName();
    /**
     * Built with this during construction. They only hold the reference until a click.
     */
    public final View.OnClickListener cancelListener = new CancelClickListener(this);
    public final View.OnClickListener backListener = new BackClickListener(this);
    public final View.OnClickListener deleteListener = new DeleteClickListener(this);
    
    // instance variables
    public RowClickListener rowClickListener;
    public View emptyListView;
    public String favoriteCustomName;
    /**
     * Read from the arguments and sent back untouched under BUNDLE_KEY_POSITION_INT.
     */
    public int position;
    public TextView titleView;
    public String requestKey;
    public ProgressBarManager loadingHelper;
    
    // Layout variables
    public RecyclerView recyclerView;
    public Button cancelButton;
    public SectionAdapter adapter;
    public RelativeLayout backLayout;
    public RelativeLayout deleteLayout;
}
