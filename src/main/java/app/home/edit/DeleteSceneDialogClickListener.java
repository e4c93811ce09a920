package app.home.edit;

import android.view.View;

import app.util.MainThreadRunner;
import com.telrenix.udmobile.R;

public final class DeleteSceneDialogClickListener implements View.OnClickListener {
    public final HomeEditDialog scene;

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Asks for confirmation using the delete and cancel strings; the completion callback only
        // logs, and the last argument is null.
        MainThreadRunner.runOnMain(R.string.delete_dialog_msg, scene.requireContext(), R.string.delete, R.string.cancel, new TodoCompletionListener(scene), null);
    }

    public DeleteSceneDialogClickListener(HomeEditDialog scene) {
        this.scene = scene;
    }
}
