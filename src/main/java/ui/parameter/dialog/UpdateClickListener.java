/*
 * Handles the update button by checking the edited entry and, if both key and value are present,
 * returning it without the delete flag. It finds the clicked row from the Quad stored as the
 * view's tag and acts only on the updateButton section.
 */
package ui.parameter.dialog;

import android.view.View;

import app.util.MainThreadRunner;
import app.util.Quad;

public class UpdateClickListener implements View.OnClickListener {

    public ParameterDialogFragment fragment;

    public UpdateClickListener(ParameterDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        // The tag must be a Quad; a view without one fails here or at quad.top, and a code no
        // section has makes fromCode throw.
        Quad quad = (Quad) view.getTag();

        switch (ParameterAdapter.SectionType.fromCode(quad.top)) {
            case updateButton:
                // Key is checked before value, so only the first failure is shown; for example key
                // "a" with value "" shows "Value is null or empty" and the dialog stays open.
                if (this.fragment.entry.key == null || this.fragment.entry.key.isEmpty()) {
                    // Show Error
                    MainThreadRunner.runOnMainWithListener("Key is null or empty",
                            fragment.requireContext(), null);
                } else if (this.fragment.entry.value == null
                        || this.fragment.entry.value.isEmpty()) {
                    // Show Error
                    MainThreadRunner.runOnMainWithListener("Value is null or empty",
                            fragment.requireContext(), null);
                } else {
                    fragment.dismissWithResult(this.fragment.entry, false);
                }
                return;
            default:
                // Reached for any other known section, which shows a message instead of returning
                // a result.
                MainThreadRunner.runOnMainWithListener("Could not match section",
                        fragment.requireContext(), null);
        }
    }
}
