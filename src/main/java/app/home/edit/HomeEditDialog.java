/*
 * Shows the edit menu for one node as a full-screen dialog. onCreate reads the node and its
 * starting layout from the arguments and registers the picker result listeners; onCreateView
 * builds the list, the progress bar and the click listeners, and creates the ObserverBinder that
 * wires the view model's LiveData to observers. SectionAdapter reads layoutType, nodeType and
 * enabled on every count. SectionClickListener changes those fields and then calls refreshTitle or
 * delayNavigate so the list redraws, and back presses step up a layer or leave.
 */
package app.home.edit;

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

import com.telrenix.udmobile.R;

import app.enums.EnumMappings;
import app.model.NodeType;
import app.util.ProgressBarManager;

/**
 * Edit menu for one node. layoutType picks which rows SectionAdapter shows. The node fields come
 * from the arguments read in onCreate and are changed by SectionClickListener.
 */
public class HomeEditDialog extends DialogFragment {

    public static final int STATE_NONE = 0;
    public final String tag = HomeEditDialog.class.getSimpleName();
    public ObserverBinder observerBinder;
    public NodeViewModel viewModel;
    public Long hubId;

    public Long nodeId;
    public NodeType nodeType;
    public String nodeAddress;
    /**
     * Also holds text typed in the name row, because SectionAdapter writes every edit here before
     * save reads it.
     */
    public String nodeName;
    public boolean enabled;
    public String requestKey;
    // 1 is the top layer
    public int layoutType = 1;

    public TextView titleView;

    public Button cancelButton;
    public View emptyListView;
    public RelativeLayout backLayout;
    public RelativeLayout deleteLayout;

    public ProgressBarManager progressHelper;
    public SectionAdapter adapter;
    public SectionClickListener sectionClickListener;

    public final View.OnClickListener cancelClickListener = new ScenePickClickListener(this);
    public final View.OnClickListener backClickListener = new SceneBackClickListener(this);
    public final View.OnClickListener deleteClickListener = new DeleteSceneDialogClickListener(this);

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The anonymous Dialog sends the system back button to navigateBack instead of the default
        // dismiss.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                HomeEditDialog.this.navigateBack();
            }
        };
    }

    public final void navigateBack() {
        // A mapped ordinal of 0 is the layer where SectionAdapter shows the top rows, so back
        // leaves through the delayed navigation with STATE_NONE.
        if (EnumMappings.ordinal(layoutType) == 0) {
            delayNavigate(STATE_NONE);
        } else {
            // for any other item, go back to top layer
            layoutType = 1;
            // The top layer title is the node name, as in refreshTitle.
            titleView.setText(nodeName);
            adapter.notifyDataSetChanged(); //let the RV know to update
        }
    }

    /**
     * Call this after any change to layoutType. It sets the title from nodeName or from the row
     * action string, and notifyDataSetChanged makes getItemCount rebuild every row.
     */
    public void refreshTitle() {
        if (layoutType == 1) {
            titleView.setText(nodeName);
        } else {
            titleView.setText(EnumMappings.getRowActionString(layoutType));
        }
        adapter.notifyDataSetChanged(); //let the RV know to update
    }

    /**
     * Raises the waitTwoSeconds flag and hides back and cancel so they can't be tapped during the
     * wait, then runs SectionNavigationRunnable with upDown 100 ms later on this thread's Handler;
     * editScene passes 5.
     */
    public void delayNavigate(int upDown) {
        progressHelper.setFlagDeferred("waitTwoSeconds", true);
        backLayout.setVisibility(View.INVISIBLE);
        cancelButton.setVisibility(View.INVISIBLE);
        SectionNavigationRunnable navigationRunnable = new SectionNavigationRunnable(this, upDown);
        new Handler().postDelayed(navigationRunnable, 100L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = this.getArguments();
        if (args != null) {
            NodeType nodeType = NodeType.fromId(args.getLong("BUNDLE_KEY_APP_NODE_TYPE_LONG"));
            final String nodeAddress = args.getString("BUNDLE_KEY_NODE_ADDRESS_STRING");
            String nodeName = args.getString("BUNDLE_KEY_NODE_NAME_STRING");
            final long nodeId = args.getLong("BUNDLE_KEY_NODE_ID_LONG", 0L);
            final boolean enabled = args.getBoolean("BUNDLE_KEY_ENABLED_BOOLEAN", true);
            this.requestKey = args.getString("BUNDLE_KEY_REQUEST_KEY_STRING");
            this.hubId = args.getLong("BUNDLE_KEY_HUB_ID_LONG");
            args.getString("BUNDLE_KEY_PARENT_ADDRESS_STRING");
            this.nodeName = nodeName;
            this.nodeAddress = nodeAddress;
            int optionItem = 0;
            // The raw int is compared with the mapped ordinal of each of the first ten layout
            // values, and the first match becomes layoutType. Example: a raw 0 picks the first
            // value whose ordinal is 0. If nothing matches, the method throws
            // IllegalArgumentException, so callers must pass an ordinal that exists in that table.
            int rawOrdinal = args.getInt("BUNDLE_KEY_RAW_VALUE_INT", 0);
            int[] layoutValues = EnumMappings.getHomeEditLayoutValues();
            boolean success = false;
            for (int i = 0; i < 10; i++) {
                optionItem = layoutValues[i];
                if (EnumMappings.ordinal(optionItem) == rawOrdinal) {
                    this.layoutType = optionItem;
                    success = true;
                    break;
                }
            }
            if (!success) {
                throw new IllegalArgumentException("Could not match raw value");
            }
            this.nodeType = nodeType;
            this.nodeId = nodeId;
            this.enabled = enabled;
        }
        // These listeners follow this fragment's lifecycle. They receive results from the pickers
        // that SectionClickListener shows on this same parent fragment manager, and they do so
        // only while this fragment is at least started.
        getParentFragmentManager().setFragmentResultListener("REQUEST_KEY_FOLDER_PICKER", this, new MoveToFolderListener(this));
        getParentFragmentManager().setFragmentResultListener("REQUEST_KEY_SCENE_PICKER", this, new AddNodeToScenesListener(this));
        getParentFragmentManager().setFragmentResultListener("REQUEST_KEY_SCENE_EDITOR", this, new ScenePickerResultListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = (View) inflater.inflate(R.layout.shared_recycler_view_dialog, container, false);
        // The transparent background and MATCH_PARENT size let the inflated view fill the whole
        // screen.
        requireDialog().getWindow().setBackgroundDrawable(
                requireContext().getDrawable(R.color.transparent));

        requireDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        emptyListView = view.findViewById(R.id.empty_list_view);
        titleView = (TextView) view.findViewById(R.id.title);

        cancelButton = (Button) view.findViewById(R.id.button_cancel);
        backLayout = (RelativeLayout) view.findViewById(R.id.relative_layout_back);
        deleteLayout = (RelativeLayout) view.findViewById(R.id.relative_layout_delete);

        ImageView shelterImage = (ImageView) view.findViewById(R.id.empty_shelter_image);
        TextView titleText = (TextView) view.findViewById(R.id.empty_title_text);
        TextView subtitleText = (TextView) view.findViewById(R.id.empty_subtitle_text);

        shelterImage.setImageResource(R.drawable.home_accent);
        titleText.setText(requireActivity().getText(R.string.empty_view_title_text_home));
        subtitleText.setText(requireActivity().getText(R.string.empty_view_subtitle_text_home));
        emptyListView.setVisibility(View.GONE);

        backLayout.setVisibility(View.VISIBLE);
        deleteLayout.setVisibility(View.GONE);
        titleView.setText(nodeName);

        ProgressBar progressBarCenter = (ProgressBar) view.findViewById(R.id.progress_bar_center_view);

        progressBarCenter.setVisibility(View.VISIBLE);
        progressHelper = new ProgressBarManager(this.requireContext(), progressBarCenter);

        cancelButton.setOnClickListener(cancelClickListener);
        deleteLayout.setOnClickListener(deleteClickListener);
        backLayout.setOnClickListener(backClickListener);
        // The click listener must exist before the adapter binds rows, because each bound row
        // takes dialog.sectionClickListener. The binder is built here rather than in onCreate
        // because its constructor calls getViewLifecycleOwner, which throws before view creation
        // begins. The binder also sets dialog.viewModel, which is null until then.
        sectionClickListener = new SectionClickListener(this);
        observerBinder = new ObserverBinder(this);
        adapter = new SectionAdapter(this);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        progressHelper.setFlagDeferred("onCreateView", false);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.v(tag, "OnPause Called");
        // Removes every observer while the dialog is paused; onResume subscribes the same
        // instances again.
        observerBinder.setObserving(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v(tag, "OnResume Called");
        // On the first resume the constructor has already subscribed. LiveData ignores a second
        // observe of the same observer with the same owner, so no duplicates arise.
        observerBinder.setObserving(true);
    }
}
