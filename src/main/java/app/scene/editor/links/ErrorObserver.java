package app.scene.editor.links;

import android.util.Log;

import app.util.ErrorResponse;
import app.util.MainThreadRunner;
import androidx.lifecycle.Observer;

/**
 * Shows each non-null error as a message. It ends with the error text, ". " and the status code,
 * as in "Timeout. 500".
 */
public final class ErrorObserver implements Observer {

    /* reference to the outer class */
    public final SceneLinksObserver2 linksEditor;

    /**
     * Basic constructor
     */
    public ErrorObserver(SceneLinksObserver2 parent_editor) {
        linksEditor = parent_editor;
    }

    /**
     * Null values are skipped; every holder is reset to null after each post.
     */
    @Override
    public void onChanged(Object o) {

        // Extract the observed result
        ErrorResponse error = (ErrorResponse) o;

        // Check that it is not null
        if (error != null){

            Log.v(linksEditor.logTag, "Error observed");

            StringBuilder error_message = new StringBuilder();
            error_message.append(error.error);

            error_message.append(". ").append(error.statusCode);

            // Run the error message on the UI thread
            MainThreadRunner.runOnMainWithListener(error_message.toString(), linksEditor.editor.requireContext(), null);

        }
    }
}
