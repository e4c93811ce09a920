/*
 * Builds the settings screen as a fixed five-row list. onCreateView inflates the shared list
 * layout and fills an ArrayList of SettingsItem entries, each holding a title, description and
 * icon resource id. It hands the list to a SettingsItemAdapter and attaches a
 * SettingsItemClickListener that receives this fragment. The items are rebuilt in code each time
 * the view is created, with no loading step.
 */
package com.telrenix.udmobile.activities.mainActivity.settingsTab.settingsFrag;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.settings.SettingsItem;
import app.settings.SettingsItemAdapter;
import app.settings.SettingsItemClickListener;
import app.settings.SettingsViewModel;

import com.telrenix.udmobile.R;

import java.util.ArrayList;

/**
 * Fragment enclosing a list of settings
 */
public class SettingsFragment extends Fragment {
    
    public String logTag = SettingsFragment.class.getSimpleName();


    public ProgressBar progressBar;

    public static final int DEFAULT_POSITION = 0;

    public SettingsItemAdapter adapter;
    /**
     * Recreated on every onCreateView call, so items never pile up when the view is recreated.
     */
    public ArrayList<SettingsItem> settingsItems;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        SettingsViewModel viewModel = new ViewModelProvider(this).get(SettingsViewModel.class);
        View fragment = inflater.inflate(R.layout.shared_list_view, container, false);


        progressBar = fragment.findViewById(R.id.progress_bar_center_view);
        progressBar.setVisibility(View.VISIBLE);
        // The bar is shown here and hidden again at the end of this method once the adapter is
        // set, because building the list waits on nothing.
        progressBar.setTag(0);

        TextView emptyText = fragment.findViewById(R.id.empty_title_text);
        final TextView addHubHint = fragment.findViewById(R.id.empty_subtitle_text);
        ListView listView = fragment.findViewById(R.id.list_view);
        // The empty view shows only when the adapter has no rows, so with the five items added
        // below it stays hidden.
        listView.setEmptyView(fragment.findViewById(R.id.empty_list_view));

        listView.setOnItemClickListener(new SettingsItemClickListener(this));


        // Row positions follow insertion order: systems is at 0, about at 1, local networks at 2,
        // portal accounts at 3 and backup at 4. Reordering these calls changes which row sits at
        // each position the click listener receives.
        settingsItems = new ArrayList<>();
        settingsItems.add(new SettingsItem(R.string.systems,
                R.string.systems_desc,
                R.drawable.router_wireless_accent));
        settingsItems.add(new SettingsItem(R.string.about,
                R.string.about_desc,
                R.drawable.help_accent));
        settingsItems.add(new SettingsItem(R.string.local_networks,
                R.string.settings_local_networks_desc,
                R.drawable.wifi_accent));
        settingsItems.add(new SettingsItem(R.string.portal_accounts,
                R.string.portal_accounts_desc,
                R.drawable.ud_cloud));
        settingsItems.add(new SettingsItem(R.string.backup,
                R.string.backup_desc,
                R.drawable.backup_cloud));


        adapter = new SettingsItemAdapter(getContext(), settingsItems);
        listView.setAdapter(adapter);

        progressBar.setVisibility(View.GONE);

        return fragment;
    }

}
