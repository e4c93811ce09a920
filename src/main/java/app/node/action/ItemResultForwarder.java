/*
 * Turns a finished SOAP request into an item-rename callback: it copies the request's error onto
 * the held result object and hands that same object on.
 */
package app.node.action;

import app.isy.soap.client.SoapRequest;

public final class ItemResultForwarder implements SoapRequest.SoapCallback {
    public final ItemRenameResult item;
    public final ItemRenameResult.ItemRenameCallback callback;

    @Override
    public final void onComplete(SoapRequest soap) {
        item.error = soap.error;
        callback.onResult(item);
    }

    public ItemResultForwarder(ItemRenameResult item, ItemRenameResult.ItemRenameCallback callback) {
        this.item = item;
        this.callback = callback;
    }
}
