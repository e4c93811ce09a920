package app.favorites.editor;

import app.util.ErrorResponse;
import app.util.MainThreadRunner;

/**
 * MessageObserver shows received error responses to the user
 */
public final class MessageObserver implements b.n.q {
    public final FavoriteEditorObservers owner;

    public MessageObserver(FavoriteEditorObservers favoriteEditorObservers) {
        this.owner = favoriteEditorObservers;
    }

    @Override
    public final void a(Object obj) {
        ErrorResponse response = (ErrorResponse) obj;
        // Null responses are ignored. The text is progressHelper's string form, then code, ". "
        // and message, e.g. code 5 gives "...5. message".
        if (response != null) {
            MainThreadRunner.runOnMainWithListener(new StringBuilder().append(this.owner.frag.progressHelper).append(response.code).append(". ").append(response.message).toString(), this.owner.frag.v0(), null);
        }
    }
}
