/*
 * Turns a tap on a row of the parameter list into a value passed to the dialog's delayedReturn.
 * The row's Quad tag, set when EntryListAdapter binds it, picks the section. A listed pair is
 * returned as it is, and the update button wraps the typed displayValue as both key and value.
 */
package app.ui.entry;

import android.view.View;

import common.text.StringUtils;
import app.util.KeyValue;
import app.util.MainThreadRunner;
import app.util.Quad;

public class EntryClickListener implements View.OnClickListener
{
    public EntryClickListener(NodeParamDialog host)
    {
        this.host = host;
    }

    public NodeParamDialog host;
    public final String tag = EntryClickListener.class.getSimpleName();

    @Override
    public void onClick(View view)
    {
        Quad item = (Quad) view.getTag();
        switch(EntryListAdapter.Section.fromCode(item.top))
        {
            case keyValues:
            {
                // item.right is the row index within the keyValues section, which is also the
                // index into node.values.
                KeyValue selected = host.node.values.get(item.right);
                StringUtils.logBuilder(StringUtils.newBuilder("Returning: "), selected.key, tag);
                host.delayedReturn(selected);
                break;
            }
            case updateButton:
            {
                KeyValue selected = new KeyValue(host.displayValue, host.displayValue);
                host.delayedReturn(selected);
                break;
            }
            default:
            {
                MainThreadRunner.runOnMainWithListener("Could not match section", host.requireContext(), null);
            }
        }
    }
}
