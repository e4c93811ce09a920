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
        // Null responses are ignored. The text is progressHelper's string form, then code, ". "
        // and message, e.g. code 5 gives "...5. message".
        if (response != null) {
            MainThreadRunner.runOnMainWithListener(new StringBuilder().append(this.owner.frag.progressHelper).append(response.error).append(". ").append(response.statusCode).toString(), this.owner.frag.requireContext(), null);
        }
    }
}
