package app.ui.addnode;

import android.view.View;

import app.util.MainThreadRunner;

import com.telrenix.udmobile.R;

public final class DeleteClickListener implements View.OnClickListener {
    public final AddNodeDialog dialog;

    @Override
    public final void onClick(View It) {
        MainThreadRunner.runOnMain(
                R.string.delete_dialog_msg,
                /* context */ dialog.requireContext(),
                R.string.delete,
                R.string.cancel,
                /* listener */ new TodoListener(dialog),
                null
        );


    }

    public DeleteClickListener(AddNodeDialog dialog) {
        super();
        this.dialog = dialog;
    }
}
