/*
 * Shows a credential list for one hub in a vertical RecyclerView. onCreate reads the hub id from
 * the arguments. onCreateView shows the progress bar, hides the empty view, then builds a
 * CredentialsController, a RestClickListener and a CredentialsAdapter in that order, each given
 * this fragment. onResume turns observing on through the controller and onPause turns it off, so
 * updates are only watched while the fragment is resumed.
 */
package com.telrenix.udmobile.activities.mainActivity.adminTab.localCredentialsFragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.localcredentials.ui.CredentialsAdapter;
import app.localcredentials.ui.CredentialsController;
import app.localcredentials.ui.CredentialsModel;
import app.localcredentials.ui.CredentialsViewModel;
import app.localcredentials.ui.RestClickListener;
import app.system.config.SystemConfig;
import app.util.ProgressBarManager;

import com.telrenix.udmobile.R;

public class LocalCredentialsFragment extends Fragment {
    public final String logTag = LocalCredentialsFragment.class.getSimpleName();
    public RestClickListener helper;
    public CredentialsAdapter adapter;
    public CredentialsViewModel viewModel;
    /**
     * Stays null when the fragment has no arguments; when arguments exist without this key,
     * Bundle.getLong returns 0.
     */
    public Long hubId;
    public ProgressBarManager progressHelper;
    public View emptyView;
    public CredentialsModel credentialsModel;
    public SystemConfig systemConfig;
    public CredentialsController controller;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getArguments() != null){
            //get Hub ID and Store
            hubId = getArguments().getLong("BUNDLE_KEY_HUB_ID_LONG");
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ){
        View root = inflater.inflate(R.layout.shared_recycler_view, container, false);

        // Fetch the progress bar object
        ProgressBar progressBar = root.findViewById(R.id.progress_bar_center_view);
        // Unlike the admin tab, the progress bar is visible as soon as the view is built and stays
        // so until something hides it through progressHelper.
        progressBar.setVisibility(View.VISIBLE);

        Context context = requireContext();
        progressHelper = new ProgressBarManager(context, progressBar);

        emptyView = root.findViewById(R.id.empty_list_view);
        final ImageView emptyImage = root.findViewById(R.id.empty_shelter_image);
        final TextView emptyTitleText = root.findViewById(R.id.empty_title_text);
        final TextView emptyDescriptionText =  root.findViewById(R.id.empty_subtitle_text);

        // The empty view borrows the star icon and the favorites strings, and starts hidden.
        emptyImage.setImageResource(R.drawable.star_accent);
        emptyTitleText.setText(requireActivity().getText(R.string.empty_view_title_text_favorites));
        emptyDescriptionText.setText(requireActivity().getText(R.string.empty_view_subtitle_text_favorites));
        emptyView.setVisibility(View.GONE);

        // The controller is made here, so it exists before onResume calls observe on it.
        controller = new CredentialsController(this);
        helper = new RestClickListener(this);
        adapter = new CredentialsAdapter(this);
        RecyclerView recyclerView = root.findViewById(R.id.recyclerview);
        // Set the layout manager
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        // Bind adapter
        recyclerView.setAdapter(adapter);

        return root;
    }

    @Override
    public void onResume(){
        super.onResume();
        Log.v(logTag, "OnResume Called");
        // Observing starts only once the fragment is resumed.
        controller.observe(true);
    }

    @Override
    public void onPause(){
        super.onPause();
        Log.v(logTag, "OnPause Called");
        // Observing stops on pause, which pairs with the start in onResume.
        controller.observe(false);
    }

}
