/*
 * Receives the loaded SystemConfig, possibly off the main thread, and posts it through
 * HubInfoPoster on the main looper. With no application the config is dropped, and no error is
 * checked here.
 */
package app.scene.editor.callback;

import android.os.Handler;

import app.system.config.SystemConfig;

public final class HubInfoResultListener implements SystemConfig.SystemListener {
    public final SceneEditorViewModel host;

    public HubInfoResultListener(SceneEditorViewModel host) {
        this.host = host;
    }

    @Override
    public final void onLoaded(SystemConfig sceneHub) {
        if (host.application != null) {
            new Handler(host.application.getMainLooper()).post(new HubInfoPoster(host, sceneHub));
        }
    }
}
