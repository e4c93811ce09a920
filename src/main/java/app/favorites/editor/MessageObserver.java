package app.favorites.editor;

import app.util.ErrorResponse;
import app.util.MainThreadRunner;
import androidx.lifecycle.Observer;

/**
 * MessageObserver shows received error responses to the user
 */
public final class MessageObserver implements Observer {
    public final FavoriteEditorObservers owner;

    public MessageObserver(FavoriteEditorObservers favoriteEditorObservers) {
        this.owner = favoriteEditorObservers;
    }

    @Override
    public final void onChanged(Object obj) {
        ErrorResponse response = (ErrorResponse) obj;
        // Null responses are ignored. The text is the message, ". " and the code, e.g. code 5
        // gives "message. 5".
        if (response != null) {
            MainThreadRunner.runOnMainWithListener(new StringBuilder().append(response.error).append(". ").append(response.statusCode).toString(), this.owner.frag.requireContext(), null);
        }
    }
}
