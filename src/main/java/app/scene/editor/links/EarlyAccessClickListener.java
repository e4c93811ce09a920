/*
 * Shows an early-access notice on every click, handing the fixed message, the editor's context and
 * a null listener to MainThreadRunner.runOnMainWithListener.
 */
package app.scene.editor.links;

import android.view.View;

import app.util.MainThreadRunner;

import com.telrenix.udmobile.activities.mainActivity.nodes.sceneEditor.sceneLinksEditor.SceneLinksEditor;

public class EarlyAccessClickListener implements View.OnClickListener {
    public final SceneLinksEditor editor;

    public EarlyAccessClickListener(SceneLinksEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        String message = "Early Access.\n\nScene Responder Link Edits coming soon!";
        MainThreadRunner.runOnMainWithListener(message, this.editor.requireContext(), null);
    }
}
