/*
 * Handles taps on the save row. It starts a SetUserCredentialsTask on its own thread with the
 * fragment's current model and routes the result through CredentialsCallback.
 */
package app.localcredentials.ui;

import android.view.View;

import app.task.SetUserCredentialsTask;
import app.util.MainThreadRunner;
import app.util.Quad;

import com.telrenix.udmobile.activities.mainActivity.adminTab.localCredentialsFragment.LocalCredentialsFragment;

public class RestClickListener implements View.OnClickListener {
    public final LocalCredentialsFragment fragment;

    public RestClickListener(LocalCredentialsFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View view) {
        // The cast requires the view's tag to hold a Quad, whose top field is the section id.
        Quad tag = (Quad) view.getTag();
        switch (CredentialsAdapter.SectionEnum.fromId(tag.top)) {
            case updateCredentialsButton:
                // Raised before the thread starts so progress shows for the whole request.
                fragment.progressHelper.setFlagDeferred("restLocalCredentials", true);
                new Thread(new SetUserCredentialsTask(
                        "restLocalCredentials",
                        fragment.credentialsModel,
                        new CredentialsCallback(fragment.viewModel)
                )).start();
                break;
            default:
                // Any other section only shows a message.
                MainThreadRunner.runOnMainWithListener("Could not match section",
                        fragment.requireContext(), null);
                break;
        }
    }
}
