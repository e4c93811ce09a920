package app.scene.editor.links;

import android.util.Log;

import app.util.ErrorResponse;
import app.util.MainThreadRunner;

/**
 * Shows each non-null error as a message. It ends with the error text, ". " and the status code,
 * as in "Timeout. 500".
 */
public final class ErrorObserver implements b.n.q {

    /* reference to the outer class */
    public final SceneLinksEditorObservers linksEditor;

    /**
     * Basic constructor
     */
    public ErrorObserver(SceneLinksEditorObservers parent_editor) {
        linksEditor = parent_editor;
    }

    /**
     * Null values are skipped; every holder is reset to null after each post.
     */
    @Override
    public void a(Object o) {

        // Extract the observed result
        ErrorResponse error = (ErrorResponse) o;

        // Check that it is not null
        if (error != null){

            Log.v(linksEditor.logTag, "Error observed");

            StringBuilder error_message = new StringBuilder().append(linksEditor.editor.progressLoader);
            error_message.append(error.error);

            error_message.append(". ").append(error.statusCode);

            // Run the error message on the UI thread
            MainThreadRunner.runOnMainWithListener(error_message.toString(), linksEditor.editor.v0(), null);

        }
    }
}
