/*
 * Builds and publishes the dialog's fragment result once the delay posted by delayedReturn has
 * passed, then dismisses the dialog. Success needs both a chosen value and a non-null acceptsId.
 * Either way, the result goes out under the dialog's request key.
 */
package app.ui.entry;

import android.os.Bundle;
import android.util.Log;

import common.text.StringUtils;
import app.util.KeyValue;

public final class DelayedReturnRunnable implements Runnable {

    @Override
    public final void run() {
        NodeParamDialog f = fragment;
        KeyValue chosenValue = result;

        Bundle result = new Bundle();
        if (chosenValue != null && f.acceptsId != null) {
            result.putBoolean(NodeParamDialog.BUNDLE_KEY_SUCCESS, true);
            result.putLong(NodeParamDialog.BUNDLE_KEY_NODE_ID_LONG, f.nodeId);
            result.putLong(NodeParamDialog.BUNDLE_KEY_NODE_DEF_ACCEPTS_ID_LONG, f.acceptsId);
            Log.v(NodeParamDialog.TAG, StringUtils.newBuilder("key: ").append(f.acceptsParamId).append(". Value: ").append(chosenValue.key).toString());
            // Value keys are prefixed with the accepts parameter id, so id 12 gives 12_value,
            // 12_uom and 12_formatted, and a receiver can match them to that parameter.
            result.putString(f.acceptsParamId+"_value", chosenValue.key);
            result.putString(f.acceptsParamId+"_uom", f.range.uom);
            result.putString(f.acceptsParamId+"_formatted", chosenValue.value);
        } else {
            result.putBoolean(NodeParamDialog.BUNDLE_KEY_SUCCESS, false);
        }
        f.getParentFragmentManager().setFragmentResult(f.requestKey, result);

        f.dismiss();
    }


    public DelayedReturnRunnable(NodeParamDialog fragment, KeyValue result) {
        this.fragment = fragment;
        this.result = result;
    }

    public final NodeParamDialog fragment;
    public final KeyValue result;
}
