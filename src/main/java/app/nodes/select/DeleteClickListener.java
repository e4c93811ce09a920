package app.nodes.select;

import android.view.View;

import app.util.MainThreadRunner;

import com.telrenix.udmobile.R;

public final class DeleteClickListener implements View.OnClickListener {

    public final NodeSelectDialog dialog;

    public DeleteClickListener(NodeSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        MainThreadRunner.runOnMain(R.string.delete_dialog_msg, dialog.requireContext(),
                                   R.string.delete, R.string.cancel,
                                   new TodoCallback(dialog), null);
    }
}
