/*
 * Applies the results of the parameter dialog to the fragment's persistedNodeServer settings and
 * sends them out. Registration happens in the constructor, with the fragment as lifecycle owner,
 * so creating one instance is enough to receive results. Poll results are parsed as a long and
 * stored as the long or short poll interval, then published by a PollStatusPublishTask on a new
 * thread; custom parameter results delete, edit or add an entry in customParams and publish
 * through sessionHelper. Each applied change sets the "updatedPolls" flag before publishing and
 * ends with a restart warning, while each rejected input only shows a message dialog.
 */
package app.nodeserver.config.observer;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentResultListener;

import app.mqtt.MqttViewModel;
import app.mqtt.TopicResultHandler;
import ui.parameter.dialog.ParameterDialogFragment;
import app.util.KeyValue;
import app.util.MainThreadRunner;
import app.task.PollStatusPublishTask;
import common.text.StringUtils;

import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.nodeServer.config.ConfigurationFragment;

import java.util.ArrayList;

public class ConfigResultListener implements FragmentResultListener  {
    public final String logTag = ConfigResultListener.class.getSimpleName();
    public final ConfigurationFragment fragment;
    public ConfigResultListener(ConfigurationFragment fragment){
        this.fragment = fragment;
        // Results are tied to the fragment's lifecycle, so they are delivered only while the
        // fragment is at least started.
        fragment.getParentFragmentManager().setFragmentResultListener("REQUEST_KEY_PARAM_DIALOG",fragment,this);
    }
    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
        Log.v(logTag,"onFragmentResult: " + requestKey);

        // A result without SUCCESS_BOOLEAN counts as unsuccessful.
        boolean success = result.getBoolean("SUCCESS_BOOLEAN",false);
        switch(requestKey){
            case "REQUEST_KEY_PARAM_DIALOG":

                // An unsuccessful result is dropped with no message and no change.
                if(!success)
                    break;

                String dialogTag = ParameterDialogFragment.TAG;

                // Poll results from ConfigItemClickListener carry the advanced flag; custom
                // parameters do not.
                if(result.getBoolean("IS_ADVANCED_CONFIG",false)){
                    String keyString = result.getString("KEY_VALUE_KEY_STRING");
                    String valueString = result.getString("KEY_VALUE_VALUE_STRING");
                    // Poll settings cannot be deleted, so a delete request only shows a message.
                    if(result.getBoolean("DELETE_BOOLEAN",false))
                        MainThreadRunner.runOnMainWithListener("Deletion of Custom Parameters not allowed", fragment.requireContext(), null);
                    else {
                        if (null == keyString || keyString.isEmpty()) {
                            MainThreadRunner.runOnMainWithListener("Key is empty", fragment.requireContext(), null);
                            break;
                        }
                        if (null == valueString || valueString.isEmpty()) {
                            MainThreadRunner.runOnMainWithListener("Value is empty", fragment.requireContext(), null);
                            break;
                        }
                        try{
                            // "60" becomes 60; "1.5", "abc" or a number beyond the long range
                            // throws and ends in the "Value must be a number" message with nothing
                            // changed.
                            long longVal = Long.parseLong(valueString);
                            switch (keyString)
                            {
                                case "longPoll": {
                                    fragment.persistedNodeServer.settings.longPollInterval = longVal;
                                    break;
                                }
                                case "shortPoll":{
                                    fragment.persistedNodeServer.settings.shortPollInterval = longVal;
                                    break;
                                }
                                default:
                                {
                                    MainThreadRunner.runOnMainWithListener("Could not match Poll Type", fragment.requireContext(), null);
                                    // Returning here has the same effect as breaking, since
                                    // nothing follows the outer switch; the interval is left as it
                                    // was.
                                    return;
                                }
                            }
                        }
                        catch (NumberFormatException nfe){
                            MainThreadRunner.runOnMainWithListener("Value must be a number", fragment.requireContext(), null);
                            break;
                        }

                        // The flag is set before the publish starts, so taps are blocked from this
                        // point on.
                        fragment.progressHelper.setFlagDeferred("updatedPolls",true);
                        MqttViewModel mqtt = fragment.sessionHelper;

                        PollStatusPublishTask task = new PollStatusPublishTask(mqtt.client,fragment.portalUserId,fragment.nodeServerInfo,fragment.portalSlot,fragment.persistedNodeServer,"updatedPolls", new TopicResultHandler(mqtt,"updatedPolls"));
                        // The publish runs on its own thread, so this method returns without
                        // waiting for it.
                        new Thread(task).start();
                        // The warning appears as soon as the task starts, not when the publish
                        // finishes.
                        showRestartWarning();
                    }
                }
                else {
                    // Deletion rebuilds the list without every entry whose key matches, so
                    // duplicates all go: deleting key a from a, b, a leaves only b.
                    if(result.getBoolean("DELETE_BOOLEAN",false)){
                        String keyString = result.getString("KEY_VALUE_KEY_STRING");
                        if (null == keyString || keyString.isEmpty()) {
                            MainThreadRunner.runOnMainWithListener("Key is empty",fragment.requireContext(),null);
                            break;
                        }
                        ArrayList<KeyValue> newList = new ArrayList<>();
                        boolean deleted = false;
                        for (KeyValue keyValue : fragment.persistedNodeServer.settings.customParams) {
                            if (keyValue.key.equals(keyString)){
                                deleted = true;
                                continue;
                            }
                            newList.add(keyValue);
                        }
                        // Nothing is published when no entry had the key.
                        if(deleted){
                            fragment.persistedNodeServer.settings.customParams = newList;
                            fragment.progressHelper.setFlagDeferred("updatedPolls",true);
                            fragment.sessionHelper.publish("updatedPolls",fragment.portalUserId, fragment.nodeServerInfo, fragment.portalSlot,fragment.persistedNodeServer);
                            showRestartWarning();
                        }
                        else
                            MainThreadRunner.runOnMainWithListener("Could not match delete key",fragment.requireContext(),null);
                    }
                    else{
                        String keyString = result.getString("KEY_VALUE_KEY_STRING");
                        String valueString = result.getString("KEY_VALUE_VALUE_STRING");

                        if(null == keyString || keyString.isEmpty()) {
                            MainThreadRunner.runOnMainWithListener("Key is empty", fragment.requireContext(), null);
                            break;
                        }
                        if(null == valueString || valueString.isEmpty()){
                            MainThreadRunner.runOnMainWithListener("Value is empty", fragment.requireContext(), null);
                            break;
                        }

                        // Every entry with the key gets the new value, in place on the existing
                        // KeyValue objects, before the list is rebuilt.
                        ArrayList<KeyValue> newList = new ArrayList<>();
                        boolean wasEdit = false;
                        for (KeyValue keyValue : fragment.persistedNodeServer.settings.customParams) {
                            if (keyValue.key.equals(keyString)){
                                keyValue.value = valueString;
                                wasEdit = true;
                            }
                            newList.add(keyValue);
                        }
                        // No matching key means a new parameter: editing key b with value 2 on a
                        // list holding only a leaves wasEdit false, so StringUtils.addKeyValue
                        // appends it.
                        if(!wasEdit)
                            StringUtils.addKeyValue(keyString, valueString, newList);
                        // The rebuilt list replaces customParams before publishing, so the publish
                        // carries the change.
                        fragment.persistedNodeServer.settings.customParams = newList;
                        fragment.progressHelper.setFlagDeferred("updatedPolls",true);
                        fragment.sessionHelper.publish("updatedPolls",fragment.portalUserId, fragment.nodeServerInfo, fragment.portalSlot,fragment.persistedNodeServer);
                        showRestartWarning();
                    }
                }
                break;
            default:
                // Only "REQUEST_KEY_PARAM_DIALOG" is registered in the constructor, so other keys
                // only show this message.
                MainThreadRunner.runOnMainWithListener("Could not match request key",fragment.requireContext(),null);
        }
    }

    /**
     * Shown after every change that is applied, for poll intervals as well as custom parameters.
     */
    public final void showRestartWarning(){ MainThreadRunner.runOnMainWithListener("Node Server restart may be required after changing custom parameters",fragment.requireContext(),null); }
}
