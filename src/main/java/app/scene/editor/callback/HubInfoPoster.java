/*
 * Sets the SystemConfig on groupData and then null, so current observers receive it once and late
 * observers get no replay; it must run on the main thread.
 */
package app.scene.editor.callback;

import app.system.config.SystemConfig;

public final class HubInfoPoster implements Runnable {
    public final SceneEditorViewModel host;
    public final SystemConfig hub;

    public HubInfoPoster(SceneEditorViewModel host, SystemConfig hub) {
        this.host = host;
        this.hub = hub;
    }

    @Override
    public final void run() {
        host.groupData.setValue(hub);
        host.groupData.setValue(null);
    }
}
