/*
 * callback passed with the removal message; when invoked it performs the hosting activity's back
 * action, as if the user pressed back.
 */
package app.nodeserver.nodelist;

import app.util.MainThreadRunner;

public final class RemoveDismissCallback implements MainThreadRunner.Callback {
    public final NodeListObservers host;

    public RemoveDismissCallback(NodeListObservers host) {
        this.host = host;
    }

    @Override // app.util.MainThreadRunner.Callback
    public final void invoke() {
        this.host.fragment.requireActivity().onBackPressed();
    }
}
