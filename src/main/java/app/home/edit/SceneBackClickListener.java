/*
 * Click handler that only calls the dialog's navigateBack and holds no state beyond the dialog it
 * was built with.
 */
package app.home.edit;

import android.view.View;

public final class SceneBackClickListener implements View.OnClickListener {
    public final HomeEditDialog scene;

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.scene.navigateBack();
    }

    public SceneBackClickListener(HomeEditDialog scene) {
        this.scene = scene;
    }
}
