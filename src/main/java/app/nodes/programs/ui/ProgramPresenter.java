/*
 * Connects a ProgramFragment to its ProgramViewModel. Subscribing puts the fragment-scoped view
 * model into the fragment's sectionHelper and registers the four observers against the fragment's
 * view lifecycle. On the first subscription only, it also marks "getNodeObject" as loading and
 * starts that fetch through hubClient with a ProgramLoadListener. Unsubscribing removes the same
 * observer instances and clears subscribed, so the next subscription fetches again.
 */
package app.nodes.programs.ui;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import c.c.app.isy.nodes.NodeFlagSet;
import app.node.model.DeviceNode;
import app.program.parse.ProgramFolder;
import app.program.parse.ProgramInfo;
import app.util.ErrorResponse;

import com.telrenix.udmobile.activities.mainActivity.nodes.programs.ProgramFragment;

public class ProgramPresenter {
    public final String tag = ProgramPresenter.class.getSimpleName();
    public ProgramFragment fragment;
    public boolean subscribed = false;
    public final Observer<ErrorResponse> errorObserver = new ProgramErrorObserver(this);
    /**
     * Not final, unlike errorObserver: reassigning one while subscribed would leave the old
     * instance registered, because removal uses whatever the field holds at that time.
     */
    public Observer<DeviceNode> nodeListObserver = new ProgramLoadObserver(this);
    public Observer<ProgramFolder> nodeRequestObserver = new ProgramUpdateObserver(this);
    public Observer<ProgramInfo> groupRequestObserver = new ProgramDetailObserver(this);

    /**
     * getViewLifecycleOwner() throws while the fragment has no view, so this must be built after
     * the view exists.
     */
    public ProgramPresenter(ProgramFragment fragment) {
        this.fragment = fragment;
        setObserving(true);
    }

    public void setObserving(boolean b) {
        if (b) {
            LifecycleOwner lifeCycle = fragment.getViewLifecycleOwner();
            // Scoped to the fragment, so repeated calls return the same view model instance.
            fragment.sectionHelper = new ViewModelProvider(fragment).get(ProgramViewModel.class);
            fragment.sectionHelper.errorLiveData.observe(lifeCycle, errorObserver);
            fragment.sectionHelper.nodeListLiveData.observe(lifeCycle, nodeListObserver);
            fragment.sectionHelper.groupRequestLiveData.observe(lifeCycle, groupRequestObserver);
            fragment.sectionHelper.nodeRequestLiveData.observe(lifeCycle, nodeRequestObserver);

            if (!subscribed) {
                subscribed = true;
                // Set before the request starts, under the same tag string that fetchScene
                // receives.
                fragment.progressLoader.setFlagDeferred("getNodeObject", true);

                ProgramViewModel viewModel = fragment.sectionHelper;
                NodeFlagSet flags = new NodeFlagSet();
                flags.detail.enabled = true;
                flags.extra.selected = true;
                viewModel.hubClient.fetchScene("getNodeObject", fragment.nodeId, flags, new ProgramLoadListener(viewModel));
            }
        } else {
            // the view model may not have been created yet
            if (fragment.sectionHelper == null) {
                return;
            }

            // Cleared here so a later setObserving(true) sends the fetch again.
            subscribed = false;
            fragment.sectionHelper.errorLiveData.removeObserver(errorObserver);
            fragment.sectionHelper.nodeListLiveData.removeObserver(nodeListObserver);
            fragment.sectionHelper.groupRequestLiveData.removeObserver(groupRequestObserver);
            fragment.sectionHelper.nodeRequestLiveData.removeObserver(nodeRequestObserver);
        }
    }
}
