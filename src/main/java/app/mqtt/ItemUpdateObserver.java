/*
 * Observer that keeps controller.isyList current by name: each non-null NoticeList received
 * replaces every entry with the same name, or is simply appended if none match.
 */
package app.mqtt;

import android.util.Log;

import androidx.lifecycle.Observer;

import app.facility.model.NoticeList;

import java.util.ArrayList;

public final class ItemUpdateObserver implements Observer {
    public final ConnectionManager controller;

    @Override
    public final void onChanged(Object nodeJson) {
        // Replace the items with the same name by the received one
        var controller = this.controller;
        var node = (NoticeList) nodeJson;
        if (node != null) {
            var matches = new ArrayList<NoticeList>();
            for (NoticeList listNode : controller.isyList) {
                if (listNode.name.equals(node.name)) {
                    Log.v(controller.tag, "found item to remove");
                    matches.add(listNode);
                }
            }
            // Matches are collected first so isyList is not changed while the loop walks it; the
            // replacement always lands at the end.
            controller.isyList.removeAll(matches);
            controller.isyList.add(node);
        }
    }

    public ItemUpdateObserver(ConnectionManager controller) {
        this.controller = controller;
    }
}
