/*
 * Click handler that calls the dialog's delayNavigate with 0, the same call
 * ScenePickerResultListener and SceneRefreshAction make.
 */
package app.home.edit;

import android.view.View;

public final class ScenePickClickListener implements View.OnClickListener {
    public final HomeEditDialog scene;

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.scene.delayNavigate(0);
    }

    public ScenePickClickListener(HomeEditDialog scene) {
        this.scene = scene;
    }
}
