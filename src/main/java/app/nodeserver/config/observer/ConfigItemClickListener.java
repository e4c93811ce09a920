package app.nodeserver.config.observer;

import android.util.Log;
import android.view.View;

import b.k.b.l;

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
        // Clicks are dropped while progressHelper reports a wait, so a new edit cannot start
        // before the previous one settles.
        if(fragment.progressHelper.isWaiting()) {
            Log.v(logTag,"Waiting for another function. Click not executed");
            return;
        }

        // The tag is the Quad set during binding. Its top holds the section code and its right
        // holds the index within the section.
        Quad quad = (Quad) view.getTag();
        ConfigItemAdapter.Section section = ConfigItemAdapter.Section.fromCode(quad.top);

        String keyString;
        String valueString;

        switch (section) {
            case Long_Poll:
            case Short_Poll:
                switch (section) {
                    case Long_Poll:
                        valueString = fragment.persistedNodeServer.settings.longPollInterval.toString();
                        // The keys "longPoll" and "shortPoll" must equal the cases
                        // ConfigResultListener switches on when the dialog returns.
                        keyString = "longPoll";
                        break;
                    case Short_Poll:
                        valueString = fragment.persistedNodeServer.settings.shortPollInterval.toString();
                        keyString = "shortPoll";
                        break;
                    default:
                        MainThreadRunner.runOnMainWithListener("Could not match section", fragment.v0(),null);
                        return;
                }
                // This request key must equal the one ConfigResultListener registers, or the
                // result is never delivered to it.
                l dialog = ParameterDialogFragment.newInstance("REQUEST_KEY_PARAM_DIALOG",keyString,valueString, true);
                dialog.L0(false);
                dialog.M0(fragment.w(),"dialog");
                break;
            case configurationItems:
                // quad.right indexes customParams, the same way the adapter reads it.
                KeyValue keyValuePair = fragment.persistedNodeServer.settings.customParams.get(quad.right);
                l paramDialog = ParameterDialogFragment.newInstance("REQUEST_KEY_PARAM_DIALOG", keyValuePair.key,keyValuePair.value, false);
                paramDialog.L0(false);
                paramDialog.M0(fragment.w(),"dialog");
                break;
            default: MainThreadRunner.runOnMainWithListener("Could not match section", fragment.v0(),null);
        }
    }
}
