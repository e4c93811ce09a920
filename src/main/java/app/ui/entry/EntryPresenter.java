/*
 * Connects the parameter dialog to its EntryViewModel by registering three observers on the view
 * model's LiveData against the fragment's view lifecycle and starting one fetch of the node's
 * parameters. The constructor calls setObserving(true) at once, and getViewLifecycleOwner throws
 * when the fragment has no view, so the presenter must be created only after the dialog's view
 * exists. setObserving(false) detaches the same observer instances.
 */
package app.ui.entry;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import c.c.app.isy.nodes.NodeFlagSet;
import app.node.model.DeviceNode;
import common.text.StringUtils;
import app.util.ErrorResponse;

import node.accepts.parameter.Parameter;

public class EntryPresenter
{
    public EntryPresenter(NodeParamDialog frag)
    {
        host = frag;
        setObserving(true);
    }

    public final String tag = EntryPresenter.class.getSimpleName();
    public NodeParamDialog host;

    public boolean observing = false;

    public void setObserving(boolean setObserving)
    {
        if(setObserving)
        {
            final LifecycleOwner fragment = this.host.getViewLifecycleOwner();
            host.resultListener = new ViewModelProvider(host).get(EntryViewModel.class);
            host.resultListener.nodeData.observe(fragment, nodeObserver);
            host.resultListener.entryData.observe(fragment, entryObserver);
            host.resultListener.statusData.observe(fragment, statusObserver);
            // Observers are registered again on each call, but the fetch runs only on the first
            // call after construction or after observing was turned off.
            if(!observing)
            {
                observing = true;
                host.loader.setFlagDeferred("getNode", true);
                EntryViewModel viewModel = host.resultListener;
                long nodeId = host.nodeId;
                NodeFlagSet parser = Parameter.defaultFlags();
                viewModel.repository.fetchScene("getNode", nodeId, parser, new ParameterCallback(viewModel));
            }
        }
        else
        {
            if(host.resultListener != null)
            {
                observing = false;
                host.resultListener.nodeData.removeObserver(nodeObserver);
                host.resultListener.entryData.removeObserver(entryObserver);
                host.resultListener.statusData.removeObserver(statusObserver);
            }
        }
    }

    public final void scrollToEntry(String value)
    {
        StringUtils.logMessage("Scroll to Position: ", value, tag);
        // A null index means the value is not listed. keyValues is the first section and starts at
        // position 0, so a found index is also the adapter position.
        final Integer index = host.node.indexOfValue(value);

        if(index != null)
        {
            host.layoutManager.scrollToPositionWithOffset(index, 100);
        }
    }

    /**
     * These are kept in final fields so that removeObserver gets the same instances that observe
     * was given.
     */
    public final Observer<ErrorResponse> nodeObserver = new ErrorObserver(this);
    public final Observer<DeviceNode> entryObserver = new ParameterObserver(this);
    public final Observer<Parameter> statusObserver = new RangeObserver(this);
}
