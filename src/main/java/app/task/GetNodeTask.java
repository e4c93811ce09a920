/*
 * Loads a Favorite by name and id through the holder's application and passes it to the callback
 * on the thread that calls run(), with no error handling here.
 */
package app.task;

import app.favorites.Favorite;

public final class GetNodeTask implements Runnable {
    public final DeviceStore holder;
    public final String name;
    public final long id;
    public final Favorite.Callback callback;
    @Override
    public final void run() {
        callback.invoke(Favorite.fromId(holder.application, name, id));
    }

    public GetNodeTask(DeviceStore holder, String name, long id, Favorite.Callback callback)
    {
        this.holder = holder;
        this.name = name;
        this.id = id;
        this.callback = callback;
    }
}
