/*
 * Builds a fixed list of three Z-Wave actions (add, remove, stop) for one hub and routes taps to a
 * ZwaveActionClickListener that is handed this fragment. The hub id comes from the fragment
 * arguments, and when the arguments or the id are missing a back press is posted to leave the
 * screen. The progress bar is shown at the start and hidden directly once the adapter is attached,
 * since the list is built in place.
 */
package com.telrenix.udmobile.activities.mainActivity.adminTab.zwaveDashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.zwave.dashboard.ZwaveActionClickListener;
import app.settings.SettingsItem;
import app.settings.SettingsItemAdapter;

import com.telrenix.udmobile.R;

import java.util.ArrayList;

public class ZwaveDashboardFragment extends Fragment {

    /** The default value of the hub Id. */
    public static final int DEFAULT_VALUE = 0;

    /** The list view. */
    public ListView         listView;

    /** The hub id. */
    public Long             hubId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.shared_list_view, container, false);
        ProgressBar progressBar = view.findViewById(R.id.progress_bar_center_view);
        progressBar.setVisibility(View.VISIBLE);

        Bundle b = getArguments();
        if (b == null) {
            // The posted onBackPressed does not stop this method; the view is still built and returned.
            view.post(this.requireActivity()::onBackPressed);
        } else {
            hubId = b.getLong("BUNDLE_KEY_HUB_ID_LONG", DEFAULT_VALUE);
            if (hubId == 0) {
                // Posting defers the back press until the view is attached and this creation pass
                // has returned, instead of popping the fragment from inside onCreateView.
                view.post(this.requireActivity()::onBackPressed);
            }
        }
        listView = view.findViewById(R.id.list_view);

        View emptyListView = view.findViewById(R.id.empty_list_view);
        ImageView emptyImage = view.findViewById(R.id.empty_shelter_image);
        TextView emptyTitle = view.findViewById(R.id.empty_title_text);
        TextView emptySubtitle = view.findViewById(R.id.empty_subtitle_text);

        emptyImage.setImageResource(R.drawable.dashboard_accent);
        emptyTitle.setText(this.requireActivity().getText(R.string.empty_view_title_text_home));
        emptySubtitle.setText(this.requireActivity().getText(R.string.empty_view_subtitle_text_home));
        emptyListView.setVisibility(View.GONE);

        // The list always holds these three entries, each pairing two string resources with an
        // icon, and nothing in this fragment ever makes the empty view visible.
        ArrayList<SettingsItem> List = new ArrayList<>();
        List.add(new SettingsItem(R.string.add, R.string.zwave_add, R.drawable.add_accent));
        List.add(new SettingsItem(R.string.remove, R.string.zwave_remove, R.drawable.remove_accent));
        List.add(new SettingsItem(R.string.stop, R.string.zwave_stop, R.drawable.stop_accent));

        SettingsItemAdapter listAdapter = new SettingsItemAdapter(getContext(), List);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new ZwaveActionClickListener(this));

        progressBar.setVisibility(View.GONE);

        return view;
    }

}
