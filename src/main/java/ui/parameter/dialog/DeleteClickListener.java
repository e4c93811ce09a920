/*
 * Click handler for the delete layout that asks for confirmation first and dismisses nothing
 * itself.
 */
package ui.parameter.dialog;

import android.view.View;

import app.util.MainThreadRunner;

import com.telrenix.udmobile.R;

public final class DeleteClickListener implements View.OnClickListener {

    public final ParameterDialogFragment fragment;

    public DeleteClickListener(ParameterDialogFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Any effect on the fragment comes through KeyConfirmListener, which returns the entry with
     * the delete flag set.
     */
    @Override public final void onClick(View v) {
        // Show dialog
        MainThreadRunner.runOnMain(R.string.delete_parameter_question, fragment.requireContext(),
                R.string.delete, R.string.cancel,
                new KeyConfirmListener(fragment), null);
    }

}
