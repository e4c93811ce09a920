/*
 * Shows each ErrorResponse from sessionHelper.errorData in a message dialog. The text starts from
 * StringUtils.newBuilder given progressHelper, then gets the error through appendPair with ". " as
 * separator, then the status code; a null response shows nothing.
 */
package app.nodeserver.config.observer;

import androidx.lifecycle.Observer;

import app.util.ErrorResponse;
import app.util.MainThreadRunner;
import common.text.StringUtils;

public final class NodeServerErrorObserver implements Observer{
    public final NodeServerObservers owner;
    @Override
    public final void onChanged(Object o){
        ErrorResponse response = (ErrorResponse)o;
        if(null == response)
            return;
        StringBuilder sb = StringUtils.newBuilder(owner.fragment.progressHelper);
        StringUtils.appendPair(response.error, sb, ". ");
        sb.append(response.statusCode);

        MainThreadRunner.runOnMainWithListener(sb.toString(),owner.fragment.requireContext(),null);
    }
    public NodeServerErrorObserver(NodeServerObservers owner) {
        this.owner = owner;
    }
}
