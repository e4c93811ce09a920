/*
 * Keeps each PortalsAdapter text or password row in step with the field that getView reads its
 * starting text from. onTextChanged copies the current text into portal.accountName or into one of
 * activity.pendingString1 to pendingString6, chosen by the ordinal of the watched PortalField.
 * beforeTextChanged and afterTextChanged only log. PortalsAdapter makes a new watcher for a row
 * every time it builds that row.
 */
package app.portal.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import common.text.StringUtils;

public class PortalFieldWatcher implements TextWatcher {
    public final PortalsAdapter.PortalField section;
    public final PortalsAdapter adapter;

    public PortalFieldWatcher(PortalsAdapter adapter, PortalsAdapter.PortalField section) {
        this.adapter = adapter;
        this.section = section;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String tag = this.adapter.logTag;
        String message = "afterTextChange: " + this.section.position;
        Log.v(tag, message);
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        String tag = this.adapter.logTag;
        String message = "beforeTextChanged: ";
        Log.v(tag, message);
    }

    @Override
    public void onTextChanged(CharSequence term, int start, int before, int count) {
        String tag = this.adapter.logTag;
        StringBuilder builder = StringUtils.newBuilder("onTextChange. sectionEnum: ");
        int position = this.section.position;
        StringUtils.appendAndLog(builder, position, tag);
        // Ordinal 1 writes to the portal, and ordinals 4 to 9 write to pendingString1 to
        // pendingString6 in that order. getView attaches watchers only to fields 1 and 4 to 9, so
        // the throw is reached only by a watcher built on some other field.
        switch(this.section.ordinal()) {
            case 1:
                this.adapter.portal.accountName = term.toString();
                break;
            case 4:
                this.adapter.activity.pendingString1 = term.toString();
                break;
            case 5:
                this.adapter.activity.pendingString2 = term.toString();
                break;
            case 6:
                this.adapter.activity.pendingString3 = term.toString();
                break;
            case 7:
                this.adapter.activity.pendingString4 = term.toString();
                break;
            case 8:
                this.adapter.activity.pendingString5 = term.toString();
                break;
            case 9:
                this.adapter.activity.pendingString6 = term.toString();
                break;
            default:
                throw new IllegalArgumentException("could not match section enum");
        }

    }
}
