/*
 * Responds to a tap on the delete area by asking MainThreadRunner to present the delete message
 * with delete and cancel labels, passing LoggingDialogCallback as the callback.
 */
package app.ui.entry;

import android.view.View;

import app.util.MainThreadRunner;
import com.telrenix.udmobile.R;

public final class DeleteClickListener implements View.OnClickListener {


    @Override
    public final void onClick(View v) {
        NodeParamDialog f = fragment;
        MainThreadRunner.runOnMain(R.string.delete_dialog_msg, f.requireContext(), R.string.delete, R.string.cancel, new LoggingDialogCallback(f), null);
    }


    public DeleteClickListener(NodeParamDialog fragment) {
        this.fragment = fragment;
    }

    public final  NodeParamDialog fragment;
}
