/*
 * Receives results from two child dialogs through the fragment's parent manager and copies them
 * onto the matching parameter in the fragment's list. The constructor registers for both request
 * keys with the fragment as lifecycle owner, so results arrive only while that fragment is at
 * least started. An editor-range result updates value, unit and formatted text; a unit result
 * updates only the unit. In both cases the first parameter whose keys resolve is updated and the
 * adapter refreshed, while no match or an unknown key shows a message.
 */
package app.ui.nodeparam.model;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentResultListener;

import common.text.StringUtils;
import app.util.MainThreadRunner;
import node.accepts.parameter.ValuedParameter;

public class EditorResultListener implements FragmentResultListener {

    public EditorResultListener(ParamDialogFragment fragment) {
        this.fragment = fragment;
        FragmentManager manager = fragment.getParentFragmentManager();

        // These literals must equal the request key the dialog was created with, since
        // NodeParamDialog sends its result under that key.
        manager.setFragmentResultListener("REQUEST_KEY_EDITOR_RANGE_DIALOG", fragment, this);
        manager.setFragmentResultListener("REQUEST_KEY_UOM_DIALOG", fragment, this);
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
        switch (requestKey) {
            case "REQUEST_KEY_EDITOR_RANGE_DIALOG": {
                // Defaulting to false makes a missing flag count as failure, and a failed result
                // is dropped without a message.
                boolean success = result.getBoolean("SUCCESS_BOOLEAN", false);
                if (success) {
                    // store the returned value on the matching parameter and refresh the list
                    long nodeId = result.getLong("BUNDLE_KEY_NODE_ID_LONG", 0L);
                    long nodeDefId = result.getLong("BUNDLE_KEY_NODE_DEF_ACCEPTS_ID_LONG", 0L);
                    for (ValuedParameter valuedParameter : fragment.paramData.parameters) {
                        // The suffixes match those DelayedReturnRunnable appends to the accepts
                        // parameter id when it builds the result.
                        String returnedId = StringUtils.getBundleString(new StringBuilder(), valuedParameter.parameterId, "_value", result);
                        String returnedUOM = StringUtils.getBundleString(new StringBuilder(), valuedParameter.parameterId, "_uom", result);
                        String returnedValue = StringUtils.getBundleString(new StringBuilder(), valuedParameter.parameterId, "_formatted", result);
                        // The formatted text is not part of the match test and is stored as it is.
                        if (returnedId != null && returnedUOM != null) {
                            valuedParameter.defaultValue = returnedId;
                            valuedParameter.cachedUom = returnedUOM;
                            valuedParameter.formattedValue = returnedValue;
                            fragment.adapter.notifyDataSetChanged();
                            // Returning on the first match means at most one parameter is updated
                            // per result.
                            return;
                        }
                    }

                    MainThreadRunner.runOnMainWithListener("Could not match Accepts Parameter Id for returned value", fragment.getContext(), null);
                }
            } break;
            case "REQUEST_KEY_UOM_DIALOG": {
                boolean success = result.getBoolean("SUCCESS_BOOLEAN", false);
                if (success) {
                    long nodeId = result.getLong("BUNDLE_KEY_NODE_ID_LONG", 0L);
                    long nodeDefId = result.getLong("BUNDLE_KEY_NODE_DEF_ACCEPTS_ID_LONG", 0L);

                    for (ValuedParameter valuedParameter : fragment.paramData.parameters) {
                        // A unit result matches only when both the _uom and _suffix entries
                        // resolve; the suffix itself is not stored.
                        String id = StringUtils.getBundleString(new StringBuilder(), valuedParameter.parameterId, "_uom", result);
                        String returnedSuffix = StringUtils.getBundleString(new StringBuilder(), valuedParameter.parameterId, "_suffix", result);
                        if (id != null && returnedSuffix != null) {
                            valuedParameter.cachedUom = id;
                            fragment.adapter.notifyDataSetChanged();
                            return;
                        }
                    }

                    MainThreadRunner.runOnMainWithListener("Could not match Accepts Parameter Id for returned value", fragment.getContext(), null);
                }
            } break;
            default: {
                // requireContext throws if the fragment is detached, unlike the getContext calls
                // in the other branches.
                MainThreadRunner.runOnMainWithListener("Could not match request key", fragment.requireContext(), null);
            }
        }
    }


    public final ParamDialogFragment fragment;
}
