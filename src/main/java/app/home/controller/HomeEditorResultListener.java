/*
 * Registers itself in its constructor on the fragment's parent FragmentManager for
 * REQUEST_KEY_HOME_EDITOR, with the fragment as lifecycle owner. That is the key
 * HomeClickHandler.showHomeEditor puts in the dialog's arguments. Section ordinal 5 in the result
 * navigates to the scene editor with fragment.pendingArguments, and every other section restarts
 * loader 1 to reload the list.
 */
package app.home.controller;

import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentResultListener;
import androidx.loader.app.LoaderManager;
import androidx.navigation.Navigation;

import app.home.edit.SectionAdapter;
import app.util.MainThreadRunner;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.homeTab.homeFragment.HomeFragment;

/**
 * Receives the Home Editor's result: a scene edit opens the scene editor,
 * any other result refreshes the home screen.
 */
public class HomeEditorResultListener implements FragmentResultListener {
    public final String tag = HomeEditorResultListener.class.getSimpleName();
    public final HomeFragment fragment;
    public HomeEditorResultListener(HomeFragment fragment) {
        this.fragment = fragment;
        fragment.getParentFragmentManager().setFragmentResultListener("REQUEST_KEY_HOME_EDITOR", fragment, this);


    }

    @Override
    public void onFragmentResult(String requestKey, Bundle bundle) {
        switch(requestKey) {
            case "REQUEST_KEY_HOME_EDITOR":
                Log.v(tag, "REQUEST_KEY_HOME_EDITOR");
                // A result without a section number is read as code 0.
                SectionAdapter.Section section = SectionAdapter.Section.fromCode(bundle.getInt("BUNDLE_KEY_SECTION_NUMBER_INT", 0));
                switch(section.ordinal()) {
                    case 5:
                        ViewGroup topMostParent = (ViewGroup) fragment.requireView().getParent();
                        Navigation.findNavController(topMostParent).navigate(R.id.action_navigation_home_to_sceneEditor, fragment.pendingArguments,null);
                    break;
                    default: {
                        Log.v(tag, "retuned resutl did not match editScene");
                        LoaderManager.getInstance(fragment).restartLoader(1, null, fragment);
                    }
                }
                break;

            // Any other request key only shows a message; nothing is reloaded.
            default: {
                MainThreadRunner.runOnMainWithListener("Could not match request key", fragment.requireContext(), null);
            }
        }
    }
}
