package app.nodeserver.config.observer;

import b.n.q;

import app.util.ErrorResponse;
import app.util.MainThreadRunner;
import app.support.helper.text.StringUtils;

public final class NodeServerErrorObserver implements q{
    public final NodeServerObservers owner;
    @Override
    public final void a(Object o){
        ErrorResponse response = (ErrorResponse)o;
        if(null == response)
            return;
        StringBuilder sb = StringUtils.newBuilder(owner.fragment.progressHelper);
        // The status code is appended last, after whatever appendPair adds for the error text and
        // the ". " separator.
        StringUtils.appendPair(response.error, sb, ". ");
        sb.append(response.statusCode);

        MainThreadRunner.runOnMainWithListener(sb.toString(),owner.fragment.v0(),null);
    }
    public NodeServerErrorObserver(NodeServerObservers owner) {
        this.owner = owner;
    }
}
