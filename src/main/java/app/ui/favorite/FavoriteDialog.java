/*
 * Dialog that lists every FavoriteChildType value and lets the user pick one. onCreateView makes
 * the window fill the screen and hides the empty view, the loader and the delete layout. It wires
 * cancel and back to close the dialog without a result. It then fills items from the enum and
 * attaches a FavoriteAdapter that reads items and itemClickListener. A row click stores the picked
 * type and hands its id to sendResult, which publishes the result before dismissing.
 */
package app.ui.favorite;

import android.os.Bundle;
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

import app.favorites.FavoriteChildType;
import app.ui.icon.IconListAdapter;
import app.util.Quad;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.telrenix.udmobile.R;

import java.util.ArrayList;
import java.util.Arrays;

/** Dialog listing the favorite child types; the chosen type's id is sent back as a fragment result. */
public class FavoriteDialog extends DialogFragment {
    // 1. Instance fields
    // 1.1 immutable data
    public final String TAG = FavoriteDialog.class.getSimpleName();
    /**
     * Cancel and back both close the dialog through dismiss() and send no fragment result.
     */
    public final View.OnClickListener cancelListener = new CancelClickListener(this);
    public final View.OnClickListener backListener = new BackClickListener(this);
    /**
     * Reads the Quad that the adapter put in the view tag and converts quad.top with
     * IconListAdapter.IconSection.fromCode. It acts only when that section's ordinal is 0.
     * quad.right is the same index the adapter used for the row's label, so the id sent belongs to
     * the type shown on the tapped row, for example the third FavoriteChildType value for the
     * third row.
     */
    public final View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Quad quad = (Quad) view.getTag();
            IconListAdapter.IconSection section = IconListAdapter.IconSection.fromCode(quad.top);
            Log.v(TAG, "view clicked. Section: " + section + ". Row: " + quad.right);
            if (section.ordinal() == 0) {
                Log.v(TAG, "Icon clicked");
                selectedItem = items.get(quad.right);
                sendResult(selectedItem.id);
            } else {
                Log.v(TAG, "Could not match section enum");
            }
        }
    };
    // 1.2 mutable data
    public String requestKey;
    public RecyclerView recyclerView;
    public View emptyView;
    public TextView titleView;
    public Button cancelButton;
    public RelativeLayout backLayout;
    public RelativeLayout deleteLayout;
    public ArrayList<FavoriteChildType> items;
    /**
     * Stays Folder until a row is clicked. The click handler replaces it before the id is sent.
     */
    public FavoriteChildType selectedItem = FavoriteChildType.Folder;
    public FavoriteAdapter adapter;

    // 2. Lifecycle methods
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(
                R.layout.shared_recycler_view_dialog, container, false
        );

        // A transparent background and a full-size layout make the dialog window fill the screen
        // with no background of its own.
        getDialog().getWindow().setBackgroundDrawable(
                requireContext().getDrawable(R.color.transparent)
        );
        getDialog().getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );

        recyclerView = rootView.findViewById(R.id.recyclerview);
        emptyView = rootView.findViewById(R.id.empty_list_view);
        titleView = rootView.findViewById(R.id.title);
        cancelButton = rootView.findViewById(R.id.button_cancel);
        backLayout = rootView.findViewById(R.id.relative_layout_back);
        deleteLayout = rootView.findViewById(R.id.relative_layout_delete);

        ImageView emptyImage = rootView.findViewById(R.id.empty_shelter_image);
        TextView emptyTitleText = rootView.findViewById(R.id.empty_title_text);
        TextView emptySubtitleText = rootView.findViewById(R.id.empty_subtitle_text);

        // 3. Initializing views
        emptyImage.setImageResource(R.drawable.star_accent);
        emptyTitleText.setText(getActivity().getText(R.string.empty_view_title_text_home));
        emptySubtitleText.setText(getActivity().getText(R.string.empty_view_subtitle_text_home));

        // The empty view stays hidden because items always holds every FavoriteChildType value,
        // Folder among them.
        emptyView.setVisibility(View.GONE);
        // Orientation 1 is vertical, which matches the vertical LinearLayoutManager set below.
        recyclerView.addItemDecoration(new DividerItemDecoration(requireContext(), 1));
        ProgressBar centerLoadingBar = rootView.findViewById(R.id.progress_bar_center_view);
        centerLoadingBar.setVisibility(View.GONE);
        // Requires an attached context
        requireContext();

        // 4. Attaching listeners
        cancelButton.setOnClickListener(cancelListener);
        backLayout.setOnClickListener(backListener);

        // 5. Initializing list and adapter
        items = new ArrayList<>(Arrays.asList(
                FavoriteChildType.values()
        ));
        adapter = new FavoriteAdapter(this);

        // 6. Attaching adapter
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        titleView.setText(R.string.select_type);
        // This dialog offers no delete action, so that layout is hidden.
        deleteLayout.setVisibility(View.GONE);

        return rootView;
    }

    // 3. Parent interactions
    private void sendResult(long id) {
        // The id goes out under BUNDLE_KEY_FAVORITE_CHILD_TYPE_LONG before dismiss() is
        // called.
        Bundle result = new Bundle();
        result.putLong("BUNDLE_KEY_FAVORITE_CHILD_TYPE_LONG", id);
        getParentFragmentManager().setFragmentResult(requestKey, result);
        dismiss();
    }
}
