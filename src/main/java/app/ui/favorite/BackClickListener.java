package app.ui.favorite;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {
    public final FavoriteDialog dialog;
    @Override
    public final void onClick(View It) {
        // Makes the same dismiss() call as sendResult, but sends no result first.
        dialog.dismiss();
    }

    public BackClickListener(FavoriteDialog dialog) {
        super();
        this.dialog = dialog;
    }
}
