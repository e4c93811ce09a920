/*
 * Handles taps on poll and custom parameter rows by opening a non-cancelable
 * ParameterDialogFragment under the request key "REQUEST_KEY_PARAM_DIALOG", whose result
 * ConfigResultListener applies. Taps are ignored while progressHelper has flags set, so no edit
 * starts while an earlier update is still pending. The row's Quad, set as view tag by
 * ConfigItemAdapter, gives the section and, for parameters, the index into customParams.
 */
package app.nodeserver.config.observer;

import android.util.Log;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import ui.parameter.dialog.ParameterDialogFragment;
import app.util.KeyValue;
import app.util.MainThreadRunner;
import app.util.Quad;

import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.nodeServer.config.ConfigurationFragment;

public class ConfigItemClickListener implements View.OnClickListener {
    public final String logTag = ConfigItemClickListener.class.getSimpleName();
    public ConfigurationFragment fragment;
    public ConfigItemClickListener(ConfigurationFragment fragment) { this.fragment = fragment; }
    @Override
    public void onClick(View view)
    {
        // ConfigResultListener sets the "updatedPolls" flag on this helper before publishing, so
        // taps stay blocked until observers clear it.
        if(fragment.progressHelper.hasFlags()) {
            Log.v(logTag,"Waiting for another function. Click not executed");
            return;
        }

        // Only parameter and poll rows get this listener in ConfigItemAdapter, so the tag is
        // always a Quad from one of those rows.
        Quad quad = (Quad) view.getTag();
        ConfigItemAdapter.Section section = ConfigItemAdapter.Section.fromCode(quad.top);

        String keyString;
        String valueString;

        switch (section) {
            case Long_Poll:
            case Short_Poll:
                // The default branch cannot be reached because only the two poll sections enter
                // this switch.
                switch (section) {
                    case Long_Poll:
                        valueString = fragment.persistedNodeServer.settings.longPollInterval.toString();
                        // These keys must match the "longPoll" and "shortPoll" cases in
                        // ConfigResultListener, which pick the interval to overwrite.
                        keyString = "longPoll";
                        break;
                    case Short_Poll:
                        valueString = fragment.persistedNodeServer.settings.shortPollInterval.toString();
                        keyString = "shortPoll";
                        break;
                    default:
                        MainThreadRunner.runOnMainWithListener("Could not match section", fragment.requireContext(),null);
                        return;
                }
                // The true flag here and false for custom parameters separate poll edits from
                // parameter edits when the result comes back.
                DialogFragment dialog = ParameterDialogFragment.newInstance("REQUEST_KEY_PARAM_DIALOG",keyString,valueString, true);
                dialog.setCancelable(false);
                dialog.show(fragment.getParentFragmentManager(),"dialog");
                break;
            case configurationItems:
                // quad.right is the index into customParams that ConfigItemAdapter used when it
                // counted and bound the row.
                KeyValue keyValuePair = fragment.persistedNodeServer.settings.customParams.get(quad.right);
                DialogFragment paramDialog = ParameterDialogFragment.newInstance("REQUEST_KEY_PARAM_DIALOG", keyValuePair.key,keyValuePair.value, false);
                paramDialog.setCancelable(false);
                paramDialog.show(fragment.getParentFragmentManager(),"dialog");
                break;
            // Header and subheader rows have no click listener, so this only runs for a section
            // this switch does not handle.
            default: MainThreadRunner.runOnMainWithListener("Could not match section", fragment.requireContext(),null);
        }
    }
}
