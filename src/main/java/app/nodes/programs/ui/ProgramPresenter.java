package app.nodes.programs.ui;

import b.n.k;
import b.n.q;
import b.n.y;

import c.c.app.isy.nodes.NodeFlagSet;
import app.node.model.DeviceNode;
import app.program.parse.ProgramFolder;
import app.program.parse.ProgramInfo;
import app.util.ErrorResponse;

import com.telrenix.udmobile.activities.mainActivity.nodes.programs.ProgramFragment;

/**
 * Binds the program screen to ProgramViewModel. The constructor already subscribes, so creating a
 * presenter registers the four observers and sends the node request.
 */
public class ProgramPresenter {
    public final String tag = ProgramPresenter.class.getSimpleName();
    public ProgramFragment fragment;
    public boolean subscribed = false;
    public final q<ErrorResponse> errorObserver = new ErrorObserver(this);
    public q<DeviceNode> nodeListObserver = new ProgramLoadObserver(this);
    public q<ProgramFolder> nodeRequestObserver = new ProgramUpdateObserver(this);
    public q<ProgramInfo> groupRequestObserver = new ProgramDetailObserver(this);

    public ProgramPresenter(ProgramFragment fragment) {
        this.fragment = fragment;
        setObserving(true);
    }

    /**
     * Passing true registers the observers and replaces fragment.sectionHelper on every call.
     * Passing false removes the observers and resets subscribed, so the next true sends the
     * request again.
     */
    public void setObserving(boolean b) {
        if (b) {
            k lifeCycle = fragment.G();
            fragment.sectionHelper = new y(fragment).a(ProgramViewModel.class);
            fragment.sectionHelper.errorLiveData.d(lifeCycle, errorObserver);
            fragment.sectionHelper.nodeListLiveData.d(lifeCycle, nodeListObserver);
            fragment.sectionHelper.groupRequestLiveData.d(lifeCycle, groupRequestObserver);
            fragment.sectionHelper.nodeRequestLiveData.d(lifeCycle, nodeRequestObserver);

            // Observers are registered on every true call, but the request goes out only once
            // until the presenter unsubscribes.
            if (!subscribed) {
                subscribed = true;
                // "getNodeObject" is both the loading key and the request tag, so the two have to
                // stay identical.
                fragment.progressLoader.setLoading("getNodeObject", true);

                ProgramViewModel viewModel = fragment.sectionHelper;
                NodeFlagSet flags = new NodeFlagSet();
                flags.options.enabled = true;
                viewModel.hubClient.requestNode("getNodeObject", fragment.nodeId, flags, new NodeObjectListener(viewModel));
            }
        } else {
            // the view model may not have been created yet
            if (fragment.sectionHelper == null) {
                return;
            }

            // These four removals must match the four registrations above. An observer left out
            // would stay attached to its data.
            subscribed = false;
            fragment.sectionHelper.errorLiveData.g(errorObserver);
            fragment.sectionHelper.nodeListLiveData.g(nodeListObserver);
            fragment.sectionHelper.groupRequestLiveData.g(groupRequestObserver);
            fragment.sectionHelper.nodeRequestLiveData.g(nodeRequestObserver);
        }
    }
}
