package app.node.dialog;

import android.view.View;

import app.util.MainThreadRunner;

import com.telrenix.udmobile.R;

/** Asks for confirmation before deleting. */
public final class DeleteClickListener implements View.OnClickListener {
    public final NodeSelectDialogFragment dialog;

    public DeleteClickListener(NodeSelectDialogFragment owner) {
        dialog = owner;
    }

    @Override
    public final void onClick(View view) {
        MainThreadRunner.runOnMain(R.string.delete_dialog_msg,
                dialog.requireContext(),
                R.string.delete,
                R.string.cancel,
                new TodoCallback(dialog),
                null);
    }
}
