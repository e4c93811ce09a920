package app.home.controller;

import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import b.k.b.e0;

import app.home.edit.SectionAdapter;
import app.util.MainThreadRunner;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.homeTab.homeFragment.HomeFragment;

/**
 * Receives the Home Editor's result: a scene edit opens the scene editor,
 * any other result refreshes the home screen.
 */
public class HomeEditorResultListener implements e0 {
    public final String tag = HomeEditorResultListener.class.getSimpleName();
    public final HomeFragment fragment;
    public HomeEditorResultListener(HomeFragment fragment) {
        this.fragment = fragment;
        // Must use the same key that showHomeEditor puts in the bundle, or the editor's result
        // never reaches this listener.
        fragment.w().f0("REQUEST_KEY_HOME_EDITOR", fragment, this);


    }

    @Override
    public void a(String requestKey, Bundle bundle) {
        switch(requestKey) {
            case "REQUEST_KEY_HOME_EDITOR":
                Log.v(tag, "REQUEST_KEY_HOME_EDITOR");
                // If the section number is missing, code 0 is used.
                SectionAdapter.Section section = SectionAdapter.Section.fromCode(bundle.getInt("BUNDLE_KEY_SECTION_NUMBER_INT", 0));
                switch(section.ordinal()) {
                    case 5:
                        ViewGroup topMostParent = (ViewGroup) fragment.w0().getParent();
                        // Passes the bundle from the last row click, not the result bundle.
                        b.h.b.e_2.q(topMostParent).e(R.id.action_navigation_home_to_sceneEditor, fragment.pendingArguments,null);
                    break;
                    default: {
                        Log.v(tag, "retuned resutl did not match editScene");
                        // Any non-scene result repeats the reload call used by openNodeView.
                        b.o.a.a_2.c(fragment).e(1, null, fragment);
                    }
                }
                break;

            default: {
                // Any other key only shows a message.
                MainThreadRunner.runOnMainWithListener("Could not match request key", fragment.v0(), null);
            }
        }
    }
}
