/*
 * Loads the parameter list for an accepts id (name) and copies each Parameter into a
 * ValuedParameter with its current value filled in. The result goes to the NodeParamViewModel
 * behind the callback. Errors go to postError, and a success is posted to the main thread as a
 * PostParamValuesRunnable.
 */
package app.task;

import android.app.Application;
import android.os.Handler;
import android.util.Log;

import app.node.model.DeviceNode;
import app.ui.nodeparam.model.ListenerWrapper;
import app.ui.nodeparam.model.NodeParamViewModel;
import app.ui.nodeparam.model.PostParamValuesRunnable;
import app.util.ErrorResponse;
import node.accepts.parameter.Parameter;
import node.accepts.parameter.ParameterList;
import node.accepts.parameter.ParameterValues;
import node.accepts.parameter.ValuedParameter;
import variables.xml.PrecisionVariableParser;

import java.util.Objects;

public final class NodeLoadTask implements Runnable {
    public final DeviceStore holder;
    public final String name;
    public final DeviceNode filter;
    public final long timeout;
    public final ParameterValues.ParameterListListener callback;
    @Override
    public final void run() {
        DeviceStore holder = this.holder;
        String name = this.name;
        DeviceNode filter = this.filter;
        long timeout = this.timeout;
        ParameterValues.ParameterListListener callback = this.callback;

        Application application = holder.application;







        ParameterValues out = new ParameterValues(name);
        // name, filter and timeout go straight to ParameterList.fromAcceptsId, which returns
        // either parameters or an error.
        ParameterList node = ParameterList.fromAcceptsId(application, name, filter, timeout);
        ErrorResponse error = node.error;
        // A load error leaves the output with no parameters.
        if (error != null) {
            out.error = error;
        } else {
            for (Parameter parameter : node.parameters) {
                ValuedParameter valued = new ValuedParameter();
                // A parameter's own error is copied but does not stop the list or set the overall
                // error.
                valued.error = parameter.error;
                valued.key = parameter.key;
                valued.pId = parameter.pId;
                valued.editor = parameter.editor;
                valued.init = parameter.init;
                valued.optional = parameter.optional;
                valued.nls = parameter.nls;
                valued.parameterId = parameter.parameterId;
                valued.hubId = parameter.hubId;
                valued.acceptsId = parameter.acceptsId;
                valued.lastUpdateTime = parameter.lastUpdateTime;
                valued.editorObject = parameter.editorObject;
                valued.statusRelations = parameter.statusRelations;
                valued.mappedNames = parameter.mappedNames;

                // Whenever statusRelations exists, rawValue is the precision as text, so it is
                // never null in that case; the next test then depends only on value.
                if (valued.statusRelations != null) {
                    valued.cachedUom = parameter.statusRelations.uom;
                    valued.rawValue = String.valueOf(parameter.statusRelations.precision);
                }

                if (valued.statusRelations != null && valued.statusRelations.value != null) {
                    valued.defaultValue = String.valueOf(valued.statusRelations.value);
                    Log.v(ValuedParameter.logTag, "Value is: " + valued.defaultValue);
                    valued.formattedValue = valued.statusRelations.formatted;
                }

                // Example: value 215 with precision 1 gives defaultValue "215" and rawValue "1",
                // and the result of applyPrecision("215", "1") replaces defaultValue.
                // formattedValue keeps the status text as it came.
                if (valued.defaultValue != null && valued.rawValue != null) {
                    String fixed = PrecisionVariableParser.applyPrecision(valued.defaultValue,
                            valued.rawValue);

                    valued.defaultValue = fixed;
                }
                out.parameters.add(valued);
            }
        }
        // The callback must be a ListenerWrapper or this cast throws; with no application, a
        // successful result is not posted anywhere.
        NodeParamViewModel viewModel = ((ListenerWrapper) callback).viewModel;
        Objects.requireNonNull(viewModel);
        ErrorResponse outError = out.error;
        if (outError != null) {
            viewModel.postError(outError);
        } else if (viewModel.application != null) {
            new Handler(viewModel.application.getMainLooper()).post(new PostParamValuesRunnable(viewModel, out));
        }
    }

    public NodeLoadTask(DeviceStore holder, String name, DeviceNode filter, long timeout, ParameterValues.ParameterListListener callback)
    {
        this.holder = holder;
        this.name = name;
        this.filter = filter;
        this.timeout = timeout;
        this.callback = callback;
    }
}
