/*
 * Shows the admin tab as a vertical RecyclerView and handles the results of the system and portal
 * pickers. onCreate makes an AdminFragmentResultListener. onCreateView inflates the shared
 * recycler layout, hides the progress bar and empty view, then builds observers, a click listener
 * and an adapter, each given this fragment. onResume registers the one result listener for two
 * request keys on the parent fragment manager, and onPause clears both keys. Picker results are
 * therefore handed over only while the fragment is resumed.
 */
package com.telrenix.udmobile.activities.mainActivity.adminTab.adminFragment;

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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.admin.ui.AdminAdapter;
import app.admin.ui.AdminClickListener;
import app.admin.ui.AdminFragmentResultListener;
import app.admin.ui.AdminObservers;
import app.admin.ui.AdminViewModel;
import app.util.ProgressBarManager;

import com.telrenix.udmobile.R;

public class AdminFragment extends Fragment{
    public final String logTag = AdminFragment.class.getSimpleName();
    public AdminClickListener clickListener;
    public AdminAdapter  adapter;
    /**
     * Declared but not assigned in this class.
     */
    public AdminViewModel helper;
    public ProgressBarManager progressHelper;
    public View emptyView;
    public AdminFragmentResultListener resultListener;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate, before any view exists, so it is in place when onResume registers it.
        resultListener = new AdminFragmentResultListener(this);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ){
        View root = inflater.inflate(R.layout.shared_recycler_view, container, false);

        // Fetch the progress bar object
        ProgressBar progressBar = root.findViewById(R.id.progress_bar_center_view);
        // The progress bar starts hidden; later visibility goes through the ProgressBarManager
        // made from it.
        progressBar.setVisibility(View.GONE);
        Context context = requireContext();
        progressHelper = new ProgressBarManager(context, progressBar);
        emptyView = root.findViewById(R.id.empty_list_view);
        final ImageView emptyImage = root.findViewById(R.id.empty_shelter_image);
        final TextView emptyTitleText = root.findViewById(R.id.empty_title_text);
        final TextView emptyDescriptionText =  root.findViewById(R.id.empty_subtitle_text);

        // The empty view uses the admin icon with the home title and subtitle strings, and starts
        // hidden.
        emptyImage.setImageResource(R.drawable.admin_panel_settings);
        emptyTitleText.setText(requireActivity().getText(R.string.empty_view_title_text_home));
        emptyDescriptionText.setText(requireActivity().getText(R.string.empty_view_subtitle_text_home));
        emptyView.setVisibility(View.GONE);

        // Created only for what its constructor does with this fragment
           new AdminObservers(this);
        //Helper for ViewHolder clicks
        clickListener = new AdminClickListener(this);
        //UI Adapter
        adapter = new AdminAdapter(this);
        //Recyclerview
        RecyclerView recyclerView = root.findViewById(R.id.recyclerview);
        // Set the layout manager
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        // Bind adapter
        recyclerView.setAdapter(adapter);



        // The returned root is the inflated layout; it is not attached to the container here,
        // which is why inflate gets false.
        return root;
    }

    //listener for interface pickers
    @Override
    public void onResume() {
        super.onResume();
        // The listener's own fragment field supplies both the parent fragment manager and the
        // lifecycle owner used below.
        final FragmentResultListener fragmentResultListener = resultListener;
        final FragmentManager fragmentManager = resultListener.fragment.getParentFragmentManager();
        // Both keys go to the same listener, which must tell them apart by the request key it
        // receives; registering again for a key replaces any earlier listener for it.
        fragmentManager.setFragmentResultListener("REQUEST_KEY_SYSTEM_PICKER", resultListener.fragment, fragmentResultListener);
        // With a lifecycle owner, results are delivered only while that owner is at least started.
        fragmentManager.setFragmentResultListener("REQUEST_KEY_PORTAL_PICKER", resultListener.fragment, fragmentResultListener);
        Log.v(logTag, "OnResume Called");
    }

    @Override
    public void onPause() {
        super.onPause();
        final FragmentManager fragmentManager = resultListener.fragment.getParentFragmentManager();
        // Once the listener is cleared, the fragment manager keeps a result set for this key until
        // a listener is registered again, so the next onResume still receives it.
        fragmentManager.clearFragmentResultListener("REQUEST_KEY_SYSTEM_PICKER");
        fragmentManager.clearFragmentResultListener("REQUEST_KEY_PORTAL_PICKER");
        Log.v(logTag, "OnPause Called");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.v(logTag, "onStop Called");
    }

}
