/*
 * Confirmation callback for deletion that sends the current entry back with delete set to true,
 * unless the key is missing.
 */
package ui.parameter.dialog;

import app.util.MainThreadRunner;

public final class KeyConfirmListener implements MainThreadRunner.Callback {

    public final ParameterDialogFragment fragment;

    public KeyConfirmListener(ParameterDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void invoke() {

        // A null or empty key shows an error and leaves the dialog open; otherwise the entry, with
        // any value edited so far, is returned for deletion.
        if (this.fragment.entry.key == null || this.fragment.entry.key.isEmpty()) {
            // Show Error
            MainThreadRunner.runOnMainWithListener("Key is null or empty",
                    fragment.requireContext(), null);
        } else {
            fragment.dismissWithResult(this.fragment.entry, true);
        }
    }
}
