/*
 * Lets the user pick an icon from a tree of NodeSettings constants, opening folders in place and
 * returning a leaf's id to the parent fragment. selected holds the open folder, or null at top
 * level; refreshIcons rebuilds icons from it, and the adapter is then told to redraw. A folder
 * click moves selected down, and goBack moves it up or closes the dialog; both the system back key
 * and the back row route to goBack. A leaf click posts a fragment result under requestKey and
 * dismisses. refreshIcons and goBack touch views and the adapter, so they work only after
 * onCreateView has set these up.
 */
package app.ui.icon;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.telrenix.udmobile.R;

import java.util.ArrayList;

import app.model.DrawableResourceEnumConverter;
import common.text.StringUtils;
import app.util.Quad;

public class IconPickerDialog extends DialogFragment {

    public final String tag = IconPickerDialog.class.getSimpleName();

    /**
     * Holds the icons shown at the current level; refreshIcons replaces it and IconListAdapter
     * reads it.
     */
    public ArrayList<DrawableResourceEnumConverter.NodeSettings> icons;
    /**
     * Holds the open folder, or null at top level; after a leaf is picked it holds that leaf.
     */
    public DrawableResourceEnumConverter.NodeSettings selected = null;
    public TextView titleView;
    public Button cancelButton;
    public RelativeLayout backLayout, deleteLayout;
    public View emptyView;

    public RecyclerView recyclerView;
    public IconListAdapter adapter;
    /**
     * Never assigned in this class; its value, set from outside, is the key under which the parent
     * FragmentManager delivers the picked icon.
     */
    public String requestKey;

    public final View.OnClickListener cancelListener = new CancelClickListener(this);
    public final View.OnClickListener backListener = new BackClickListener(this);

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The anonymous Dialog overrides onBackPressed so the back key climbs one folder level
        // instead of closing the dialog at once.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                goBack();
            }
        };
    }

    /**
     * With a folder open, moves to its parent, or to the top level when it has none, and rebuilds
     * the list. At top level it calls dismiss() instead.
     */
    public final void goBack() {
        if (selected != null) {
            Log.v(tag, StringUtils.newBuilder("back button pressed reload: ").append(selected).toString());
            // A folder with no parentId sits at top level, so going back from it clears selected
            // and shows the top-level list.
            if (selected.parentId != null)
                selected = DrawableResourceEnumConverter.findById(selected.parentId);
            else
                selected = null;
            Log.v(tag, StringUtils.newBuilder("back button pressed reload2: ").append(selected).toString());
            refreshIcons();
            adapter.notifyDataSetChanged();
        } else {
            dismiss();
        }
    }

    public final void refreshIcons() {
        icons = new ArrayList<>();
        final DrawableResourceEnumConverter.NodeSettings[] values = DrawableResourceEnumConverter.NodeSettings.values();

        // top-level icons when nothing is selected, otherwise the children of the selected folder
        for (int res = 0; res < 184; res++) {
            DrawableResourceEnumConverter.NodeSettings currentIcon = values[res];

            if (selected == null) {
                if (currentIcon.parentId == null)
                    icons.add(currentIcon);
            } else {
                // The null check comes first because equals is called on parentId.
                if (currentIcon.parentId != null) {
                    if (currentIcon.parentId.equals(selected.id)) {
                        icons.add(currentIcon); //add it to the array
                    }
                }
            }
        }

        // The back row shows only while a folder is open.
        if (selected != null && selected.isFolder)
            backLayout.setVisibility(View.VISIBLE);
        else
            backLayout.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public final View.OnClickListener iconClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final Quad item = (Quad) v.getTag();
            final IconListAdapter.IconSection section = IconListAdapter.IconSection.fromCode(item.top);
            Log.v(tag, "view clicked. Section: " + section + ". Row: " + item.right);
            switch (section) {
                case initial: {
                    Log.v(tag, "Icon clicked");
                    // item.right equals the index into icons because the adapter adds one row per
                    // icon, in order.
                    selected = icons.get(item.right);

                    // A folder opens in place: the list is rebuilt with its children and dismiss() is not
                    // called.
                    if (selected.isFolder) {
                        refreshIcons();
                        StringUtils.logBuilderList(icons, StringUtils.newBuilder("Array List length is: "), tag);
                        adapter.notifyDataSetChanged();
                    } else {
                        // A leaf ends the pick. Its id is put in a bundle that is passed with
                        // requestKey, and then dismiss() runs.
                        final Bundle iconId = StringUtils.createBundle("BUNDLE_KEY_DRAWABLE_RESOURCE_SQL_VALUE_LONG", selected.id);
                        getParentFragmentManager().setFragmentResult(requestKey, iconId);
                        dismiss();

                    }
                    break;
                }
                default: {
                    Log.v(tag, "Could not match section enum");
                }
            }

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.shared_recycler_view_dialog, container, false);

        //setup dialog
        Window window = getDialog().getWindow();
        Context context = getContext();
        window.setBackgroundDrawable(context.getDrawable(R.color.transparent));
        // getDialog() is available here because DialogFragment builds the dialog in onCreateDialog
        // before onCreateView. The window fills the screen over a transparent background.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        recyclerView = view.findViewById(R.id.recyclerview);
        emptyView = view.findViewById(R.id.empty_list_view);
        titleView = view.findViewById(R.id.title);
        cancelButton = view.findViewById(R.id.button_cancel);
        backLayout = view.findViewById(R.id.relative_layout_back);
        deleteLayout = view.findViewById(R.id.relative_layout_delete);
        final ImageView emptyImageView = view.findViewById(R.id.empty_shelter_image);
        final TextView emptyTitleView = view.findViewById(R.id.empty_title_text);
        final TextView emptySubtitleView = view.findViewById(R.id.empty_subtitle_text);

        emptyImageView.setImageResource(R.drawable.star_accent);
        emptyTitleView.setText(getActivity().getText(R.string.empty_view_title_text_home));
        emptySubtitleView.setText(getActivity().getText(R.string.empty_view_subtitle_text_home));

        // The empty view and the progress bar are hidden from the start, and this class never
        // shows them.
        emptyView.setVisibility(View.GONE);

        // 1 is DividerItemDecoration.VERTICAL, which matches the vertical LinearLayoutManager.
        recyclerView.addItemDecoration(new DividerItemDecoration(requireContext(), 1));
        final ProgressBar progressBar = view.findViewById(R.id.progress_bar_center_view);
        progressBar.setVisibility(View.GONE);

        requireContext();
        cancelButton.setOnClickListener(cancelListener);
        backLayout.setOnClickListener(backListener);

        // refreshIcons runs after backLayout is found, because it sets that view's visibility. It
        // also runs before the adapter is attached, so the first getItemCount sees the top-level
        // icons.
        refreshIcons();

        adapter = new IconListAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        titleView.setText(R.string.select_icon);
        deleteLayout.setVisibility(View.GONE);
        backLayout.setVisibility(View.GONE);
        return view;
    }
}
