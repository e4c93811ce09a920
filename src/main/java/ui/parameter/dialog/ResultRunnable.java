/*
 * Runs after dismissWithResult's delay to report the dialog's outcome and close it. A non-null
 * result yields a bundle with SUCCESS_BOOLEAN true, the entry's key and value, the advanced-config
 * flag and the delete flag; a null result yields only SUCCESS_BOOLEAN false.
 */
package ui.parameter.dialog;

import android.os.Bundle;

import app.util.KeyValue;

import java.util.Objects;

public final class ResultRunnable implements Runnable {
    public final ParameterDialogFragment fragment;
    public final KeyValue result;
    public final boolean deleteAfter;

    public ResultRunnable(ParameterDialogFragment fragment, KeyValue result, boolean deleteAfter) {
        this.fragment = fragment;
        this.result = result;
        this.deleteAfter = deleteAfter;
    }

    @Override public final void run() {
        Objects.requireNonNull(fragment);
        Bundle result = new Bundle();

        if (this.result != null) {
            result.putBoolean("SUCCESS_BOOLEAN", true);
            result.putString("KEY_VALUE_KEY_STRING", this.result.key);
            result.putString("KEY_VALUE_VALUE_STRING", this.result.value);
            // Unboxes the fragment's Boolean, so advancedConfig must have been set from the
            // arguments.
            result.putBoolean("IS_ADVANCED_CONFIG", fragment.advancedConfig);
            result.putBoolean("DELETE_BOOLEAN", deleteAfter);
        } else {
            result.putBoolean("SUCCESS_BOOLEAN", false);
        }

        // Publishes to the parent fragment manager under the caller's requestKey before
        // dismissing, so the result is sent even though the dialog then closes.
        fragment.getParentFragmentManager().setFragmentResult(fragment.requestKey, result);
        fragment.dismiss();
    }
}
