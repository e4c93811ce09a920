/*
 * Callback passed to the scene delete prompt; invoking it writes one verbose log line under the
 * dialog's tag and changes nothing else.
 */
package app.home.edit;

import android.util.Log;

import app.util.MainThreadRunner;

public final class TodoCompletionListener implements MainThreadRunner.Callback {
    public final HomeEditDialog scene;

    @Override // app.util.MainThreadRunner.Callback
    public final void invoke() {
        Log.v(this.scene.tag, "TODO");
    }

    public TodoCompletionListener(HomeEditDialog scene) {
        this.scene = scene;
    }
}
