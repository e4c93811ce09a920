/*
 * Dialog fragment that takes the user from choosing what to add, to naming it, to asking the view
 * model to create it. onCreate reads the hub, parent and starting layer from the arguments,
 * onCreateView builds the list and the ObserverBinder, and onPause and onResume turn observation
 * off and on. layoutType is shared state: RowAdapter reads it to build rows, while type-row clicks
 * and handleBackPress change it, and each change is followed by a title update and
 * notifyDataSetChanged so the list is rebuilt. Saving sets a loading flag and passes the entered
 * name to createFolder or createScene.
 */
package app.ui.addnode;

import android.app.Dialog;
import android.content.Context;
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

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrenix.udmobile.R;

import java.util.ArrayList;

import app.enums.EnumMappings;
import app.model.NodeType;
import app.ui.buttonitem.ButtonItemData;
import app.ui.buttonitem.ButtonItemHolder;
import app.ui.editfield.EditFieldData;
import app.ui.editfield.EditFieldHolder;
import app.ui.list.ListItem;
import app.ui.list.NodeListHolder;
import app.util.ProgressBarManager;
import app.util.Quad;

/**
 * Adds a folder or a scene under parentAddress. layoutType is a home-add layout value: 1 lists
 * the two kinds, 2 names a new folder and 3 a new scene. When the dialog closes, an empty Bundle
 * is sent as the fragment result under requestKey.
 */
public class AddNodeDialog extends DialogFragment {

    public final String TAG = AddNodeDialog.class.getSimpleName();
    /**
     * Filled from the arguments in onCreate; hubId is the hub passed to createFolder and
     * createScene.
     */
    public String requestKey;
    public long hubId;
    public String parentAddress;
    /**
     * Starts at 1, the top layer, and stays there when the dialog has no arguments, because
     * onCreate only overwrites it inside its null check.
     */
    public int layoutType = 1;
    /**
     * Set by a type-row click to Node_Folder or Scene; it decides which create call the save row
     * makes.
     */
    public NodeType nodeType;
    /**
     * Holds the latest text from the name field; RowAdapter writes it on each entry and rebinds
     * the field with it, so the text survives a rebind.
     */
    public String nodeName;

    public AddNodeViewModel viewModel;
    public ObserverBinder binder;
    public ProgressBarManager loadingIndicator;
    public TextView titleView;
    public Button cancelButton;
    public RelativeLayout backLayout;
    public RelativeLayout deleteLayout;
    public RowAdapter adapter;

    /**
     * Created along with the field initialisers, so each listener holds this dialog before any
     * view exists; onCreateView attaches them.
     */
    public final View.OnClickListener cancelListener = new FirstActionClickListener(this);
    public final View.OnClickListener backListener = new SecondActionClickListener(this);
    public final View.OnClickListener deleteListener = new DeleteClickListener(this);

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Routes the back key through handleBackPress instead of dismissing at once; getTheme()
        // keeps the fragment's style on the new dialog.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                handleBackPress();
            }
        };
    }

    /** On the top layer this closes the dialog; from a naming layer it returns to the top. */
    public final void handleBackPress() {
        // An ordinal of 0 marks the top layer, the same test RowAdapter.getItemCount uses to
        // choose its rows.
        if (EnumMappings.ordinal(layoutType) == 0) {
            scheduleDelayedReveal();
        } else {
            // Any naming layer returns to layer 1; nodeType and nodeName are kept, so choosing a
            // kind again shows the name typed before.
            layoutType = 1;
            titleView.setText(EnumMappings.getAddTitleString(layoutType));
            // getItemCount rebuilds rows from layoutType, so this swaps the name and save rows
            // back to the type rows.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Hides back and cancel, then sends the result and dismisses 100 ms later. The Handler uses
     * the calling thread's looper, so call this on the main thread.
     */
    public final void scheduleDelayedReveal() {
        loadingIndicator.setFlagDeferred("waitTwoSeconds", true);
        // Once invisible, back and cancel can no longer be tapped while the delayed runnable is
        // pending.
        backLayout.setVisibility(View.INVISIBLE);
        cancelButton.setVisibility(View.INVISIBLE);
        new Handler().postDelayed(new SaveAndDismissRunnable(this), 100L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            requestKey = args.getString("BUNDLE_KEY_REQUEST_KEY_STRING");
            hubId = args.getLong("BUNDLE_KEY_HUB_ID_LONG");
            parentAddress = args.getString("BUNDLE_KEY_PARENT_ADDRESS_STRING");
            // Defaults to 0 when the key is missing, which selects the layout whose ordinal is 0.
            int section = args.getInt("BUNDLE_KEY_SECTION_NUMBER_INT", 0);
            boolean matched = false;
            // Takes the first home-add layout whose ordinal equals the section number.
            for (int value : EnumMappings.copyHomeAddLayouts()) {
                if (EnumMappings.ordinal(value) == section) {
                    layoutType = value;
                    matched = true;
                    break;
                }
            }
            // A section that matches no layout fails here instead of silently leaving layoutType
            // at 1.
            if (!matched) {
                throw new IllegalArgumentException("Could not match section");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shared_recycler_view_dialog, container, false);
        // A transparent background and a full-screen size let the inflated layout cover the whole
        // window without the default dialog background.
        requireDialog().getWindow().setBackgroundDrawable(requireContext().getDrawable(R.color.transparent));
        requireDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        titleView = view.findViewById(R.id.title);
        cancelButton = view.findViewById(R.id.button_cancel);
        backLayout = view.findViewById(R.id.relative_layout_back);
        deleteLayout = view.findViewById(R.id.relative_layout_delete);
        ImageView emptyImage = view.findViewById(R.id.empty_shelter_image);
        TextView emptyTitle = view.findViewById(R.id.empty_title_text);
        TextView emptySubtitle = view.findViewById(R.id.empty_subtitle_text);
        // The empty-state view is filled in and then hidden a few lines below.
        emptyImage.setImageResource(R.drawable.home_accent);
        emptyTitle.setText(requireActivity().getText(R.string.empty_view_title_text_home));
        emptySubtitle.setText(requireActivity().getText(R.string.empty_view_subtitle_text_home));
        view.findViewById(R.id.empty_list_view).setVisibility(View.GONE);

        // Back is shown and delete is hidden; delete still gets its listener below.
        backLayout.setVisibility(View.VISIBLE);
        deleteLayout.setVisibility(View.GONE);
        titleView.setText(EnumMappings.getAddTitleString(layoutType));

        ProgressBar progressBar = view.findViewById(R.id.progress_bar_center_view);
        progressBar.setVisibility(View.VISIBLE);
        // The observers and scheduleDelayedReveal use loadingIndicator, so it comes first.
        loadingIndicator = new ProgressBarManager(requireContext(), progressBar);

        cancelButton.setOnClickListener(cancelListener);
        deleteLayout.setOnClickListener(deleteListener);
        backLayout.setOnClickListener(backListener);
        // Building the binder starts observing and creates viewModel.
        binder = new ObserverBinder(this);
        adapter = new RowAdapter(this);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        loadingIndicator.setFlagDeferred("onCreateView", false);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.v(TAG, "OnPause Called");
        // Stops observation while paused so that results do not update views that are off screen;
        // onResume turns it back on.
        binder.setObserving(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v(TAG, "OnResume Called");
        binder.setObserving(true);
    }

    /**
     * The top layer lists the two kinds to add (add-new types 1 folder and 2 scene); a naming
     * layer shows the name field and the save button. Each row's Quad holds its position, row
     * kind, index and view type value.
     */
    public static class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
            implements View.OnClickListener, EditFieldHolder.EditFieldListener {
        /**
         * Row kinds, stored as each Quad's top value and switched on in onBindViewHolder and
         * onClick.
         */
        public static final int ROW_TYPE = 0;
        public static final int ROW_NAME = 1;
        public static final int ROW_SAVE = 2;
        public final AddNodeDialog dialog;
        /**
         * Rebuilt on every getItemCount call; getItemViewType and onBindViewHolder index into the
         * list from the latest call.
         */
        public ArrayList<Quad> rows = new ArrayList<>();

        public RowAdapter(AddNodeDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public int getItemCount() {
            rows = new ArrayList<>();
            if (EnumMappings.ordinal(dialog.layoutType) == 0) {
                for (int type : EnumMappings.copyAddNewTypes()) {
                    // One type row per add-new type, with the type in quad.right and view type
                    // value 2; for example, types 1 and 2 give rows at positions 0 and 1.
                    rows.add(new Quad(rows.size(), ROW_TYPE, type, 2));
                }
            } else {
                // Naming layer: the name field at position 0 with view type value 7, and the save
                // button at position 1 with value 6.
                rows.add(new Quad(rows.size(), ROW_NAME, 0, 7));
                rows.add(new Quad(rows.size(), ROW_SAVE, 0, 6));
            }
            return rows.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The view type is the ordinal of the Quad's bottom value, so onCreateViewHolder
            // receives an ordinal, not the raw value.
            return EnumMappings.ordinal(rows.get(position).bottom);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return EnumMappings.createViewHolder(viewType, viewGroup);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Quad quad = rows.get(position);
            Context c = holder.itemView.getContext();
            switch (quad.top) {
                case ROW_TYPE: {
                    ListItem item = new ListItem();
                    // quad.right is the add-new type, and it picks both the title string and the
                    // folder icon.
                    item.title = c.getString(EnumMappings.getNextItemTypeString(quad.right));
                    item.statusIcon = EnumMappings.getFolderIcon(quad.right);
                    item.clickable = false;
                    item.indicatorType = 12;
                    ((NodeListHolder) holder).bind(item, quad, this);
                    break;
                }
                case ROW_NAME:
                    ((EditFieldHolder) holder).bind(EditFieldData.create(c, dialog.nodeName, R.string.name, R.string.required), quad, this, null);
                    break;
                // default covers ROW_SAVE, the only other kind getItemCount builds.
                default:
                    ((ButtonItemHolder) holder).bind(ButtonItemData.create(c, R.string.save), quad, this);
            }
        }

        @Override
        public void onTextEntered(Quad quad, CharSequence text) {
            // Stores the name on the dialog, not on the row, so it outlives the holder and is what
            // the save row sends.
            dialog.nodeName = text.toString();
        }

        @Override
        public void onClick(View v) {
            Quad quad = (Quad) v.getTag();
            if (quad.top == ROW_TYPE) {
                // add-new type 1 opens the folder layer (2), type 2 the scene layer (3)
                dialog.layoutType = quad.right + 1;
                // Any type other than 1 is treated as a scene.
                dialog.nodeType = quad.right == 1 ? NodeType.Node_Folder : NodeType.Scene;
                dialog.titleView.setText(EnumMappings.getAddTitleString(dialog.layoutType));
                notifyDataSetChanged();
            } else if (quad.top == ROW_SAVE) {
                if (dialog.nodeType == NodeType.Node_Folder) {
                    // The flag name is also the request id passed to the view model, so the flag
                    // and the request share the name addFolder.
                    dialog.loadingIndicator.setFlagDeferred("addFolder", true);
                    dialog.viewModel.createFolder("addFolder", dialog.hubId, dialog.nodeName);
                } else {
                    // Same pattern for scenes under the name addScene; nodeName is sent as it was
                    // last entered.
                    dialog.loadingIndicator.setFlagDeferred("addScene", true);
                    dialog.viewModel.createScene("addScene", dialog.hubId, dialog.nodeName);
                }
            }
        }
    }
}
