/*
 * Shows each non-null ErrorResponse as a message, built from a StringUtils builder seeded with the
 * editor's progressLoader, then error.error after a ". " separator, then the status code. The text
 * goes to MainThreadRunner with the editor's context, and requireContext() throws once the editor
 * is detached.
 */
package app.scene.editor.callback;

import android.util.Log;

import androidx.lifecycle.Observer;

import common.text.StringUtils;
import app.util.ErrorResponse;
import app.util.MainThreadRunner;

public final class ErrorObserver implements Observer {
    public final SceneEditorObservers owner;

    public ErrorObserver(SceneEditorObservers owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object value) {
        ErrorResponse error = (ErrorResponse) value;
        if (error != null) {
            Log.v(owner.tag, "Error observed");
            StringBuilder builder = StringUtils.newBuilder(owner.sceneEditor.progressLoader);
            StringUtils.appendWithSeparator(error.error, builder, ". ");
            MainThreadRunner.runOnMainWithListener(builder.append(error.statusCode).toString(), owner.sceneEditor.requireContext(), null);
        }
    }
}
